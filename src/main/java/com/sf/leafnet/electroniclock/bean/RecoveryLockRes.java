/*
 * Holds one flag, which reads false until setStatus(true) is called; nothing else is stored.
 */
package com.sf.leafnet.electroniclock.bean;

/**
 * 锁回收查询结果：status 为 true 时该锁需回收
 */
public class RecoveryLockRes {

    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
