/*
 * Describes one bag or cell leaving a department. It holds the bag number, the out-of-department
 * type, the waybills inside with their timestamps, second-delivery waybills, box and client data,
 * and mother waybill numbers. It can be built empty or with bag number and type, with the rest
 * filled through setters. Only getBagNo and getOutDeptType turn null into an empty string; every
 * other getter returns the stored value, which may be null.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class CellOrBagOutDeptBagInfo {
    private String bagNo;                    //集包袋号
    private String outDeptType;             //出港类型
    private List<String> waybillNos;        //运单号列表
    private String timestamp;               //时间戳
    private List<WaybillNoAndTimeReq> waybillNoAndTimes;// 运单和时间戳
    private List<WaybillNoAndTimeReq> doubleDeliveryWaybillNos;//二次配送运单信息
    private String boxNo;// 箱号
    private String clientCode;// 客户代码
    private String waybillAttri;// 是否是母单子单打印
    private List<String> momWaybillNoList; //母单号列表

    /**
     * Leaves every field null until setters run.
     */
    public CellOrBagOutDeptBagInfo(){}

    /**
     * Sets only the bag number and type; all lists stay null until their setters are called.
     */
    public CellOrBagOutDeptBagInfo(String bagNo,String outDeptType){
        this.bagNo = bagNo;
        this.outDeptType = outDeptType;
    }

    /**
     * Null is turned into an empty string so callers can compare or concatenate without a null
     * check, while the field itself stays null.
     */
    public String getBagNo() {
        return bagNo == null ? "" : bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getOutDeptType() {
        return outDeptType == null ? "" : outDeptType;
    }

    public void setOutDeptType(String outDeptType) {
        this.outDeptType = outDeptType;
    }

    /**
     * Returns the stored list reference, or null if it was never set; no copy is made, so changes
     * through it reach this object.
     */
    public List<String> getWaybillNos() {
        return waybillNos;
    }

    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<WaybillNoAndTimeReq> getWaybillNoAndTimes() {
        return waybillNoAndTimes;
    }

    public void setWaybillNoAndTimes(List<WaybillNoAndTimeReq> waybillNoAndTimes) {
        this.waybillNoAndTimes = waybillNoAndTimes;
    }

    public List<WaybillNoAndTimeReq> getDoubleDeliveryWaybillNos() {
        return doubleDeliveryWaybillNos;
    }

    public void setDoubleDeliveryWaybillNos(List<WaybillNoAndTimeReq> doubleDeliveryWaybillNos) {
        this.doubleDeliveryWaybillNos = doubleDeliveryWaybillNos;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getWaybillAttri() {
        return waybillAttri;
    }

    public void setWaybillAttri(String waybillAttri) {
        this.waybillAttri = waybillAttri;
    }

    public List<String> getMomWaybillNoList() {
        return momWaybillNoList;
    }

    public void setMomWaybillNoList(List<String> momWaybillNoList) {
        this.momWaybillNoList = momWaybillNoList;
    }
}
