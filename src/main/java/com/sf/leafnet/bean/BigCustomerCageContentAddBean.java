/*
 * Pairs the payment card request with the item data for one cage content entry so both travel as
 * one object; it only stores and returns the two references.
 */
package com.sf.leafnet.bean;

/**
 * 大客户 关联内容录入
 */
public class BigCustomerCageContentAddBean {
    //付款卡号
    private MonthPayReqBean customerCodeReq;
    //基础物品数据
    private BigCustomerCageContentUploadBean contentUploadReq;

    public MonthPayReqBean getCustomerCodeReq() {
        return customerCodeReq;
    }

    public void setCustomerCodeReq(MonthPayReqBean customerCodeReq) {
        this.customerCodeReq = customerCodeReq;
    }

    public BigCustomerCageContentUploadBean getContentUploadReq() {
        return contentUploadReq;
    }

    public void setContentUploadReq(BigCustomerCageContentUploadBean contentUploadReq) {
        this.contentUploadReq = contentUploadReq;
    }
}
