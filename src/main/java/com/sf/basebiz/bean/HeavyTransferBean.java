/*
 * Groups a transfer code with a waybill number, a mom waybill number, a list of waybill numbers
 * and a collectOut string. Only the list getter does any work beyond storing and returning a
 * value.
 */
package com.sf.basebiz.bean;

import java.util.ArrayList;
import java.util.List;

public class HeavyTransferBean {
    private String transferCode;
    private String waybillNo;
    private String momWaybillNo;
    private List<String> waybillList;
    private String collectOut;

    public String getTransferCode() {
        return transferCode;
    }

    public void setTransferCode(String transferCode) {
        this.transferCode = transferCode;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    /**
     * Never returns null: when no list was set it returns a fresh empty ArrayList, so adding to
     * that result does not change this bean. A list that was set is returned as the same instance,
     * so edits to it do show up here.
     */
    public List<String> getWaybillList() {
        return waybillList == null ? new ArrayList<>() : waybillList;
    }

    public void setWaybillList(List<String> waybillList) {
        this.waybillList = waybillList;
    }

    public String getCollectOut() {
        return collectOut;
    }

    public void setCollectOut(String collectOut) {
        this.collectOut = collectOut;
    }
}
