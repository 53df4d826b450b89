package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 地址纠正的运单项
 */
public class WaybillListBeanReq implements Serializable {
}
