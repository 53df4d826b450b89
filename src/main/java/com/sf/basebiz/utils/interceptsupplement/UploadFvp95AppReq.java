/*
 * Carries the body of an FVP95 upload for one intercepted waybill. It holds flat copies of the
 * waybill number, scan time, intercept code, description, form and result, next to the full
 * InterceptOnlineBean and the route info. All members are plain fields with getters and setters.
 * The caller fills both the flat fields and the nested bean; nothing here derives one from the
 * other.
 */
package com.sf.basebiz.utils.interceptsupplement;

import com.sf.basebiz.bean.WaybillRouteInfo;

/**
 * 功能: FVP95上传原文
 */
public class UploadFvp95AppReq {


    private String waybillNo;//运单号
    private long scanTime;//扫描时间
    /**
     * It is separate from interceptDetail's own code field, and nothing here keeps the two equal.
     */
    private String interceptCode;//拦截代码
    private String interceptDesc;//拦截描述
    private String interceptForm;//拦截形式
    private String interceptResult;//拦截结果信息
    /**
     * The whole bean is nested as is, so waybillNo, scanTime, interceptForm and interceptResult
     * can appear both here and inside it with different values.
     */
    private InterceptOnlineBean interceptDetail;//拦截信息
    private WaybillRouteInfo waybillRouteInfo;//每段

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getInterceptCode() {
        return interceptCode;
    }

    public void setInterceptCode(String interceptCode) {
        this.interceptCode = interceptCode;
    }

    public String getInterceptDesc() {
        return interceptDesc;
    }

    public void setInterceptDesc(String interceptDesc) {
        this.interceptDesc = interceptDesc;
    }

    public String getInterceptForm() {
        return interceptForm;
    }

    public void setInterceptForm(String interceptForm) {
        this.interceptForm = interceptForm;
    }

    public String getInterceptResult() {
        return interceptResult;
    }

    public void setInterceptResult(String interceptResult) {
        this.interceptResult = interceptResult;
    }

    public InterceptOnlineBean getInterceptDetail() {
        return interceptDetail;
    }

    public void setInterceptDetail(InterceptOnlineBean interceptDetail) {
        this.interceptDetail = interceptDetail;
    }

    public WaybillRouteInfo getWaybillRouteInfo() {
        return waybillRouteInfo;
    }

    public void setWaybillRouteInfo(WaybillRouteInfo waybillRouteInfo) {
        this.waybillRouteInfo = waybillRouteInfo;
    }
}
