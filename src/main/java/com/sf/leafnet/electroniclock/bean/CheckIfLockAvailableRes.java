/*
 * Carries the result of a lock availability check: a boolean flag plus the LockInfo it refers to,
 * both set and read through plain accessors.
 */
package com.sf.leafnet.electroniclock.bean;

import com.sf.basebiz.bean.LockInfo;

/**
 * <p>available true：锁可用，false：锁不可用</p>
 * <p>lockInfo：锁信息</p>
 */
public class CheckIfLockAvailableRes {

    /**
     * Defaults to false, so a result that was never set reads as unavailable.
     */
    private boolean available;
    private LockInfo lockInfo;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public LockInfo getLockInfo() {
        return lockInfo;
    }

    public void setLockInfo(LockInfo lockInfo) {
        this.lockInfo = lockInfo;
    }
}
