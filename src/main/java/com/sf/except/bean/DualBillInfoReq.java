/*
 * Request carrying an operator number, a second waybill string and a nested DualBillReportCosReq.
 * The fields are public, so code can read or write them directly as well as through the accessors;
 * both this type and the nested one implement Serializable.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class DualBillInfoReq implements Serializable {

    /**
     * 操作人工号
     */
    public int operId;

    /**
     * 另单数据
     */
    public String anotherWaybillNo;

    public DualBillReportCosReq reportCosReq;


    public int getOperId() {
        return operId;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }

    public String getAnotherWaybillNo() {
        return anotherWaybillNo;
    }

    public void setAnotherWaybillNo(String anotherWaybillNo) {
        this.anotherWaybillNo = anotherWaybillNo;
    }

    public DualBillReportCosReq getReportCosReq() {
        return reportCosReq;
    }

    public void setReportCosReq(DualBillReportCosReq reportCosReq) {
        this.reportCosReq = reportCosReq;
    }
}
