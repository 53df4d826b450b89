/*
 * Detail of one temporary bag at a cell: bag and cage counts, the waybill, bag and cage numbers,
 * and a status string, all set and read through plain accessors.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class GridTempBagDetailBean {
    /**
     * Counts are nullable Integer objects kept apart from the number lists; nothing here keeps
     * bagCount equal to the size of bagNos or cageCount equal to the size of cageNos, so the two
     * can differ.
     */
    private Integer bagCount;
    private Integer cageCount;
    private String cellNo;
    private List<String> waybillNos;
    private List<String> bagNos;
    private List<String> cageNos;
    private String tempBagStatus;

    public String getTempBagStatus() {
        return tempBagStatus;
    }

    public void setTempBagStatus(String tempBagStatus) {
        this.tempBagStatus = tempBagStatus;
    }

    public List<String> getWaybillNos() {
        return waybillNos;
    }

    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    public List<String> getBagNos() {
        return bagNos;
    }

    public void setBagNos(List<String> bagNos) {
        this.bagNos = bagNos;
    }

    public Integer getBagCount() {
        return bagCount;
    }

    public void setBagCount(Integer bagCount) {
        this.bagCount = bagCount;
    }

    public List<String> getCageNos() {
        return cageNos;
    }

    public void setCageNos(List<String> cageNos) {
        this.cageNos = cageNos;
    }

    public Integer getCageCount() {
        return cageCount;
    }

    public void setCageCount(Integer cageCount) {
        this.cageCount = cageCount;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }
}
