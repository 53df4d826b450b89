/*
 * Holds a built bag's number and destination, with two lists of waybill numbers: those in the bag
 * and those to remove. The setters store the lists by reference and the getters return them
 * without copying, so changes made through a getter show in the bean. All fields stay null until
 * set.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

/**
 * 已建包信息: 包号, 目的地, 包内运单及要删除的运单
 */
public class BuildBagInfo {
    private String bagNo;
    private String destDeptCode;
    private List<String> waybillNos;
    private List<String> deleteWaybillNoList;

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public List<String> getWaybillNos() {
        return waybillNos;
    }

    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    public List<String> getDeleteWaybillNoList() {
        return deleteWaybillNoList;
    }

    public void setDeleteWaybillNoList(List<String> deleteWaybillNoList) {
        this.deleteWaybillNoList = deleteWaybillNoList;
    }
}
