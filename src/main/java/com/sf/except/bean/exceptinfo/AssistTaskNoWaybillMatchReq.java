/*
 * Carries an operator id, a matched waybill number and a no-waybill number for one matching
 * request. Each is a String with plain accessors and no validation.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * Description: 异常录入
 */
public class AssistTaskNoWaybillMatchReq implements Serializable{


    /**
     * operId :
     * matchWaybillNo :
     * awsmNoWaybillNo : AWSM1234567
     */

    private String operId;
    /**
     * Both waybill fields are null until set; the setters accept any string, including one equal
     * to the other.
     */
    private String matchWaybillNo;
    private String awsmNoWaybillNo;

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getAwsmNoWaybillNo() {
        return awsmNoWaybillNo;
    }

    public void setAwsmNoWaybillNo(String awsmNoWaybillNo) {
        this.awsmNoWaybillNo = awsmNoWaybillNo;
    }

    public String getMatchWaybillNo() {
        return matchWaybillNo;
    }

    public void setMatchWaybillNo(String matchWaybillNo) {
        this.matchWaybillNo = matchWaybillNo;
    }
}
