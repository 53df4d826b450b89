package com.sf.except.bean;

import java.io.Serializable;

/**
 * 子母件费用信息
 */
public class WaybillFeeInfo implements Serializable {
}
