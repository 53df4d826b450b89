/*
 * Holder for eight string header fields: asset number, IMEI, model, system code, operator number,
 * transit depot number, terminal number and token. Each field stays null until set, and no getter
 * swaps in a default.
 */
package com.sf.leafnet.bean;

public class HeaderResp {
    private String systemAssetNo;
    private String systemIMEI;
    private String systemModel;
    private String systemCode;
    private String operatorNo;
    private String transitDepotNo;
    /**
     * Both accessors keep this spelling, so renaming the field or its accessors changes the
     * property name that any name-based mapping sees.
     */
    private String teminalNo;
    /**
     * Stored and returned as given; the class has no toString of its own, so the default
     * Object.toString never prints this value.
     */
    private String token;

    public String getSystemAssetNo() {
        return systemAssetNo;
    }

    public void setSystemAssetNo(String systemAssetNo) {
        this.systemAssetNo = systemAssetNo;
    }

    public String getSystemIMEI() {
        return systemIMEI;
    }

    public void setSystemIMEI(String systemIMEI) {
        this.systemIMEI = systemIMEI;
    }

    public String getSystemModel() {
        return systemModel;
    }

    public void setSystemModel(String systemModel) {
        this.systemModel = systemModel;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getOperatorNo() {
        return operatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    public String getTransitDepotNo() {
        return transitDepotNo;
    }

    public void setTransitDepotNo(String transitDepotNo) {
        this.transitDepotNo = transitDepotNo;
    }

    public String getTeminalNo() {
        return teminalNo;
    }

    public void setTeminalNo(String teminalNo) {
        this.teminalNo = teminalNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
