/*
 * Serializable code and description pair that is set only through the constructor, since there are
 * no setters. Either value may be null, and toString prints both for logs.
 */
package com.sf.leafnet.print.template.bean;

import java.io.Serializable;

/**
 * 付款方式：编码与打印在面单上的说明
 */
public class PaymentMethod implements Serializable {

    private String code;
    private String desc;

    public PaymentMethod(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "PaymentMethod{code='" + code + "', desc='" + desc + "'}";
    }
}
