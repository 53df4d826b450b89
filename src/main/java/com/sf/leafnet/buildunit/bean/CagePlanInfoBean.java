/*
 * Pairs a cage's limit type code and destination code with a waybill's limit type code and
 * destination code. It also holds the department code, the cage type and a cage tag. The class
 * only holds these values; any comparison between the cage side and the waybill side happens
 * elsewhere.
 */
package com.sf.leafnet.buildunit.bean;

public class CagePlanInfoBean {

    private String deptCode;
    private String cageLimitTypeCode;
    private String cageDestCode;
    /**
     * Integer, so an unset cage type is null rather than 0.
     */
    private Integer cageType;

    /**
     * These waybill fields sit next to the cage fields above so that one object can carry both
     * sides.
     */
    private String waybillLimitTypeCode;
    private String waybillDestCode;
    private String cageTag;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getCageLimitTypeCode() {
        return cageLimitTypeCode;
    }

    public void setCageLimitTypeCode(String cageLimitTypeCode) {
        this.cageLimitTypeCode = cageLimitTypeCode;
    }

    public String getCageDestCode() {
        return cageDestCode;
    }

    public void setCageDestCode(String cageDestCode) {
        this.cageDestCode = cageDestCode;
    }

    public Integer getCageType() {
        return cageType;
    }

    public void setCageType(Integer cageType) {
        this.cageType = cageType;
    }

    public String getWaybillLimitTypeCode() {
        return waybillLimitTypeCode;
    }

    public void setWaybillLimitTypeCode(String waybillLimitTypeCode) {
        this.waybillLimitTypeCode = waybillLimitTypeCode;
    }

    public String getWaybillDestCode() {
        return waybillDestCode;
    }

    public void setWaybillDestCode(String waybillDestCode) {
        this.waybillDestCode = waybillDestCode;
    }

    public String getCageTag() {
        return cageTag;
    }

    public void setCageTag(String cageTag) {
        this.cageTag = cageTag;
    }
}
