/*
 * Serializable pair linking an exception id to a service type code. Both are plain strings, stored
 * and returned unchanged, and nothing checks that either is set.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 客户需求：异常对应的服务类型
 */
public class Requirement implements Serializable {
    private String exceptionId; //异常id
    private String serviceCode; //服务类型编码

    public String getExceptionId() {
        return exceptionId;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
