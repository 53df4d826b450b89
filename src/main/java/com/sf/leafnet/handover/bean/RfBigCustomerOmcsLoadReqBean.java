/*
 * Bundles two requests into one body: a MonthPayReqBean customer-code check and an
 * RfWeightingOmcsVehicleBean weighing-load request. Each is sent as a nested object and stays null
 * when unset.
 */
package com.sf.leafnet.handover.bean;

public class RfBigCustomerOmcsLoadReqBean {
    private MonthPayReqBean checkCustomerCodeReq;
    private RfWeightingOmcsVehicleBean weighingLoadReq;

    public MonthPayReqBean getCheckCustomerCodeReq() {
        return checkCustomerCodeReq;
    }

    public void setCheckCustomerCodeReq(MonthPayReqBean checkCustomerCodeReq) {
        this.checkCustomerCodeReq = checkCustomerCodeReq;
    }

    public RfWeightingOmcsVehicleBean getWeighingLoadReq() {
        return weighingLoadReq;
    }

    public void setWeighingLoadReq(RfWeightingOmcsVehicleBean weighingLoadReq) {
        this.weighingLoadReq = weighingLoadReq;
    }
}
