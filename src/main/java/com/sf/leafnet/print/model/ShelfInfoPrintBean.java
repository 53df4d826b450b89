/*
 * Serializable holder for the shelf details printed for one waybill: waybill number, shelf date,
 * pocket number and pickup code. It can be built empty and filled through setters, or built
 * complete through the four-argument constructor.
 */
package com.sf.leafnet.print.model;

import java.io.Serializable;

public class ShelfInfoPrintBean implements Serializable {
    private String waybillNo;
    /**
     * The date is stored as text, and this class enforces no format.
     */
    private String shelfDate;
    private String pocketNo;
    private String pickVerCode;

    /**
     * Leaves every field null, for callers or mappers that fill the bean through setters.
     */
    public ShelfInfoPrintBean() { }

    /**
     *
     * @param waybillNo 运单号
     * @param shelfDate 上架时间
     * @param pocketNo 袋号
     * @param pickVerCode 取件码
     */
    public ShelfInfoPrintBean(String waybillNo, String shelfDate, String pocketNo, String pickVerCode) {
        this.waybillNo = waybillNo;
        this.shelfDate = shelfDate;
        this.pocketNo = pocketNo;
        this.pickVerCode = pickVerCode;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getShelfDate() {
        return shelfDate;
    }

    public void setShelfDate(String shelfDate) {
        this.shelfDate = shelfDate;
    }

    public String getPocketNo() {
        return pocketNo;
    }

    public void setPocketNo(String pocketNo) {
        this.pocketNo = pocketNo;
    }

    public String getPickVerCode() {
        return pickVerCode;
    }

    public void setPickVerCode(String pickVerCode) {
        this.pickVerCode = pickVerCode;
    }
}
