/*
 * Holds one lock's address, code, open status and scan code. The fields are public and also have
 * getters and setters, so either path reads or writes them.
 */
package com.sf.leafnet.dbres.entity;

/**
 * 蓝牙锁（table_bt_lock 的一行），以 mac 为键
 */
public class BtLockEntity {

    /**
     * Null until set; its format is not checked here.
     */
    public String mac;
    public String lockCode;
    public String openStatus;//开锁状态
    public String scanCode;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }
}
