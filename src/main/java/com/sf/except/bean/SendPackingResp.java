/*
 * Serializable packing-entry data: unsealing starts as an empty string and optUnsealing as false,
 * and the operator name is filled through its own setter.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class SendPackingResp implements Serializable {

    private boolean optUnsealing = false;
    /**
     * 包装录入，补开拆包时需要。
     * 非必填。
     */
    private String unsealing = "";

    private String operatorName;

    public SendPackingResp() {
    }

    public boolean isOptUnsealing() {
        return optUnsealing;
    }

    public void setUnSealing(String unsealing) {
        this.unsealing = unsealing;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
