/*
 * Describes one lock bound to a car: its code and MAC, the status currently required of it, and a
 * flag for whether the current department may operate it.
 */
package com.sf.leafnet.electroniclock.bean;

public class LockDetail {
    private String lockCode;
    private String lockMac;

    /**
     * The only named value for currentRequireStatus, though the setter accepts any string.
     */
    public final static String CLOSE = "CLOSE";
    private String currentRequireStatus;
    /**
     * Defaults to false when it is not set.
     */
    private boolean currentDeptOperateFlag;

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getLockMac() {
        return lockMac;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public String getCurrentRequireStatus() {
        return currentRequireStatus;
    }

    public void setCurrentRequireStatus(String currentRequireStatus) {
        this.currentRequireStatus = currentRequireStatus;
    }

    public boolean isCurrentDeptOperateFlag() {
        return currentDeptOperateFlag;
    }

    public void setCurrentDeptOperateFlag(boolean currentDeptOperateFlag) {
        this.currentDeptOperateFlag = currentDeptOperateFlag;
    }
}
