/*
 * Carries package dimensions, weight, two Boolean flags, a package type, a nested accrual object
 * and a code for one waybill. Every numeric and flag field is a boxed type, so each can be null
 * when a value is absent. The only behaviour beyond plain accessors is a toString that prints all
 * nine fields on one line.
 */
package com.sf.leafnet.bean;

public class DeadweightWaybillInfoResp {
    /**
     * Length, width, height and weight are boxed Doubles that start as null. Unboxing one of them
     * into a primitive double throws a NullPointerException while it is unset.
     */
    private Double packageLong;
    private Double packageWidth;
    private Double packageHigh;
    private Double packageWeight;

    /**
     * These two flags are Boolean objects, so they have three states: true, false and null. A
     * check such as if (getServiceFlag()) throws a NullPointerException when the flag is null.
     */
    private Boolean serviceFlag;
    private Boolean deadWeightFlag;
    private String packageType;
    private PackAccrualInfo packAccrualInfo;
    private String wantedCode;

    public Double getPackageLong() {
        return packageLong;
    }

    public void setPackageLong(Double packageLong) {
        this.packageLong = packageLong;
    }

    public Double getPackageWidth() {
        return packageWidth;
    }

    public void setPackageWidth(Double packageWidth) {
        this.packageWidth = packageWidth;
    }

    public Double getPackageHigh() {
        return packageHigh;
    }

    public void setPackageHigh(Double packageHigh) {
        this.packageHigh = packageHigh;
    }

    public Double getPackageWeight() {
        return packageWeight;
    }

    public void setPackageWeight(Double packageWeight) {
        this.packageWeight = packageWeight;
    }

    public Boolean getServiceFlag() {
        return serviceFlag;
    }

    public void setServiceFlag(Boolean serviceFlag) {
        this.serviceFlag = serviceFlag;
    }

    public Boolean getDeadWeightFlag() {
        return deadWeightFlag;
    }

    public void setDeadWeightFlag(Boolean deadWeightFlag) {
        this.deadWeightFlag = deadWeightFlag;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public PackAccrualInfo getPackAccrualInfo() {
        return packAccrualInfo;
    }

    public void setPackAccrualInfo(PackAccrualInfo packAccrualInfo) {
        this.packAccrualInfo = packAccrualInfo;
    }

    public String getWantedCode() {
        return wantedCode;
    }

    public void setWantedCode(String wantedCode) {
        this.wantedCode = wantedCode;
    }

    @Override
    public String toString() {
        // Only packageType is wrapped in single quotes. The other fields are printed as they are,
        // and null ones print as "null". The nested object uses its own toString. For example,
        // packageLong 10.0 with everything else unset yields
        // "DeadweightWaybillInfoResp{packageLong=10.0, packageWidth=null, ...}".
        return "DeadweightWaybillInfoResp{" +
                "packageLong=" + packageLong +
                ", packageWidth=" + packageWidth +
                ", packageHigh=" + packageHigh +
                ", packageWeight=" + packageWeight +
                ", serviceFlag=" + serviceFlag +
                ", deadWeightFlag=" + deadWeightFlag  +
                ", packageType='" + packageType + '\'' +
                ", packAccrualInfo=" + packAccrualInfo +
                ", wantedCode=" + wantedCode +
                '}';
    }
}
