/*
 * Carries one scanned content record for a large-vehicle load request and is Serializable. Every
 * String getter turns a null field into "", so readers can compare or concatenate without null
 * checks. Setters store whatever they receive, null included. scanTime is the one field that can
 * still be returned as null.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

public class BigLoadCarReq implements Serializable {
    private String requireId;
    private String vehicleCode;
    private String contentNo;
    private String lineCode;
    private String contentType;
    private String fBoxNo;
    private Long scanTime;
    private String check50;
    private String checkIntercept;

    /**
     * For example, after setCheck50(null) this returns "", and after setCheck50("1") it returns
     * "1".
     */
    public String getCheck50() {
        if (check50 == null) {
            return "";
        } else {
            return check50;
        }
    }

    public void setCheck50(String check50) {
        this.check50 = check50;
    }

    public String getCheckIntercept() {
        if (checkIntercept == null) {
            return "";
        } else {
            return checkIntercept;
        }
    }

    public void setCheckIntercept(String checkIntercept) {
        this.checkIntercept = checkIntercept;
    }

    public String getRequireId() {
        if (requireId == null) {
            return "";
        } else {
            return requireId;
        }
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getVehicleCode() {
        if (vehicleCode == null) {
            return "";
        } else {
            return vehicleCode;
        }
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getContentNo() {
        if (contentNo == null) {
            return "";
        } else {
            return contentNo;
        }
    }

    public void setContentNo(String contentNo) {
        this.contentNo = contentNo;
    }

    public String getLineCode() {
        if (lineCode == null) {
            return "";
        } else {
            return lineCode;
        }
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getContentType() {
        if (contentType == null) {
            return "";
        } else {
            return contentType;
        }
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * The lowercase f after get and set comes from the field name fBoxNo.
     */
    public String getfBoxNo() {
        if (fBoxNo == null) {
            return "";
        } else {
            return fBoxNo;
        }
    }

    public void setfBoxNo(String fBoxNo) {
        this.fBoxNo = fBoxNo;
    }

    /**
     * Unlike the String getters, this returns null when unset, so unboxing it into a long throws
     * NullPointerException.
     */
    public Long getScanTime() {
        return scanTime;
    }

    public void setScanTime(Long scanTime) {
        this.scanTime = scanTime;
    }
}
