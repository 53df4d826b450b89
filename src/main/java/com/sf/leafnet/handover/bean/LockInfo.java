/*
 * Holds one lock's code, MAC address and status as strings, each stored and returned exactly as
 * given.
 */
package com.sf.leafnet.handover.bean;

/**
 *@description: 手扫封签封条 锁信息
 */
public class LockInfo {
    private String lockCode;  //锁编码
    private String mac;  //锁的mac地址
    /**
     * The status is a free-form String, and no set of allowed values is enforced here.
     */
    private String lockStatus;  //锁的状态

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }
}
