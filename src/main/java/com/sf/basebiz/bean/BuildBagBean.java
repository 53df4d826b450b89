/*
 * Describes one bag to build: identifiers, org, build type, destination and transfer codes, limit
 * type, customer mark, batch mask, collector and status, plus waybill count. Accessors pass values
 * through without checks; the int and long fields read 0 until set, a value outside the codes
 * listed for buildBagType and bagStatus.
 */
package com.sf.basebiz.bean;

public class BuildBagBean {

    /**
     * 袋号
     */
    private String bagId;
    /**
     * 包编码
     */
    private String bagNo;
    /**
     * 组织编码
     */
    private String orgCode;
    /**
     * 封包类型：1网点封包，2集团封包
     */
    private int buildBagType;
    /**
     * 目的地三位码
     */
    private String bagDestCode;
    /**
     * 目的地中转编码
     */
    private String bagDestTransCode;
    /**
     * 限发类型码，空时认为是普通限发
     */
    private String bagLimitTypeCode;
    /**
     * 客户分拣码
     */
    private String bagMark;
    /**
     * 批次掩码 ，查询出mask掩码
     */
    private long mask;
    /**
     * 主收件人code 快递员工号
     */
    private String mainCollectorCode;
    /**
     * 收件人名称，查询出  工号+揽件员名称
     */
    private String collectorName;
    /**
     * 包类型：1普通 2王牌 3联盟
     */
    private int bagStatus;
    /**
     * 封包包含的运单数量
     */
    private int waybillCount;

    public String getBagId() {
        return bagId;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * Returns 0 when never set, which is neither of the 1 or 2 build types in the field comment.
     */
    public int getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(int buildBagType) {
        this.buildBagType = buildBagType;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getBagDestTransCode() {
        return bagDestTransCode;
    }

    public void setBagDestTransCode(String bagDestTransCode) {
        this.bagDestTransCode = bagDestTransCode;
    }

    /**
     * Returned as stored; empty is a meaningful value per the field comment, so do not replace it
     * with a default.
     */
    public String getBagLimitTypeCode() {
        return bagLimitTypeCode;
    }

    public void setBagLimitTypeCode(String bagLimitTypeCode) {
        this.bagLimitTypeCode = bagLimitTypeCode;
    }

    public String getBagMark() {
        return bagMark;
    }

    public void setBagMark(String bagMark) {
        this.bagMark = bagMark;
    }

    /**
     * A long, so all 64 bits of the mask survive; narrowing it to int would drop the upper 32.
     */
    public long getMask() {
        return mask;
    }

    public void setMask(long mask) {
        this.mask = mask;
    }

    /**
     * Reads 0 when unset.
     */
    public int getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(int bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    /**
     * Kept apart from collectorName, which by its comment already carries the employee number;
     * nothing here joins or splits them.
     */
    public String getMainCollectorCode() {
        return mainCollectorCode;
    }

    public void setMainCollectorCode(String mainCollectorCode) {
        this.mainCollectorCode = mainCollectorCode;
    }

    /**
     * Set directly, since the bean holds no waybill list to count.
     */
    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

}
