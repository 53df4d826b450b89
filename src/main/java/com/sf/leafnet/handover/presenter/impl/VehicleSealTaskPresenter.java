/*
 * Runs the electronic-lock steps of a seal or unseal task through sealTaskModule's reactive calls:
 * checking a lock code, matching a real lock to a virtual lock, uploading a single lock's state,
 * and completing the task. Each method returns at once when no view is attached. Otherwise it sets
 * the view's request flag, subscribes through addSubscription, and clears the flag in whichever
 * callback fires, then reports to the view under the lock code involved. State is shared through
 * static holders: uploadLockStatus writes BtLockExtCache.virtualLockCode, and completeSealTask
 * reads BtLockExtCache and OpenLockBean.mHolder. completeSealTask also records one gather entry
 * per real lock with the task's outcome.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.electroniclock.bean.CheckIfLockAvailableRes;
import com.sf.leafnet.electroniclock.bean.LockUploadCompleteBean;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.leafnet.electroniclock.bean.RecoveryLockReq;
import com.sf.leafnet.electroniclock.bean.SingleLockOptReq;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LockInfo;
import com.sf.leafnet.handover.model.impl.SealTaskImpl;
import com.sf.leafnet.handover.model.intfc.ISealTaskModule;
import com.sf.leafnet.handover.presenter.intfc.VehicleSealTaskConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 封车任务相关presenter
 */
public class VehicleSealTaskPresenter extends BasePresenter<VehicleSealTaskConstract.View> implements VehicleSealTaskConstract.Presenter {

    /**
     * Log tag used for the upload and completion messages in this presenter.
     */
    private static final String HANDOVER_TAG = "HandoverTag";

    /**
     * Source of every network call here; each method subscribes to the observable it returns.
     */
    ISealTaskModule sealTaskModule = new SealTaskImpl();

    @Override
    public void getBtInfo(String lockCode, String macCode, String btLockType, String lockAction) {
        // With no view attached, the request is never made, so nothing is subscribed and no flag
        // is set.
        if (mView == null)
            return;
        mView.onSetRequest(true);
        addSubscription(sealTaskModule.getBtInfo(lockCode, macCode, btLockType, lockAction)
                .subscribe(new ResultSubscriber<CheckIfLockAvailableRes>() {

                    @Override
                    public void _onSuccess(CheckIfLockAvailableRes result) {
                        if (mView == null)
                            return;
                        mView.onSetRequest(false);
                        // A null reply counts as unavailable, so the view receives false rather
                        // than a crash.
                        boolean available = false;
                        if(result != null) {
                            available = result.isAvailable();
                        }
                        mView.getSealCodeCheckResult(lockCode, available);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null)
                            return;
                        mView.onSetRequest(false);
                        mView.getSealCodeCheckResult(lockCode, false);
                    }
                }));
    }

    /**
     * Checks whether a real lock has a virtual counterpart and reports the outcome as a check
     * result keyed by the real lock code.
     */
    @Override
    public void queryVirtualLockByRealLock(String realLockCode, String macCode) {
        if (mView == null)
            return;
        mView.onSetRequest(true);
        addSubscription(sealTaskModule.queryVirtualLockByRealLock(realLockCode, macCode)
                .subscribe(new ResultSubscriber<Boolean>() {

                    @Override
                    public void _onSuccess(Boolean result) {
                        if (mView == null)
                            return;
                        mView.onSetRequest(false);
                        // The Boolean value itself is not examined: any successful emission, even
                        // false or null, reports the lock as valid.
                        mView.getSealCodeCheckResult(realLockCode, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null)
                            return;
                        mView.onSetRequest(false);
                        // Any error reports the lock as invalid.
                        mView.getSealCodeCheckResult(realLockCode, false);
                    }
                }));
    }

    /**
     * Uploads one lock operation. On success it caches the returned virtual lock code and updates
     * the lock lists for the given Bluetooth lock type.
     */
    @Override
    public void uploadLockStatus(SingleLockOptReq singleLockOptReq, String btLockType) {
        if (mView == null)
            return;
        mView.onSetRequest(true);
        addSubscription(sealTaskModule.uploadLockStatus(singleLockOptReq)
                .subscribe(new ResultSubscriber<LockUploadCompleteBean>() {
                    @Override
                    public void _onSuccess(LockUploadCompleteBean result) {
                        if (mView == null)
                            return;
                        mView.onSetRequest(false);
                        Log.i(HANDOVER_TAG, "uploadLockStatus success, " + result);
                        if (result != null) {
                            // Assigns whatever virtual code the reply holds, including null; later
                            // steps read it from this static cache.
                            BtLockExtCache.virtualLockCode = result.getVirtualLockCode();
                            VehicleTaskUtils.updateLockInfoList(result, btLockType);
                        }
                        // Success is reported under the request's lock code even when the reply is
                        // null and nothing was cached.
                        mView.onMaintainLockSuccess(singleLockOptReq.getLockCode());
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null)
                            return;
                        mView.onSetRequest(false);
                        Log.i(HANDOVER_TAG, "uploadLockStatus fail");
                        mView.onMaintainLockFail(singleLockOptReq.getLockCode());
                    }
                }));
    }

    /**
     * gatherInfo works as a template that is changed and resent once for each real lock, and
     * isSealTask picks the seal or the unseal gather event for every record.
     */
    @Override
    public void completeSealTask(MaintainVirtualLockReq maintainVirtualLockReq,
                                 List<com.sf.leafnet.handover.bean.LockInfo> mRealLockInfoList,
                                 HandoverGatherInfo gatherInfo, boolean isSealTask) {
        if (mView == null)
            return;
        mView.onSetRequest(true);
        addSubscription(sealTaskModule.completeSealLockTask(maintainVirtualLockReq)
                .subscribe(new ResultSubscriber<LockUploadCompleteBean>() {
                    @Override
                    public void _onSuccess(LockUploadCompleteBean result) {
                        if (mView == null)
                            return;
                        mView.onSetRequest(false);
                        // A null reply arriving through the success callback is handled as a
                        // failed completion.
                        if (result != null) {
                            Log.i(HANDOVER_TAG, "upload lock complete success!");
                            // The holder's lock info is replaced only when the reply has a
                            // non-empty virtual lock code.
                            if (!TextUtils.isEmpty(result.getVirtualLockCode())) {
                                com.sf.basebiz.bean.LockInfo info = new com.sf.basebiz.bean.LockInfo();
                                info.setLockCode(result.getVirtualLockCode());
                                OpenLockBean.mHolder.setLockInfo(info);
                            }

                            RecoveryLockReq lockBean = new RecoveryLockReq();
                            lockBean.setLoadType(BtLockExtCache.loaderType);
                            lockBean.setLockMac(OpenLockBean.mHolder.getBlutoothResult());
                            lockBean.setPlateNumber(BtLockExtCache.carNo);
                            lockBean.setRequireId(BtLockExtCache.requireId);
                            if(StringUtil.isNotBlank(UserInfo.getJointCode())) {
                                lockBean.setJointPointCode(UserInfo.getJointCode());
                            }

                            // A null or empty list sends no gather record, but the view still gets
                            // the result.
                            if (mRealLockInfoList != null && !mRealLockInfoList.isEmpty()) {
                                for (com.sf.leafnet.handover.bean.LockInfo lockInfo : mRealLockInfoList) {
                                    // The same gatherInfo is reused for each lock. With locks A
                                    // and B, two records are sent, the first with A and the second
                                    // with B, both with result "1".
                                    gatherInfo.setClose_car_code(lockInfo.getLockCode());
                                    // The success path sets only the lock code and the result, so
                                    // the reason and error code stay as the caller set them.
                                    gatherInfo.setResult("1");
                                    if(isSealTask)
                                        HandoverGatherUtils.getInstance().onHandoverVehicleSeal(gatherInfo);
                                    else
                                        HandoverGatherUtils.getInstance().onHandoverVehicleUnSeal(gatherInfo);
                                }
                            }
                            mView.completeSealTaskResult(true, null);
                        } else {
                            Log.i(HANDOVER_TAG, "upload lock complete fail!");
                            if (mRealLockInfoList != null && !mRealLockInfoList.isEmpty()) {
                                for (com.sf.leafnet.handover.bean.LockInfo lockInfo : mRealLockInfoList) {
                                    gatherInfo.setClose_car_code(lockInfo.getLockCode());
                                    // The null-reply path marks each lock with result "0" and
                                    // reason "4" but leaves the error code untouched.
                                    gatherInfo.setResult("0");
                                    gatherInfo.setReason("4");
                                    if(isSealTask)
                                        HandoverGatherUtils.getInstance().onHandoverVehicleSeal(gatherInfo);
                                    else
                                        HandoverGatherUtils.getInstance().onHandoverVehicleUnSeal(gatherInfo);
                                }
                            }
                            mView.completeSealTaskResult(false, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The base error handling runs first, even when the view has already been
                        // detached.
                        super._onError(e);
                        if (mView == null)
                            return;
                        mView.onSetRequest(false);
                        if (mRealLockInfoList != null && !mRealLockInfoList.isEmpty()) {
                            for (LockInfo lockInfo : mRealLockInfoList) {
                                gatherInfo.setClose_car_code(lockInfo.getLockCode());
                                gatherInfo.setResult("0");
                                gatherInfo.setReason("4");
                                // Unlike the null-reply path, this path also records the server
                                // error code from the BaseException.
                                gatherInfo.setError_code(e.getErrCode());
                                if(isSealTask)
                                    HandoverGatherUtils.getInstance().onHandoverVehicleSeal(gatherInfo);
                                else
                                    HandoverGatherUtils.getInstance().onHandoverVehicleUnSeal(gatherInfo);
                            }
                        }
                        // Only this path passes a message to the view; the success and null-reply
                        // paths pass null.
                        mView.completeSealTaskResult(false, e.getMessage());
                        Log.i(HANDOVER_TAG, "upload lock complete fail _onError!");
                    }
                }));
    }
}
