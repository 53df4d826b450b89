/*
 * Callback contract reporting lock outcomes, lock status, Bluetooth connection success and
 * suspended operations.
 */
package com.sf.leafnet.electroniclock.ble.interfc;

public interface LockCallBack {
    void LockSucces();
    void LockFailed();
    void LockStatus(int status);//锁状态
    void LockConnectBtSuccess();
    void suspendOperation(int status);
}
