/*
 * Holds the values printed for a container built in advance: container number, direction number
 * and direction text, collection type, bag and waybill counts, flag remark and building
 * organization code. Every accessor passes its value straight through, with no defaults or null
 * handling.
 */
package com.sf.leafnet.print.handset;

public class PreBuildContainerPrintInfoBean {

    /**
     * Has no default and reads null until set.
     */
    private String containerNo;

    /**
     * 走向编号
     */
    private String directionNo;

    /**
     * 笼车去向
     */
    private String containerDirection;

    /**
     * 集包类型
     */
    private String containerType;

    /**
     * 包数
     */
    private int bagCount;

    /**
     * 运单数
     */
    private int waybillCount;

    /**
     * 笼车标志备注
     */
    private String containerFlagRemark;

    /**
     * 集包机构码
     */
    private String buildOrgCode;

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    /**
     * The direction text is a separate field from directionNo; setting one leaves the other
     * untouched.
     */
    public String getContainerDirection() {
        return containerDirection;
    }

    public void setContainerDirection(String containerDirection) {
        this.containerDirection = containerDirection;
    }

    public String getContainerFlagRemark() {
        return containerFlagRemark;
    }

    public void setContainerFlagRemark(String containerFlagRemark) {
        this.containerFlagRemark = containerFlagRemark;
    }

    /**
     * Both counts are ints that read 0 until set, and nothing ties the bag count to the waybill
     * count.
     */
    public int getBagCount() {
        return bagCount;
    }

    public void setBagCount(int bagCount) {
        this.bagCount = bagCount;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public String getDirectionNo() {
        return directionNo;
    }

    public void setDirectionNo(String directionNo) {
        this.directionNo = directionNo;
    }

    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

    public String getBuildOrgCode() {
        return buildOrgCode;
    }

    public void setBuildOrgCode(String buildOrgCode) {
        this.buildOrgCode = buildOrgCode;
    }
}
