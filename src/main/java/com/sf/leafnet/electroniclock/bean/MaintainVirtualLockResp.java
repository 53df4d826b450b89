/*
 * Holds a virtual lock code and a parent task number, the same pair that LockUploadCompleteBean
 * carries alongside its lock details.
 */
package com.sf.leafnet.electroniclock.bean;

public class MaintainVirtualLockResp {
    private String virtualLockCode;
    private String parentTaskNo;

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
}
