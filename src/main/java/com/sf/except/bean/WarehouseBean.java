package com.sf.except.bean;

import java.io.Serializable;

/**
 * 作废处理的仓库信息
 */
public class WarehouseBean implements Serializable {
}
