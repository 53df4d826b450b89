/*
 * Bag details as returned by a query: id and number, organisation, status, cell number,
 * destination, the real and main collectors, the bag's waybill numbers and a count. The fields are
 * only set and read, with no logic between them.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class AoiQueryBagBean {
    private String bagId;
    private String bagNo;
    private String orgCode;
    /**
     * bagStatus and count are Integer rather than int, so they can be null when absent. Unboxing a
     * null into an int throws NullPointerException.
     */
    private Integer bagStatus;
    private String cellNo;
    private String bagDestCode;
    private String collectorName;
    private String realCollectorCode;
    private String mainCollectorCode;
    /**
     * Stored by reference in the setter and handed out as-is by the getter.
     */
    private List<String> waybillNos;
    /**
     * count is set on its own, so nothing here keeps it equal to waybillNos.size().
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
