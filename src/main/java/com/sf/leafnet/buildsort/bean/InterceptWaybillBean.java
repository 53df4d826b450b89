/*
 * Describes one intercepted waybill. Its sub-waybills nest through subWaybillList, which holds
 * more InterceptWaybillBean objects, so a parent and its children share one type. Each entry
 * carries the parent number in momWaybillNo alongside its own waybillNo, an intercept code and
 * name, an int handleType, two long masks and a scanned flag. Nothing here fills in or checks
 * these values; handleType and both masks read 0 and scanned reads false until set.
 */
package com.sf.leafnet.buildsort.bean;

import java.util.List;

public class InterceptWaybillBean {
    private String waybillNo; //运单号
    private String momWaybillNo; //母单（必填）
    private String interceptCode; // 拦截编号（必填）
    private String interceptName; //拦截类型名（必填）
    private int handleType;  //处理方式
    /**
     * Kept as a raw long. The getter returns it unchanged, so any bit tests on it are done by the
     * caller.
     */
    private long waybillMask; //母单waybillMask
    private long waybillBizMask; //母单businessMask
    private boolean scanned; //子单是否已经扫描
    /**
     * Null until set, so code that walks the nested entries should treat a null list as having no
     * children.
     */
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

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    public List<InterceptWaybillBean> getSubWaybillList() {
        return subWaybillList;
    }

    public void setSubWaybillList(List<InterceptWaybillBean> subWaybillList) {
        this.subWaybillList = subWaybillList;
    }
}
