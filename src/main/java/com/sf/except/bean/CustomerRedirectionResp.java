/*
 * Serializable response for a customer redirection. It carries the main waybill number, customer
 * id, scene type, pay mode, monthly card number and a tips message, each with a getter and setter.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class CustomerRedirectionResp implements Serializable {

    /**
     * Every field is a String, and each reads null until set or deserialized.
     */
    private String mainWaybillNo;

    private String cusId;

    private String sceneType;

    private String payMode;

    private String monthlyCardNo;

    /**
     * The tips message is held as plain text, with no formatting applied here.
     */
    private String tips;

    public String getMainWaybillNo() {
        return mainWaybillNo;
    }

    public void setMainWaybillNo(String mainWaybillNo) {
        this.mainWaybillNo = mainWaybillNo;
    }

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getMonthlyCardNo() {
        return monthlyCardNo;
    }

    public void setMonthlyCardNo(String monthlyCardNo) {
        this.monthlyCardNo = monthlyCardNo;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
