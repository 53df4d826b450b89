/*
 * Serializable response that pairs a main waybill number with its list of sub-waybill numbers and
 * a flag marking a key-account or fixed-price shipment. All members are plain accessors. The list
 * is stored and returned by reference and stays null until set.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.List;

public class ZmjInfoResp implements Serializable {
    private String waybillNo;
    /**
     * Null until setSubWaybillNoList is called. The getter does not substitute an empty list.
     */
    private List<String> subWaybillNoList;
    /**
     * 大客户或定价件标记 ,是-是,对应WHBO
     */
    private String bigCusSendFlag;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public List<String> getSubWaybillNoList() {
        return subWaybillNoList;
    }

    public void setSubWaybillNoList(List<String> subWaybillNoList) {
        this.subWaybillNoList = subWaybillNoList;
    }

    public String getBigCusSendFlag() {
        return bigCusSendFlag;
    }

    public void setBigCusSendFlag(String bigCusSendFlag) {
        this.bigCusSendFlag = bigCusSendFlag;
    }
}
