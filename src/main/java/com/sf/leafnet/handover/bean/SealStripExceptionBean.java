/*
 * Read-only pair of a reason code and its description. Neither field has a setter, and both start
 * null.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * One seal strip exception reason.
 */
public class SealStripExceptionBean implements Serializable {

    private String cargoCode;
    private String desc;

    public String getCargoCode() {
        return cargoCode;
    }

    public String getDesc() {
        return desc;
    }
}
