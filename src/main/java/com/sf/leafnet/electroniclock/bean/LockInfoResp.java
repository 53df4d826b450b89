/*
 * Wraps a single lock number, stored and returned unchanged.
 */
package com.sf.leafnet.electroniclock.bean;

public class LockInfoResp {
    String lockNo;

    public String getLockNo() {
        return lockNo;
    }

    public void setLockNo(String lockNo) {
        this.lockNo = lockNo;
    }
}
