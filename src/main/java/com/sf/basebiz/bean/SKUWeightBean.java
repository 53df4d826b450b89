/*
 * Groups a list of spec entries under one SKU code.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Weights of the specs of one SKU.
 */
public class SKUWeightBean implements Serializable {
    private String skuCode;
    /**
     * Null until set; each SpecInfo is Serializable, so the whole bean serializes when the list
     * type is too.
     */
    private List<SpecInfo> specInfos;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public List<SpecInfo> getSpecInfos() {
        return specInfos;
    }

    public void setSpecInfos(List<SpecInfo> specInfos) {
        this.specInfos = specInfos;
    }
}
