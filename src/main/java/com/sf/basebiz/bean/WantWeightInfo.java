/*
 * Holds a weighing requirement: a code, a message and the type code described on wantType. The
 * fields are public, so they can be read or changed directly as well as through the accessors,
 * which add no logic.
 */
package com.sf.basebiz.bean;

public class WantWeightInfo {

    public String wantWeightCode;

    public String wantWeightMsg;

    public String wantType;//01：称重。02：来量方与上报重量误差大于1 Kg。03：上报重量误差<=1Kg


    public String getWantWeightCode() {
        return wantWeightCode;
    }

    public void setWantWeightCode(String wantWeightCode) {
        this.wantWeightCode = wantWeightCode;
    }

    public String getWantWeightMsg() {
        return wantWeightMsg;
    }

    public void setWantWeightMsg(String wantWeightMsg) {
        this.wantWeightMsg = wantWeightMsg;
    }

    public String getWantType() {
        return wantType;
    }

    public void setWantType(String wantType) {
        this.wantType = wantType;
    }
}
