/*
 * Serializable fee line pairing a fee type name with a double amount that defaults to 0.0. As
 * binary floating point, the amount may not hold cent values exactly.
 */
package com.sf.leafnet.query.bean;

import java.io.Serializable;

/**
 * 子母件费用信息：费用类型名称与金额
 */
public class WaybillFeeInfo implements Serializable {

    private String feeTypeName;
    private double feeNum;

    public String getFeeTypeName() {
        return feeTypeName;
    }

    public void setFeeTypeName(String feeTypeName) {
        this.feeTypeName = feeTypeName;
    }

    public double getFeeNum() {
        return feeNum;
    }

    public void setFeeNum(double feeNum) {
        this.feeNum = feeNum;
    }
}
