/*
 * Holds the fields printed for one bag built in advance: bag number, direction, flag remark,
 * waybill count and bag type. Each is set and read through plain accessors with no checks or
 * defaults.
 */
package com.sf.leafnet.print.handset;

public class AdvanceBuildBagInfoPrintBean {

    /**
     * 袋单号
     */
    private String bagNo;
    /**
     * 走向
     */
    private String bagDirection;
    /**
     * 袋标志备注
     */
    private String bagFlagRemark;
    /**
     * 运单数量
     */
    private int count;
    /**
     * 袋子类型
     */
    private String bagType;


    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }


    public String getBagDirection() {
        return bagDirection;
    }

    public void setBagDirection(String bagDirection) {
        this.bagDirection = bagDirection;
    }

    public String getBagFlagRemark() {
        return bagFlagRemark;
    }

    public void setBagFlagRemark(String bagFlagRemark) {
        this.bagFlagRemark = bagFlagRemark;
    }

    /**
     * Primitive int, so an unset count reads as 0 rather than null, and the setter stores
     * negatives unchanged.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBagType() {
        return bagType;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }
}
