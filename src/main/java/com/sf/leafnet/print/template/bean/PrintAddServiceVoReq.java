/*
 * Serializable request item for one added service on a pickup print: fee code, service type, fee
 * amount and three attribute strings. All have plain accessors and no checks.
 */
package com.sf.leafnet.print.template.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 取件增值服务项：费用代码、服务类型、服务费及属性值（如代收金额、声明价值、签回单号）
 */
public class PrintAddServiceVoReq implements Serializable {

    /**
     * 费用代码，如 "8" 签单返还
     */
    private String feeCode;
    /**
     * 服务类型，如 "IN01" 代收货款
     */
    private String serviceType;
    /**
     * 服务费；未收费的服务项为 0
     */
    private BigDecimal serviceFee = BigDecimal.ZERO;
    /**
     * The three attribute strings are stored and returned as given. Nothing here parses them, so
     * an amount held in one stays text.
     */
    private String attribute1;
    private String attribute2;
    private String attribute3;

    public String getFeeCode() {
        return feeCode;
    }

    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    /**
     * Accepts null and replaces the zero default, so getServiceFee can return null after
     * setServiceFee(null). Callers doing arithmetic need to check for this.
     */
    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    @Override
    public String toString() {
        // The fee goes through BigDecimal.toString, which keeps its scale. So 12.50 prints as
        // 12.50, and the untouched default prints as 0.
        return "PrintAddServiceVoReq{feeCode='" + feeCode + "', serviceType='" + serviceType + "', serviceFee="
                + serviceFee + ", attribute1='" + attribute1 + "', attribute2='" + attribute2 + "', attribute3='"
                + attribute3 + "'}";
    }
}
