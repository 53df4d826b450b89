package com.sf.leafnet.buildbag.bean;

/**
 * 子母件运单路由信息(打印袋签用), the same fields as the basebiz bean.
 */
public class SubMainUnitRLSBean extends com.sf.basebiz.bean.SubMainUnitRLSBean {
}
