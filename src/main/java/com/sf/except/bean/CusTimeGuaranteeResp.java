/*
 * Serializable response giving the per-waybill saving and a warning state for a time-guarantee
 * check.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class CusTimeGuaranteeResp implements Serializable {

    /**
     * 单票节省金额（单位：元）
     */
    private String singleSave;

    /**
     * 预警状态：0-不在时效保障星级范围内 1-时效保障进位 2-时效保障星级一致
     */
    private int warnState;

    /**
     * The saving is kept as text, so a caller that needs arithmetic must parse it.
     */
    public String getSingleSave() {
        return singleSave;
    }

    public void setSingleSave(String singleSave) {
        this.singleSave = singleSave;
    }

    /**
     * warnState is a primitive int, so it reads 0 when absent, which matches the documented "not
     * in range" state.
     */
    public int getWarnState() {
        return warnState;
    }

    public void setWarnState(int warnState) {
        this.warnState = warnState;
    }
}
