/*
 * Describes a car's lock situation: a text status, why it is unavailable, the door count, whether
 * a lock is bound, and the bound locks as LockDetail entries. Only accessors are here, so nothing
 * limits the status to the two constants or keeps the bind flag and the list in step.
 */
package com.sf.leafnet.electroniclock.bean;

import java.util.List;

public class LockAndCarInfo {
    /**
     * setLockStatus accepts any string, so compare lockStatus with these constants using equals,
     * not ==.
     */
    public final static String AVAILABLE = "AVAILABLE";
    public final static String UNAVAILABLE = "UNAVAILABLE";
    //锁状态,取值为 AVAILABLE / UNAVAILABLE
    private String lockStatus;
    //锁不可用的原因
    private String lockUnavailableReason;
    private int carDoorNum;
    //车上是否有绑锁
    private boolean carBindLockFlag;
    /**
     * Stays null until setBindLocks runs, and the getter returns the stored list itself.
     */
    private List<LockDetail> bindLocks;

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getLockUnavailableReason() {
        return lockUnavailableReason;
    }

    public void setLockUnavailableReason(String lockUnavailableReason) {
        this.lockUnavailableReason = lockUnavailableReason;
    }

    public int getCarDoorNum() {
        return carDoorNum;
    }

    public void setCarDoorNum(int carDoorNum) {
        this.carDoorNum = carDoorNum;
    }

    public boolean isCarBindLockFlag() {
        return carBindLockFlag;
    }

    public void setCarBindLockFlag(boolean carBindLockFlag) {
        this.carBindLockFlag = carBindLockFlag;
    }

    public List<LockDetail> getBindLocks() {
        return bindLocks;
    }

    public void setBindLocks(List<LockDetail> bindLocks) {
        this.bindLocks = bindLocks;
    }
}
