/*
 * Carries one waybill's number, an int type code and a forceAdd String, and AddToBuildContainerReq
 * holds a list of these. Nothing is checked, so waybillType reads 0 and both Strings read null
 * until set.
 */
package com.sf.leafnet.buildsort.bean;

public class BuildContainerWaybillInfo {


    private String waybillNo;
    private int waybillType;
    private String forceAdd;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public int getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(int waybillType) {
        this.waybillType = waybillType;
    }

    public String getForceAdd() {
        return forceAdd;
    }

    public void setForceAdd(String forceAdd) {
        this.forceAdd = forceAdd;
    }
}
