/*
 * Serializable request carrying an operator id and a pick-up code, both null until set.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class ComplainOrderReq implements Serializable {

    private String operId;
    private String pickUpCode;

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getPickUpCode() {
        return pickUpCode;
    }

    public void setPickUpCode(String pickUpCode) {
        this.pickUpCode = pickUpCode;
    }
}
