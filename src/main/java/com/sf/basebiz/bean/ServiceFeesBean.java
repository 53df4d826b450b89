/*
 * Describes one fee as type code, amount, currency and payment type, all strings stored unchanged.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * One service fee of a waybill.
 */
public class ServiceFeesBean implements Serializable {
    private String feeTypeCode;
    /**
     * A string, so sums need parsing first; "10" plus "5" as strings gives "105", not 15.
     */
    private String feeAmt;
    private String currencyCode;
    /**
     * A string here, while PkgMaterialBean stores its payment type code as an int; moving a value
     * between them needs an explicit parse or conversion.
     */
    private String paymentTypeCode;

    public String getFeeTypeCode() {
        return feeTypeCode;
    }

    public void setFeeTypeCode(String feeTypeCode) {
        this.feeTypeCode = feeTypeCode;
    }

    public String getFeeAmt() {
        return feeAmt;
    }

    public void setFeeAmt(String feeAmt) {
        this.feeAmt = feeAmt;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }
}
