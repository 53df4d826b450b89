/*
 * Pairs a function name with a data string. The two-argument constructor fills both at once; the
 * empty one leaves both null for the setters to fill.
 */
package com.sf.basebiz.bean;

/**
 * Data handed to the host to keep under a function name.
 */
public class DataSavaBean {
    private String funName;
    private String data;

    public DataSavaBean() {
    }

    public DataSavaBean(String funName, String data) {
        this.funName = funName;
        this.data = data;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
