/*
 * Pairs a text lock status with a LockInfoResp holding the lock number. LockUploadCompleteBean
 * keeps a list of these.
 */
package com.sf.leafnet.electroniclock.bean;

public class LockDetailResp {
    /**
     * Both fields are package-private, so code in this package can reach them directly.
     */
    String lockStatus;
    LockInfoResp lockInfoResp;

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public LockInfoResp getLockInfoResp() {
        return lockInfoResp;
    }

    public void setLockInfoResp(LockInfoResp lockInfoResp) {
        this.lockInfoResp = lockInfoResp;
    }
}
