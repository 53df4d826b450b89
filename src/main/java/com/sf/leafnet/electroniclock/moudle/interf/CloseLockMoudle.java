/*
 * Declares three server uploads for lock operations: a single lock's status, completion of an
 * offline load task, and completion of a Bluetooth lock task. Each returns an Observable that
 * yields the server's reply.
 */
package com.sf.leafnet.electroniclock.moudle.interf;

import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.leafnet.electroniclock.bean.LockUploadCompleteBean;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.leafnet.electroniclock.bean.SingleLockOptReq;

import rx.Observable;

public interface CloseLockMoudle {

    /**
     * 上传上锁状态
     */
    Observable<String> uploadLockStatus(SingleLockOptReq singleLockOptReq);


    /**
     * 完成离线配载任务后上传
     */
    Observable<OMCSUnpackList> completeOMCSLoadTask(OMCSCompleteUploadBean omcsCompleteBean);


    /**
     * 完成蓝牙锁操作任务上传接口
     */
    Observable<LockUploadCompleteBean> completeBtLockerTask(MaintainVirtualLockReq lockReq);

}
