/*
 * Result of routing one waybill: the destination team and department, a flag, and any interception
 * content and type. The flag and both interception fields return empty strings when null, so a
 * caller can test for no interception with isEmpty(); destination codes and the waybill number
 * come back as stored and may be null.
 */
package com.sf.leafnet.handover.bean;

public class WaybillRouteResultBean {
    private String destTeamCode;
    private String destDeptCode;
    private String flag;
    private String waybillNo;
    /**
     * 拦截内容
     */
    private String interceptContent;
    /**
     * 拦截类型
     */
    private String interceptType;

    public String getDestTeamCode() {
        return destTeamCode;
    }

    public void setDestTeamCode(String destTeamCode) {
        this.destTeamCode = destTeamCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getFlag() {
        // A null flag and an explicitly set empty flag look the same through this getter.
        return flag == null ? "" : flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getInterceptContent() {
        return interceptContent == null ? "" : interceptContent;
    }

    public void setInterceptContent(String interceptContent) {
        this.interceptContent = interceptContent;
    }

    public String getInterceptType() {
        return interceptType == null ? "" : interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }
}
