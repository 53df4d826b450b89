package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * A weighed waybill.
 */
public class WeightWaybillBean implements Serializable {
    private String waybillNo;
    private String weight;
    private String productName;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
