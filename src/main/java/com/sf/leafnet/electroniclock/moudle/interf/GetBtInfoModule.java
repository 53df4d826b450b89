/*
 * Declares server queries on lock records: an availability lookup by code or MAC, a status check
 * with lock binding before closing, unbinding a lock from a car, and lock recovery. Each call
 * returns an Observable that emits the decoded response.
 */
package com.sf.leafnet.electroniclock.moudle.interf;

import com.sf.leafnet.electroniclock.bean.CheckIfLockAvailableRes;
import com.sf.leafnet.electroniclock.bean.LockAndCarInfo;
import com.sf.leafnet.electroniclock.bean.QueryStatusAndBindLocksReq;
import com.sf.leafnet.electroniclock.bean.RecoveryLockReq;
import com.sf.leafnet.electroniclock.bean.RecoveryLockRes;
import com.sf.leafnet.electroniclock.bean.UnbindLockAndCarReq;
import com.sf.leafnet.electroniclock.bean.UnbindLockAndCarRes;

import rx.Observable;

public interface GetBtInfoModule {

    /**
     * 查询锁是否可用
     *
     * @param codeA 锁编号
     * @param codeB 锁MAC，不为空时优先使用
     */
    Observable<CheckIfLockAvailableRes> getBtInfo(String codeA, String codeB, String lockNum, String type);

    /**
     * 关锁，查询锁状态及绑定锁
     */
    Observable<LockAndCarInfo> verifyCloseLock(QueryStatusAndBindLocksReq req);

    /**
     * Unbinds a lock from its car on the server.
     */
    Observable<UnbindLockAndCarRes> unbindLockAndCar(UnbindLockAndCarReq req);

    /**
     * 回收锁
     */
    Observable<RecoveryLockRes> recoveryLock(RecoveryLockReq req);

}
