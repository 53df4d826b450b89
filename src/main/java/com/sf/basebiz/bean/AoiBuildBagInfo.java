/*
 * Describes one built bag: its identity and label, org and cell, collector codes, destination, and
 * the waybill, cage and bag numbers with their counts. Accessors pass values straight through,
 * except getCount, which turns a null count into 0; cageCount and bagCount get no such default.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class AoiBuildBagInfo {
    /**
     * Organization code string, null until set.
     */
    private String orgCode;

    /**
     * 包类型（新增）
     */
    private Integer bagStatus;

    /**
     * 封包人工号
     */
    private String realCollectorCode;

    /**
     * 包号(格口)
     */
    private String bagId;


    /**
     * 封包人姓名
     */
    private String collectorName;

    /**
     * 小件员/快递员编码
     */
    private String mainCollectorCode;

    /**
     * 封包时为bagNo,传包uuid（物流新增）
     */
    private String bagNo;

    /**
     * 单元号
     */
    private String cellNo;

    /**
     * 封包数量
     */
    private Integer count;

    /**
     * 包目的地（三段码）
     */
    private String bagDestCode;

    /**
     * 袋标签号
     */
    private String rfid;

    /**
     * Stored by reference with no copy or null check; the getter may return null.
     */
    private List<String> waybillNos;

    /**
     * cageCount is not computed from this list's size, so whoever fills the bean sets both.
     */
    private List<String> cageNos;

    /**
     * 笼数量
     */
    private Integer cageCount;

    /**
     * 袋号集合
     */
    private List<String> bagNos;

    /**
     * 袋数量
     */
    private Integer bagCount;

    public String getBagId() {
        return bagId;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getMainCollectorCode() {
        return mainCollectorCode;
    }

    public void setMainCollectorCode(String mainCollectorCode) {
        this.mainCollectorCode = mainCollectorCode;
    }

    /**
     * Boxed Integer with no default, so null means no status was given.
     */
    public Integer getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(Integer bagStatus) {
        this.bagStatus = bagStatus;
    }

    /**
     * Maps null to 0 so unboxing never throws; a missing count reads 0, while a set value such as
     * 5 comes back as 5.
     */
    public Integer getCount() {
        return count == null ? 0 : count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getRealCollectorCode() {
        return realCollectorCode;
    }

    public void setRealCollectorCode(String realCollectorCode) {
        this.realCollectorCode = realCollectorCode;
    }

    /**
     * Plain pass-through; bagNo is independent of bagId.
     */
    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    public List<String> getWaybillNos() {
        return waybillNos;
    }

    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public List<String> getCageNos() {
        return cageNos;
    }

    public void setCageNos(List<String> cageNos) {
        this.cageNos = cageNos;
    }

    /**
     * Unlike getCount, returns null when unset; unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getCageCount() {
        return cageCount;
    }

    public void setCageCount(Integer cageCount) {
        this.cageCount = cageCount;
    }

    public List<String> getBagNos() {
        return bagNos;
    }

    /**
     * Keeps the caller's list, so later changes to it show in this bean; bagCount is not updated
     * from it.
     */
    public void setBagNos(List<String> bagNos) {
        this.bagNos = bagNos;
    }

    /**
     * Null when unset, the same as getCageCount.
     */
    public Integer getBagCount() {
        return bagCount;
    }

    public void setBagCount(Integer bagCount) {
        this.bagCount = bagCount;
    }
}
