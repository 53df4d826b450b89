/*
 * Holds the values printed for a wine package: the cage placement code, package count, package
 * number, package type and build time. Every field, the count included, is a String passed through
 * without defaults or checks.
 */
package com.sf.leafnet.print.handset;

public class WinePackagePrintBean {

    /**
     * 笼车盛放码
     */
    private String destPackageCode;

    /**
     * 包裹数
     */
    private String packageCount;

    /**
     * 建包单号
     */
    private String packageNo;

    /**
     * 包车类型
     */
    private String packageType;

    /**
     * 建包时间
     */
    private String packageTime;

    public String getDestPackageCode() {
        return destPackageCode;
    }

    public void setDestPackageCode(String destPackageCode) {
        this.destPackageCode = destPackageCode;
    }

    /**
     * The count is text, not an int as in the other beans here, so any parsing or formatting
     * happens outside this class.
     */
    public String getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(String packageCount) {
        this.packageCount = packageCount;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getPackageTime() {
        return packageTime;
    }

    public void setPackageTime(String packageTime) {
        this.packageTime = packageTime;
    }

    @Override
    public String toString() {
        // Shows each field raw, so an unset one appears as null, and packageCount is quoted like
        // the other strings.
        return "WinePackagePrintBean{" +
                "destPackageCode='" + destPackageCode + '\'' +
                ", packageCount='" + packageCount + '\'' +
                ", packageNo='" + packageNo + '\'' +
                ", packageType='" + packageType + '\'' +
                ", packageTime='" + packageTime + '\'' +
                '}';
    }
}
