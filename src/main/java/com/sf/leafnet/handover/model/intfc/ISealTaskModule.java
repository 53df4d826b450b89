/*
 * Declares electronic-lock calls: map a real lock to its virtual record, upload one lock
 * operation, complete a lock task, and check whether a seal is usable for a task, vehicle and
 * employee.
 */
package com.sf.leafnet.handover.model.intfc;

import com.sf.leafnet.electroniclock.bean.CheckIfLockAvailableRes;
import com.sf.leafnet.electroniclock.bean.LockUploadCompleteBean;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.leafnet.electroniclock.bean.SingleLockOptReq;

import rx.Observable;

/**
 * Both the single upload and the completion return LockUploadCompleteBean, so callers can handle
 * their results alike.
 */
public interface ISealTaskModule {
    /**
     * 查询或者维护无源锁的真实关系
     */
    Observable<Boolean> queryVirtualLockByRealLock(String sealCode, String oldSealCode);

    /**
     *  单个任务操作
     */
    Observable<LockUploadCompleteBean> uploadLockStatus(final SingleLockOptReq bean);

    /**
     * 完成锁操作
     */
    Observable<LockUploadCompleteBean> completeSealLockTask(final MaintainVirtualLockReq bean);

    /**
     * 验证封签真实有效
     */
    public Observable<CheckIfLockAvailableRes> getBtInfo(String sealId, final String taskCode, final String vehicleLogo, final String empNo);
}
