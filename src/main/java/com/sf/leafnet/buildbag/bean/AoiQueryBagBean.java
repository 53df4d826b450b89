/*
 * Holds one bag as a query returns it: id and number, organisation, status, cell number,
 * destination, collector name, the real and main collector codes, its waybill numbers and a count.
 * The fields are plain storage with matching getters and setters and no links between them, so
 * this class does not keep count in step with the size of waybillNos.
 */
package com.sf.leafnet.buildbag.bean;

import java.util.List;

public class AoiQueryBagBean {

    private String bagId;
    private String bagNo;
    private String orgCode;
    /**
     * bagStatus and count are boxed Integer values, so they are null until set, and unboxing
     * either into an int while it is null throws NullPointerException.
     */
    private Integer bagStatus;
    private String cellNo;
    private String bagDestCode;
    private String collectorName;
    private String realCollectorCode;
    private String mainCollectorCode;
    /**
     * The list is stored as the same reference the caller passes, not copied.
     */
    private List<String> waybillNos;
    /**
     * Unlike the int count in BuildAoiBagBean, which reads 0 when unset, this count can be null.
     */
    private Integer count;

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

    public Integer getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(Integer bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    public String getRealCollectorCode() {
        return realCollectorCode;
    }

    public void setRealCollectorCode(String realCollectorCode) {
        this.realCollectorCode = realCollectorCode;
    }

    public String getMainCollectorCode() {
        return mainCollectorCode;
    }

    public void setMainCollectorCode(String mainCollectorCode) {
        this.mainCollectorCode = mainCollectorCode;
    }

    public List<String> getWaybillNos() {
        return waybillNos;
    }

    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
