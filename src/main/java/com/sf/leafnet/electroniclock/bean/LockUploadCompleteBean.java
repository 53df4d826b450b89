/*
 * Groups a parent task number and a virtual lock code with a list of LockDetailResp entries, each
 * giving one lock's status and number.
 */
package com.sf.leafnet.electroniclock.bean;

import java.util.List;

public class LockUploadCompleteBean {
    /**
     * Package-private, unlike the other fields, and null until setLockDetails runs. The getter
     * hands back the same list, so edits to it change this bean.
     */
    List<LockDetailResp> lockDetails;
    private String parentTaskNo;
    private String virtualLockCode;

    public String getParentTaskNo() {
        return parentTaskNo;
    }

    public void setParentTaskNo(String parentTaskNo) {
        this.parentTaskNo = parentTaskNo;
    }

    public String getVirtualLockCode() {
        return virtualLockCode;
    }

    public void setVirtualLockCode(String virtualLockCode) {
        this.virtualLockCode = virtualLockCode;
    }

    public List<LockDetailResp> getLockDetails() {
        return lockDetails;
    }

    public void setLockDetails(List<LockDetailResp> lockDetails) {
        this.lockDetails = lockDetails;
    }
}
