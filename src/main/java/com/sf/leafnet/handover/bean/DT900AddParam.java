/*
 * Request parameter holding a scanned business number and its type; both getters return an empty
 * string instead of null.
 */
package com.sf.leafnet.handover.bean;

/**
 * 900D+获取用印补录业务号参数
 */
public class DT900AddParam {
    
    /**
     * 用印必须传递：扫描哪个业务号传哪个
     */
    private String value;
    /**
     * 用印必传：扫描到的是1.运单号，2.集包，3.封车
     */
    private String type;
    
    public String getValue() {
        String value = this.value;
        return value == null ? "" : value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public String getType() {
        String type = this.type;
        return type == null ? "" : type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    /**
     * Reads the raw fields rather than the getters, so an unset value prints as null here, not as
     * an empty string.
     */
    @Override
    public String toString() {
        return "DT900AddParam{" +
                "value='" + value + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
