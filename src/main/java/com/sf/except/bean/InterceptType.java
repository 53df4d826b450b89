/*
 * Serializable bean of two independent strings, the intercept code and the return-reason list
 * type, each null until its setter is called.
 */
package com.sf.except.bean;

import java.io.Serializable;

/**
 * 拦截码与回退原因列表类型
 */
public class InterceptType implements Serializable {
    private String code; //拦截码
    private String type; //回退原因列表类型

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
