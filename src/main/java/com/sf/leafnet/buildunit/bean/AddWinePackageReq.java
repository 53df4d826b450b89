/*
 * Request for adding a waybill to a package, with the package number, destination transit and city
 * codes, a limit type code and qzFlag. Every field is a plain String, set and read without checks.
 */
package com.sf.leafnet.buildunit.bean;

public class AddWinePackageReq {

    private String waybillNo;
    private String destTransitCode;
    private String packageNo;
    private String destCityCode;
    private String limitTypeCode;
    /**
     * Kept as a String rather than a boolean, so any value a caller sets is passed on unchanged.
     */
    private String qzFlag;

    public String getDestTransitCode() {
        return destTransitCode;
    }

    public void setDestTransitCode(String destTransitCode) {
        this.destTransitCode = destTransitCode;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getQzFlag() {
        return qzFlag;
    }

    public void setQzFlag(String qzFlag) {
        this.qzFlag = qzFlag;
    }
}
