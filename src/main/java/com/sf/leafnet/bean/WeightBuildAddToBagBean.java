/*
 * Groups two request parts into one object: a MonthPayReqBean under customerCodeReq and a
 * WeightPkgWaybillBean under bigCustomerWaybillUploadReq. Each is set and read whole with no
 * checks, and either may be null.
 */
package com.sf.leafnet.bean;

public class WeightBuildAddToBagBean {

    private MonthPayReqBean customerCodeReq;

    private WeightPkgWaybillBean bigCustomerWaybillUploadReq;

    public MonthPayReqBean getCustomerCodeReq() {
        return customerCodeReq;
    }

    public void setCustomerCodeReq(MonthPayReqBean customerCodeReq) {
        this.customerCodeReq = customerCodeReq;
    }

    public WeightPkgWaybillBean getBigCustomerWaybillUploadReq() {
        return bigCustomerWaybillUploadReq;
    }

    public void setBigCustomerWaybillUploadReq(WeightPkgWaybillBean bigCustomerWaybillUploadReq) {
        this.bigCustomerWaybillUploadReq = bigCustomerWaybillUploadReq;
    }
}
