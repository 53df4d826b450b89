/*
 * Describes one storage cell for a parent waybill. It holds the cell number, the parent waybill
 * number, a total, the number already in the cell and the child entries as SubMainWaybillBean
 * objects. inCellNum and totalNum are independent ints, and nothing keeps one within the other.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class SubMainStorageBean {
    private String cellNo;
    private int inCellNum;
    private String momWaybillNo;
    private int totalNum;
    /**
     * Stored by reference and null until set; its size is not tied to totalNum or inCellNum.
     */
    private List<SubMainWaybillBean> waybillInfoList;


    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }


    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getInCellNum() {
        return inCellNum;
    }

    public void setInCellNum(int inCellNum) {
        this.inCellNum = inCellNum;
    }

    public List<SubMainWaybillBean> getWaybillInfoList() {
        return waybillInfoList;
    }

    public void setWaybillInfoList(List<SubMainWaybillBean> waybillInfoList) {
        this.waybillInfoList = waybillInfoList;
    }
}
