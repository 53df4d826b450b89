/*
 * Carries one waybill's result: destination team and department codes, a flag, and intercept
 * content and type. Three getters return an empty string in place of null, so callers can compare
 * or show those values without a null check. The other getters return the stored value as is.
 */
package com.sf.leafnet.bean;

public class WaybillRouteResultBean {

    private String destTeamCode;
    private String destDeptCode;

    private String flag;
    /**
     * 运单号
     */
    private String waybillNo;

    private String interceptContent;
    private String interceptType;

    public WaybillRouteResultBean() {
    }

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
        // Maps null to "", so a caller can call equals or length on the result without a null
        // check. getInterceptContent and getInterceptType below follow the same rule.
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
