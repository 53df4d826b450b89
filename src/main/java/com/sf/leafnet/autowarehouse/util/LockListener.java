/*
 * Callbacks for lock connection progress, operation result and reported status.
 */
package com.sf.leafnet.autowarehouse.util;

/**
 * @function : 锁回调接口
 */

public interface LockListener {

    void connecting();

    void LockSucces();

    void LockFailed();

    void LockConnectBtSuccess();

    void LockStatus(int status);
}
