/*
 * Carries the result of a collector code lookup: the real and main collector codes and names, plus
 * a status string and an error message.
 */
package com.sf.leafnet.buildbag.bean;

public class GetAoiCollectorCode {
    /**
     * FAIL is public and static but not final, so any code can reassign it and every later reader
     * sees the new value; this class never assigns it to status.
     */
    public static String FAIL = "fail";

    private String realCollectorCode;
    private String realCollectorName;
    private String mainCollectorCode;
    private String mainCollectorName;
    /**
     * status and errMsg are null until set, because no default status is assigned.
     */
    private String status;
    private String errMsg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRealCollectorCode() {
        return realCollectorCode;
    }

    public void setRealCollectorCode(String realCollectorCode) {
        this.realCollectorCode = realCollectorCode;
    }

    public String getRealCollectorName() {
        return realCollectorName;
    }

    public void setRealCollectorName(String realCollectorName) {
        this.realCollectorName = realCollectorName;
    }

    public String getMainCollectorCode() {
        return mainCollectorCode;
    }

    public void setMainCollectorCode(String mainCollectorCode) {
        this.mainCollectorCode = mainCollectorCode;
    }

    public String getMainCollectorName() {
        return mainCollectorName;
    }

    public void setMainCollectorName(String mainCollectorName) {
        this.mainCollectorName = mainCollectorName;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
