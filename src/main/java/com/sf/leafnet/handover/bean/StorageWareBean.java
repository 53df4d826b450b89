/*
 * Holds one waybill number with a flag saying whether it is forbidden from entering the
 * department, and the message that goes with that flag.
 */
package com.sf.leafnet.handover.bean;

public class StorageWareBean {

    private String waybillNo;
    private boolean forbidInDept;
    /**
     * Set independently of forbidInDept, so it can be null while the flag is true, or still filled
     * after the flag is cleared.
     */
    private String forbidInDeptMsg;


    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public boolean isForbidInDept() {
        return forbidInDept;
    }

    public void setForbidInDept(boolean forbidInDept) {
        this.forbidInDept = forbidInDept;
    }

    public String getForbidInDeptMsg() {
        return forbidInDeptMsg;
    }

    public void setForbidInDeptMsg(String forbidInDeptMsg) {
        this.forbidInDeptMsg = forbidInDeptMsg;
    }
}
