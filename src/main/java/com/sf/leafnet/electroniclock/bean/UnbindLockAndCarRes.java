/*
 * Holds the two strings of an unbind result. Both are null until set and are returned exactly as
 * stored.
 */
package com.sf.leafnet.electroniclock.bean;

/**
 * 锁与车辆解绑结果：解绑的锁码与车牌
 */
public class UnbindLockAndCarRes {

    private String lockCode;
    private String plateNumber;

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
