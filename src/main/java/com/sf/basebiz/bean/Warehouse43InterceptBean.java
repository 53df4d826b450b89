/*
 * Pairs an intercept type string with an integer intercept code; the code reads 0 and the type
 * reads null until their setters are called.
 */
package com.sf.basebiz.bean;

public class Warehouse43InterceptBean {
    private String interceptType;

    private int  interceptCode;

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public int getInterceptCode() {
        return interceptCode;
    }

    public void setInterceptCode(int interceptCode) {
        this.interceptCode = interceptCode;
    }
}
