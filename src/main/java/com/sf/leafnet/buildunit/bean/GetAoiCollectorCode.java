/*
 * Result of a collector lookup: a status string, the real and main collectors' codes and names,
 * and an error message. The static FAIL value gives callers a fixed text to compare the status
 * against.
 */
package com.sf.leafnet.buildunit.bean;

public class GetAoiCollectorCode {
    /**
     * A shared constant for checking status. FAIL.equals(getStatus()) is true only for exactly
     * "fail", because the comparison is case-sensitive, and it is false when the status is null.
     */
    public static String FAIL = "fail";

    private String status;
    private String realCollectorCode;
    private String realCollectorName;
    private String mainCollectorCode;
    private String mainCollectorName;
    /**
     * Kept next to status so that a failed lookup can carry its reason.
     */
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
