/*
 * Bundles two request parts into one object: a monthly-account number check and a weighing
 * request. Both stay null until their setters run.
 */
package com.sf.leafnet.bean;

public class WeightReceiveWaybillBean {

    /**
     * 月结号判定
     */
    private MonthPayReqBean customerCodeReq;

    /**
     * 称重
     */
    private WeightBean weighingReq;

    public MonthPayReqBean getCustomerCodeReq() {
        return customerCodeReq;
    }

    public void setCustomerCodeReq(MonthPayReqBean customerCodeReq) {
        this.customerCodeReq = customerCodeReq;
    }

    public WeightBean getWeighingReq() {
        return weighingReq;
    }

    public void setWeighingReq(WeightBean weighingReq) {
        this.weighingReq = weighingReq;
    }
}
