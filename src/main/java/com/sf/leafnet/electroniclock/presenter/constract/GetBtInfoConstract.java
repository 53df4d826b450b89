/*
 * Defines the MVP contract for fetching Bluetooth lock information. The Presenter declares
 * requests to look up lock data for a task, check close-lock content, complete a Bluetooth locker
 * task and unbind a lock from a car. The View declares callbacks for these results, success and
 * failure, plus invalid-lock, unexpected-lock and recycle-lock cases.
 */
package com.sf.leafnet.electroniclock.presenter.constract;

import com.sf.leafnet.electroniclock.bean.CheckIfLockAvailableRes;
import com.sf.leafnet.electroniclock.bean.LockDetail;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface GetBtInfoConstract {

  interface View extends MvpIView {

    void getBluetooth(CheckIfLockAvailableRes bean);

    void getBluetoothFail(String msg);

    void onUploadFail(String msg);

    void onAddLock(int create);

    void onUnbindSuccess();

    void onUnbindFail();

    void onCloseLock();


    void onCheckLockFail();

    void onLockInvalid(String msg);

    void onRecycleLockTips(boolean hasRecycleRole, boolean isRecycleTask);

    void onUnexpectLock();
  }

  interface Presenter extends MvpIPresenter<GetBtInfoConstract.View> {

    void getBtInfo(String taskId, String taskType, String mergeCode, String pairType);

    void checkCloseLock(String content);

    void completeBtLockerTask(MaintainVirtualLockReq req);

    void unbindLockAndCar(LockDetail detail, String carNo);
  }
}
