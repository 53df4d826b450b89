package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 辅助任务：寻件
 */
public class FindPackageResp implements Serializable {
}
