/*
 * Holds the values printed on a cage label once a cage is built: cage number, package, waybill and
 * bag counts, building department, destination, build time, remark, cage type, vehicle ID and
 * special marker. Accessors store and return values unchanged, and the three counts are
 * independent ints with no check that they agree.
 */
package com.sf.leafnet.print.handset;

public class BuildCagePrintBean {

    /**
     * Cage number printed on the label; it has no default, so it reads null until set.
     */
    private String cageNo;
    /**
     * 包裹数量
     */
    private int packageCount;
    /**
     * 运单数量
     */
    private int waybillCount;

    /**
     * 袋数量
     */
    private int bagCount;

    /**
     * 建笼部门
     */
    private String buildCageDept;

    /**
     * 笼车去向
     */
    private String cageDestCode;

    /**
     * 建笼时间
     */
    private String buildTime;

    /**
     * 摘要
     */
    private String cageRemark;
    /**
     * 笼车类型:1运输笼车 2寄养笼车
     */
    private int buildCageType = 1;
    /**
     * 车辆ID
     */
    private String assetId;
    /**
     * 特殊标识
     */
    private String cageLimit;

    public String getCageNo() {
        return cageNo;
    }

    public void setCageNo(String cageNo) {
        this.cageNo = cageNo;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

    public int getBagCount() {
        return bagCount;
    }

    public void setBagCount(int bagCount) {
        this.bagCount = bagCount;
    }

    public String getBuildCageDept() {
        return buildCageDept;
    }

    public void setBuildCageDept(String buildCageDept) {
        this.buildCageDept = buildCageDept;
    }

    public String getCageDestCode() {
        return cageDestCode;
    }

    public void setCageDestCode(String cageDestCode) {
        this.cageDestCode = cageDestCode;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getCageRemark() {
        return cageRemark;
    }

    public void setCageRemark(String cageRemark) {
        this.cageRemark = cageRemark;
    }

    /**
     * Reads 1 when never set; the setter accepts any int, so values other than 1 or 2 pass through
     * without error.
     */
    public int getBuildCageType() {
        return buildCageType;
    }

    public void setBuildCageType(int buildCageType) {
        this.buildCageType = buildCageType;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * Returned as stored, null included, so print code must handle a missing marker.
     */
    public String getCageLimit() {
        return cageLimit;
    }

    public void setCageLimit(String cageLimit) {
        this.cageLimit = cageLimit;
    }
}
