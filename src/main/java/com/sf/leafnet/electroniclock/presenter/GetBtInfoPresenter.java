/*
 * Runs the check, bind and completion steps for a scanned Bluetooth lock and reports them to
 * GetBtInfoConstract.View. getBtInfo checks whether a scanned code is available. checkCloseLock
 * fetches the car's bound locks and rebuilds LockManager's closed and scanned sets, then decides
 * whether to close the current lock, add one or flag it as unexpected. unbindLockAndCar removes a
 * lock from the car. completeBtLockerTask stores any returned virtual lock code in
 * OpenLockBean.mHolder and always asks checkRecycleLock about recovery, which reports through the
 * two-argument recycle tips. Requests take car number and require id from BtLockExtCache and the
 * joint code from UserInfo.
 */
package com.sf.leafnet.electroniclock.presenter;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.electroniclock.bean.CheckIfLockAvailableRes;
import com.sf.leafnet.electroniclock.bean.LockAndCarInfo;
import com.sf.leafnet.electroniclock.bean.LockDetail;
import com.sf.leafnet.electroniclock.bean.LockUploadCompleteBean;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.leafnet.electroniclock.bean.QueryStatusAndBindLocksReq;
import com.sf.leafnet.electroniclock.bean.RecoveryLockReq;
import com.sf.leafnet.electroniclock.bean.RecoveryLockRes;
import com.sf.leafnet.electroniclock.bean.UnbindLockAndCarReq;
import com.sf.leafnet.electroniclock.bean.UnbindLockAndCarRes;
import com.sf.leafnet.electroniclock.moudle.interf.GetBtInfoModule;
import com.sf.leafnet.electroniclock.moudle.interf.Impl.CloseLockImpl;
import com.sf.leafnet.electroniclock.moudle.interf.Impl.GetBtInfoImpl;
import com.sf.leafnet.electroniclock.moudle.interf.LockManager;
import com.sf.leafnet.electroniclock.presenter.constract.GetBtInfoConstract;
import com.tencent.mars.xlog.Log;

/**
 * 获取蓝牙锁信息
 */
public class GetBtInfoPresenter extends BasePresenter<GetBtInfoConstract.View>
        implements GetBtInfoConstract.Presenter {
    /**
     * Shared by getBtInfo, checkCloseLock and unbindLockAndCar; completeBtLockerTask and
     * checkRecycleLock create their own module instances.
     */
    private GetBtInfoModule getInfoImpl = new GetBtInfoImpl();

    @Override
    public void getBtInfo(String code, String carNo, String requireId, String jointCode) {
        addSubscription(getInfoImpl.getBtInfo(code, carNo, requireId, jointCode)

                .subscribe(new ResultSubscriber<CheckIfLockAvailableRes>() {
                    @Override
                    public void _onSuccess(CheckIfLockAvailableRes result) {
                        // An unavailable code is reported with an empty message, while a request
                        // failure below passes the exception text instead.
                        if (result.isAvailable()) {
                            mView.getBluetooth(result);
                        } else {
                            mView.getBluetoothFail("");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // The view is told of the failure before the base handler runs.
                        mView.getBluetoothFail(t.toString());
                        super.onError(t);


                    }
                }));
    }

    @Override
    public void checkCloseLock(String btMac) {
        QueryStatusAndBindLocksReq req = new QueryStatusAndBindLocksReq();
        req.setLockMac(btMac);
        req.setPlateNumber(BtLockExtCache.carNo);
        req.setRequireId(BtLockExtCache.requireId);
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            req.setJointPointCode(UserInfo.getJointCode());
        }
        addSubscription(getInfoImpl.verifyCloseLock(req)

                .subscribe(new ResultSubscriber<LockAndCarInfo>() {
                    @Override
                    public void _onSuccess(LockAndCarInfo carInfo) {
                        // Both sets are cleared before the response is inspected, so entries from
                        // an earlier check never survive, even when the response is null or the
                        // lock is unavailable.
                        LockManager.getInstance().getCurClosedLock().clear();
                        LockManager.getInstance().getCurScannedLocks().clear();
                        if (carInfo != null) {
                            // An unavailable lock stops the check here; the reason is passed on,
                            // or an empty string when the server gives none, and bound locks are
                            // not examined.
                            if ("UNAVAILABLE".equals(carInfo.getLockStatus())) {
                                mView.onLockInvalid(carInfo.getLockUnavailableReason() != null ? carInfo.getLockUnavailableReason() : "");
                            } else {
                                // A car with no binding, or with a null or empty lock list, leads
                                // straight to closing this lock.
                                if (carInfo.isCarBindLockFlag() && carInfo.getBindLocks() != null && carInfo.getBindLocks().size() != 0) {
                                    // Fewer bound locks than doors leaves room for this lock: for
                                    // example 2 locks on a 3-door car calls onCloseLock without
                                    // recording anything in LockManager.
                                    if (carInfo.getBindLocks().size() < carInfo.getCarDoorNum()) {
                                        mView.onCloseLock();
                                    } else if (carInfo.getCarDoorNum() == carInfo.getBindLocks().size()) {
                                        LockManager.getInstance().setBindLocks(carInfo.getBindLocks());
                                        boolean isCurLockInList = false;
                                        for (int i = 0; i < carInfo.getBindLocks().size(); i++) {
                                            LockDetail lockDetail = carInfo.getBindLocks().get(i);
                                            if (lockDetail != null) {
                                                if ("CLOSE".equals(lockDetail.getCurrentRequireStatus())) {
                                                    // Locks already closed for this requirement go into
                                                    // the closed set; null entries are skipped entirely.
                                                    LockManager.getInstance().getCurClosedLock().add(lockDetail.getLockMac());
                                                }
                                                // Locks flagged for the current department go into
                                                // the scanned set, independent of their close
                                                // status.
                                                if (lockDetail.isCurrentDeptOperateFlag()) {
                                                    LockManager.getInstance().getCurScannedLocks().add(lockDetail.getLockMac());
                                                }
                                                // Membership is an exact string match of the MAC;
                                                // blank MACs never match.
                                                if (StringUtil.isNotBlank(lockDetail.getLockMac()) && lockDetail.getLockMac().equals(btMac)) {
                                                    isCurLockInList = true;
                                                }
                                            }
                                        }
                                        if (!isCurLockInList) {
                                            // This lock is not among the car's full set of locks.
                                            // If LockManager, after the rebuild above, reports no
                                            // unclosed locks, the view is offered an add with the
                                            // door count; otherwise the lock is flagged as
                                            // unexpected.
                                            if (LockManager.getInstance().getUnClosedLocks().size() == 0) {
                                                mView.onAddLock(carInfo.getCarDoorNum());
                                            } else {
                                                mView.onUnexpectLock();
                                            }
                                        } else {
                                            mView.onCloseLock();
                                        }
                                    } else {
                                        // Reached only when the car has more bound locks than
                                        // doors.
                                        Log.e("btlocker_close_or_open_tag", "unexpected condition!");
                                        mView.onCheckLockFail();
                                    }
                                } else {
                                    mView.onCloseLock();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed query only reaches the base handler; the view receives no
                        // callback.
                        super.onError(t);
                    }
                }));
    }

    @Override
    public void unbindLockAndCar(LockDetail lockDetail, String replaceFlag) {
        // lockDetail must be non-null, since its code and MAC identify the lock to unbind;
        // replaceFlag is sent unchanged as the replace type.
        UnbindLockAndCarReq req = new UnbindLockAndCarReq();
        req.setLockCode(lockDetail.getLockCode());
        req.setLockMac(lockDetail.getLockMac());
        req.setPlateNumber(BtLockExtCache.carNo);
        req.setRequireId(BtLockExtCache.requireId);
        req.setReplaceType(replaceFlag);
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            req.setJointPointCode(UserInfo.getJointCode());
        }
        addSubscription(getInfoImpl.unbindLockAndCar(req)

                .subscribe(new ResultSubscriber<UnbindLockAndCarRes>() {
                    @Override
                    public void _onSuccess(UnbindLockAndCarRes res) {
                        mView.onUnbindSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The base handler runs first, then the view is told the unbind failed.
                        mView.onUnbindFail();
                    }
                }));
    }

    @Override
    public void completeBtLockerTask(MaintainVirtualLockReq reqBean) {
        // A new CloseLockImpl is created per call, since this presenter's field holds only a
        // GetBtInfoModule.
        addSubscription(new CloseLockImpl().completeBtLockerTask(reqBean)

                .subscribe(new ResultSubscriber<LockUploadCompleteBean>() {
                    @Override
                    public void _onSuccess(LockUploadCompleteBean lockUploadCompleteBean) {
                        // A null body counts as a failed upload and is reported with a null
                        // message.
                        if (lockUploadCompleteBean != null) {
                            Log.i("BtLockerTag", "upload lock complete success!");
                            if (!TextUtils.isEmpty(lockUploadCompleteBean.getVirtualLockCode())) {
                                LockInfo lockInfo = new LockInfo();
                                lockInfo.setLockCode(lockUploadCompleteBean.getVirtualLockCode());
                                OpenLockBean.mHolder.setLockInfo(lockInfo);
                            }
                            // Built the same way as in CloseLockPresenter, so the shared cache
                            // must be filled before completion.
                            RecoveryLockReq req = new RecoveryLockReq();
                            req.setLoadType(BtLockExtCache.loaderType);
                            req.setLockMac(OpenLockBean.mHolder.getBlutoothResult());
                            req.setPlateNumber(BtLockExtCache.carNo);
                            req.setRequireId(BtLockExtCache.requireId);
                            if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
                                req.setJointPointCode(UserInfo.getJointCode());
                            }
                            // Unlike CloseLockPresenter, recovery is always queried here, whatever
                            // the unlock flag or load type.
                            checkRecycleLock(req);
                        } else {
                            Log.i("BtLockerTag", "upload lock complete fail!");
                            mView.onUploadFail(null);
                        }
                    }

                    @Override
                    public void _onError(BaseException exception) {
                        // Error code "30509318" always becomes recycle tips (true, false); every
                        // other error goes to the base handler and no view failure callback is
                        // made here.
                        if (TextUtils.equals("30509318", exception.getErrCode())) {
                            mView.onRecycleLockTips(true, false);
                        } else {
                            super._onError(exception);
                        }
                        Log.i("BtLockerTag", "upload lock complete fail _onError!");
                    }
                }));
    }

    /**
     * Maps the server's answer onto the recycle tips: a true status gives (false, true), and
     * anything else gives (false, false).
     */
    private void checkRecycleLock(RecoveryLockReq req) {
        addSubscription(new GetBtInfoImpl().recoveryLock(req)
                .subscribe(new ResultSubscriber<RecoveryLockRes>() {
                    @Override
                    public void _onSuccess(RecoveryLockRes res) {
                        if (res != null && res.isStatus()) {
                            mView.onRecycleLockTips(false, true);
                        } else {
                            mView.onRecycleLockTips(false, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query is shown exactly like a negative answer, and the base
                        // handler is not called.
                        mView.onRecycleLockTips(false, false);
                    }


                }));
    }
}
