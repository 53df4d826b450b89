/*
 * Serializable currency name and code pair with plain accessors. toString prints both values and
 * shows an unset one as the word null, so it suits logs rather than label text.
 */
package com.sf.leafnet.print.template.bean;

import java.io.Serializable;

/**
 * 币种：名称与编码（如 人民币 / CNY）
 */
public class CurrencyBean implements Serializable {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "CurrencyBean{name='" + name + "', code='" + code + "'}";
    }
}
