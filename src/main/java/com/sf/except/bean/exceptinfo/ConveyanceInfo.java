/*
 * Serializable holder for two strings, a batch code and a conveyance type, with plain getters and
 * setters and no defaults, so unset values read as null.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 运输bean
 *
 */

public class ConveyanceInfo implements Serializable{
    private String batchCode; // 航空 箱号/拖车车牌
    private String conveyanceType; // 运输方式(torder 查询)

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getConveyanceType() {
        return conveyanceType;
    }

    public void setConveyanceType(String conveyanceType) {
        this.conveyanceType = conveyanceType;
    }
}
