/*
 * Plain holder for a tip message and its type, both strings that are null until set.
 */
package com.sf.basebiz.bean;

public class CallHospitalRespBean {

    private String tipsType;

    private String tips;

    public String getTipsType() {
        return tipsType;
    }

    public void setTipsType(String tipsType) {
        this.tipsType = tipsType;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
