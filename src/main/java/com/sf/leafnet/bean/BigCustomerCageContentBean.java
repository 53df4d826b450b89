package com.sf.leafnet.bean;

/**
 * A waybill or package in a big-customer cage, with its product name and weight.
 */
public class BigCustomerCageContentBean {

    private String contentNo;
    private String productName;
    private String weight;

    public String getContentNo() {
        return contentNo;
    }

    public void setContentNo(String contentNo) {
        this.contentNo = contentNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
