/*
 * Holds the result of a batch query: the batch number plus two lists of waybill numbers, plain and
 * controlling. The two lists are independent, held by reference, and null until set.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class NoobBatchQueryResp {
    private String       noobBatchNo;//批量建单批次号
    private List<String> waybillNoList;//运单号集合
    private List<String> controlWaybillNoList;//主运单号集合

    public String getNoobBatchNo() {
        return noobBatchNo;
    }

    public void setNoobBatchNo(String noobBatchNo) {
        this.noobBatchNo = noobBatchNo;
    }

    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public List<String> getControlWaybillNoList() {
        return controlWaybillNoList;
    }

    public void setControlWaybillNoList(List<String> controlWaybillNoList) {
        this.controlWaybillNoList = controlWaybillNoList;
    }
}
