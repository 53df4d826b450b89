/*
 * Groups refused waybills with an intercept name and a message. The intercept name has a getter
 * but no setter, while the message and the waybill list can both be read and replaced.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Waybills refused for arrival, with the intercept name and the reason shown to the user.
 */
public class ForbidInDeptWaybillInfo implements Serializable {

    private String interceptName;
    private String forbidInDeptMsg;
    private List<String> waybillNoList;

    public String getInterceptName() {
        return interceptName;
    }

    public String getForbidInDeptMsg() {
        return forbidInDeptMsg;
    }

    public void setForbidInDeptMsg(String forbidInDeptMsg) {
        this.forbidInDeptMsg = forbidInDeptMsg;
    }

    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    /**
     * Keeps the given list reference rather than a copy.
     */
    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }
}
