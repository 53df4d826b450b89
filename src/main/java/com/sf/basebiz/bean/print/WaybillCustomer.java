/*
 * Serializable wrapper for one string, nested in WaybillResp; its setter accepts any value,
 * including null.
 */
package com.sf.basebiz.bean.print;

import java.io.Serializable;

/**
 * 描述：  批次号  打印运单
 */
public class WaybillCustomer implements Serializable {

    private String customsBatchs;

    public String getCustomsBatchs() {
        return customsBatchs;
    }

    public void setCustomsBatchs(String customsBatchs) {
        this.customsBatchs = customsBatchs;
    }
}
