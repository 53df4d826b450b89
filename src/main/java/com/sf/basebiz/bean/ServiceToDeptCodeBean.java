package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * A service code of a dept.
 */
public class ServiceToDeptCodeBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
