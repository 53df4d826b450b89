/*
 * Holds the result of a bag or cage dispatch step: the bag or cage code, its dispatch type, lists
 * of cage, bag and waybill numbers, an optional tip text, and parent-child details with the parent
 * waybill and its list. getBagNo, getOutDeptType, getWaybillNos and getSonMotherList replace null
 * with an empty value. getCageNos, getBagNos, getTip and getMomWaybillNo return null as is, so
 * callers must check those.
 */
package com.sf.leafnet.handover.bean;

import java.util.ArrayList;
import java.util.List;

public class CellOrBagOutDeptComplementAppRes {

    // 装包或笼车码
    private String bagNo;
    // 集包类型
    private String outDeptType;
    // 笼车码列表
    private List<String> cageNos;
    // 包裹码列表
    private List<String> bagNos;
    private List<String> waybillNos;

    public String getBagNo() {
        return (bagNo == null) ? "" : bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getOutDeptType() {
        return (outDeptType == null) ? "" : outDeptType;
    }

    public void setOutDeptType(String outDeptType) {
        this.outDeptType = outDeptType;
    }

    public List<String> getWaybillNos() {
        // The empty list returned for null is new on each call and is not kept, so changes made to
        // it are lost.
        return (waybillNos == null) ? new ArrayList<String>() : waybillNos;
    }

    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    /**
     * isSonMother and sonMotherList below are public, so they may be set directly as well as
     * through their setters.
     */
    private String tip;

    // 是否是子母件
    public boolean isSonMother;
    // 子母件母件单号
    private String momWaybillNo;
    // 子母件单号列表
    public List<String> sonMotherList;

    public List<String> getCageNos() {
        return cageNos;
    }

    public void setCageNos(List<String> cageNos) {
        this.cageNos = cageNos;
    }

    public List<String> getBagNos() {
        return bagNos;
    }

    public void setBagNos(List<String> bagNos) {
        this.bagNos = bagNos;
    }

    public boolean isSonMother() {
        return isSonMother;
    }

    public void setSonMother(boolean sonMother) {
        isSonMother = sonMother;
    }

    public List<String> getSonMotherList() {
        return (sonMotherList == null) ? new ArrayList<String>() : sonMotherList;
    }

    public void setSonMotherList(List<String> sonMotherList) {
        this.sonMotherList = sonMotherList;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    /**
     * cageNos and bagNos are left out of this text. A null waybill list or parent-child list
     * prints a placeholder in place of null.
     */
    @Override
    public String toString() {
        return "CellOrBagOutDeptComplementAppRes{"
                + "bagNo='" + bagNo + '\''
                + ", outDeptType='" + outDeptType + '\''
                + ", waybillNos=" + (waybillNos == null ? "waybill list is empty" : waybillNos)
                + ", tip=" + tip
                + ", isSonMother=" + isSonMother
                + ", momWaybillNo=" + momWaybillNo
                + ", sonMotherList=" + (sonMotherList == null ? "son mother list is empty" : sonMotherList)
                + '}';
    }
}
