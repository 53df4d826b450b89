/*
 * Holds one waybill returned by an intercept query, with its intercept code and name, a handling
 * type, two long masks and a scanned flag. A parent waybill carries its child waybills as a nested
 * list of the same type, so a mother-child group forms a small tree of these objects. Every
 * accessor only stores or returns the field, with no checks or defaults, so an unset field reads
 * as null, 0 or false.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class InterceptWaybillBean {

    //查询成功的返回：包含的单号为需要拦截的单
    private String waybillNo;
    //运单母子件关系
    private String momWaybillNo;
    //拦截识别码
    private String interceptCode;
    //拦截名
    private String interceptName;
    /**
     * Stored as a primitive int, so a handling type that was never set reads as 0 rather than
     * null.
     */
    private int handleType;
    //运输类型
    private long waybillMask;
    //运单业务掩码
    private long waybillBizMask;
    //是否已扫描
    private boolean scanned;
    //子单列表
    private List<InterceptWaybillBean> subWaybillList;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public String getInterceptCode() {
        return interceptCode;
    }

    public void setInterceptCode(String interceptCode) {
        this.interceptCode = interceptCode;
    }

    public String getInterceptName() {
        return interceptName;
    }

    public void setInterceptName(String interceptName) {
        this.interceptName = interceptName;
    }

    public int getHandleType() {
        return handleType;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public long getWaybillMask() {
        return waybillMask;
    }

    public void setWaybillMask(long waybillMask) {
        this.waybillMask = waybillMask;
    }

    public long getWaybillBizMask() {
        return waybillBizMask;
    }

    public void setWaybillBizMask(long waybillBizMask) {
        this.waybillBizMask = waybillBizMask;
    }

    public boolean isScanned() {
        return scanned;
    }

    /**
     * Only sets this bean's flag; nothing here passes it on to the entries of subWaybillList, so
     * each child keeps its own scanned state.
     */
    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean's children; it is null until set.
     */
    public List<InterceptWaybillBean> getSubWaybillList() {
        return subWaybillList;
    }

    public void setSubWaybillList(List<InterceptWaybillBean> subWaybillList) {
        this.subWaybillList = subWaybillList;
    }
}
