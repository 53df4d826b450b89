/*
 * Sends close-lock requests through a CloseLockMoudle and a GetBtInfoImpl and reports each outcome
 * to the ResultView. uploadLockStatus caches the returned virtual lock code in BtLockExtCache.
 * completeBtLockerTask stores any returned virtual lock code in OpenLockBean.mHolder. It then
 * builds a recovery request from BtLockExtCache, the holder's Bluetooth result and the user's
 * joint code, and hands it to checkRecycleLock, which chooses between recycle tips and plain
 * upload success. updateBindLockInfo asks the server for the car's bound locks and tells the view
 * whether every one is closed; all requests are registered through addSubscription.
 */
package com.sf.leafnet.electroniclock.presenter;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.electroniclock.bean.LockAndCarInfo;
import com.sf.leafnet.electroniclock.bean.LockDetail;
import com.sf.leafnet.electroniclock.bean.LockUploadCompleteBean;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.leafnet.electroniclock.bean.QueryStatusAndBindLocksReq;
import com.sf.leafnet.electroniclock.bean.RecoveryLockReq;
import com.sf.leafnet.electroniclock.bean.RecoveryLockRes;
import com.sf.leafnet.electroniclock.bean.SingleLockOptReq;
import com.sf.leafnet.electroniclock.moudle.interf.CloseLockMoudle;
import com.sf.leafnet.electroniclock.moudle.interf.GetBtInfoModule;
import com.sf.leafnet.electroniclock.moudle.interf.Impl.CloseLockImpl;
import com.sf.leafnet.electroniclock.moudle.interf.Impl.GetBtInfoImpl;
import com.sf.leafnet.electroniclock.presenter.constract.CloseLockConstract;
import com.tencent.mars.xlog.Log;

/**
 * 关锁
 *
 */
public class CloseLockPresenter extends BasePresenter<CloseLockConstract.ResultView> implements CloseLockConstract.ResultPresenter {
    /**
     * One module instance per presenter, shared by the status upload, the OMCS completion and the
     * task completion calls.
     */
    CloseLockMoudle closeLockImpl = new CloseLockImpl();
    /**
     * Prefix for log lines under the BtLockerTag tag; the success line appends the raw response
     * right after it, as mTAG + response + "success".
     */
    public String mTAG = "BtLockActivity.class";

    @Override
    public void uploadLockStatus(SingleLockOptReq postBean) {
        addSubscription(closeLockImpl.uploadLockStatus(postBean)

                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String s) {
                        Log.i("BtLockerTag", mTAG + s + "success");
                        // The response arrives as a raw string and is parsed here; if parsing
                        // yields null, the cached virtual lock code is left as it was, yet the
                        // view is still told the upload succeeded.
                        LockUploadCompleteBean lockUploadCompleteBean = GsonUtil.obj2Bean(s, LockUploadCompleteBean.class);
                        if (lockUploadCompleteBean != null) {
                            // Overwrites the shared static code for every later step, with null if
                            // the parsed bean carries none.
                            BtLockExtCache.virtualLockCode = lockUploadCompleteBean.getVirtualLockCode();
                        }

                        mView.onMaintainLockSuccess();
                    }

                    @Override
                    public void _onError(BaseException e) {

                        Log.i("BtLockerTag", mTAG + "faile");
                        // On failure the cached virtual lock code is not touched; only the view is
                        // notified.
                        mView.onMaintainLockFail();
                    }
                }));
    }

    @Override
    public void completeOMCSLoadTask(OMCSCompleteUploadBean postBean) {
        addSubscription(closeLockImpl.completeOMCSLoadTask(postBean)

                .subscribe(new ResultSubscriber<OMCSUnpackList>() {
                    @Override
                    public void _onSuccess(OMCSUnpackList s) {
                        Log.i("BtLockerTag", mTAG + "oploadFVPsuccess");
                        // The unpack list is handed to the view unchanged, with no null check.
                        mView.completeOMCSSuccess(s);
                    }

                    @Override
                    public void _onError(BaseException e) {

                        Log.i("BtLockerTag", mTAG + "oploadFVPfaile");
                        // The toast reads as error code, a space, then message; the view gets no
                        // failure callback on this path.
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                    }
                }));
    }

    @Override
    public void completeBtLockerTask(MaintainVirtualLockReq req1, int completeType) {
        // completeType is used twice: by the error branch below and by checkRecycleLock, where 1
        // selects the two-argument recycle tips.
        addSubscription(closeLockImpl.completeBtLockerTask(req1)
                .subscribe(new ResultSubscriber<LockUploadCompleteBean>() {
                    @Override
                    public void _onSuccess(LockUploadCompleteBean lockUploadCompleteBean) {
                        // A null body counts as a failed upload and is reported with a null
                        // message.
                        if (lockUploadCompleteBean != null) {
                            Log.i("BtLockerTag", "upload lock complete success!");
                            // A null or empty virtual code leaves the holder's existing lock info
                            // in place.
                            if (!TextUtils.isEmpty(lockUploadCompleteBean.getVirtualLockCode())) {
                                LockInfo lockInfo = new LockInfo();
                                lockInfo.setLockCode(lockUploadCompleteBean.getVirtualLockCode());
                                OpenLockBean.mHolder.setLockInfo(lockInfo);
                            }
                            // The recovery request reads the shared cache, so BtLockExtCache's
                            // loaderType, carNo and requireId must already be set when this task
                            // completes.
                            RecoveryLockReq req = new RecoveryLockReq();
                            req.setLoadType(BtLockExtCache.loaderType);
                            req.setLockMac(OpenLockBean.mHolder.getBlutoothResult());
                            req.setPlateNumber(BtLockExtCache.carNo);
                            req.setRequireId(BtLockExtCache.requireId);
                            // The joint point code is only sent when the user has a non-blank one;
                            // otherwise the field keeps its default.
                            if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
                                req.setJointPointCode(UserInfo.getJointCode());
                            }
                            // The unlock flag comes from the original request req1, not from the
                            // server's response.
                            checkRecycleLock(req, req1.getUnlockFlag(), completeType);
                        } else {
                            Log.i("BtLockerTag", "upload lock complete fail!");
                            mView.onUploadFail(null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Only when completeType is 1 does error code "30509318" become recycle
                        // tips (true, false); any other code, or any other completeType, reports
                        // the error message as an upload failure.
                        if (completeType == 1 && TextUtils.equals("30509318", e.getErrCode())) {
                            mView.onRecycleLockTips(true, false);
                        } else {
                            mView.onUploadFail(e.getErrMsg());
                        }
                        Log.i("BtLockerTag", "upload lock complete fail _onError!");
                    }
                }));
    }

    @Override
    public void updateBindLockInfo(String btMac) {
        // A fresh GetBtInfoImpl is created on every call rather than kept as a field.
        GetBtInfoModule imp = new GetBtInfoImpl();
        QueryStatusAndBindLocksReq req = new QueryStatusAndBindLocksReq();
        req.setLockMac(btMac);
        req.setPlateNumber(BtLockExtCache.carNo);
        req.setRequireId(BtLockExtCache.requireId);
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            req.setJointPointCode(UserInfo.getJointCode());
        }
        addSubscription(imp.verifyCloseLock(req)
                .subscribe(new ResultSubscriber<LockAndCarInfo>() {
                    @Override
                    public void _onSuccess(LockAndCarInfo carInfo) {
                        // Starts true, so a null response, a car with no bound locks or a null
                        // lock list all count as fully closed. With statuses CLOSE, CLOSE and
                        // null, the null status is not "CLOSE" and the result is false. Null
                        // entries in the list are skipped.
                        boolean isAllClosed = true;
                        if (carInfo != null && carInfo.isCarBindLockFlag()) {
                            if (carInfo.getBindLocks() != null) {
                                for (LockDetail detail : carInfo.getBindLocks()) {
                                    if (detail != null && !"CLOSE".equals(detail.getCurrentRequireStatus())) {
                                        isAllClosed = false;
                                    }
                                }
                            }
                        }
                        if (isAllClosed) {
                            mView.onAllLocked();
                        } else {
                            mView.onUnclosedLockTips();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed query only reaches the base handler; neither onAllLocked nor
                        // onUnclosedLockTips is called.
                        super.onError(t);
                    }
                }));
    }

    /**
     * Decides what the view sees after a successful completion. It may first query the server to
     * ask whether the lock must be recovered, with the view callback depending on completeType.
     */
    private void checkRecycleLock(RecoveryLockReq req, int unlockFlag, int completeType) {

        // Recovery is only queried for recycle unlocks or d2 load type
        if (unlockFlag == 1 || "d2".equals(req.getLoadType())) {
            addSubscription(new GetBtInfoImpl().recoveryLock(req)
                    .subscribe(new ResultSubscriber<RecoveryLockRes>() {
                        @Override
                        public void _onSuccess(RecoveryLockRes res) {
                            // For completeType 1 the answer goes to the two-argument tips, with
                            // the server status as the second argument. Otherwise a true status
                            // shows the plain tips and a false or null result counts as upload
                            // success.
                            if (completeType == 1) {
                                if (res != null && res.isStatus()) {
                                    mView.onRecycleLockTips(false, true);
                                } else {
                                    mView.onRecycleLockTips(false, false);
                                }
                            } else {
                                if (res != null && res.isStatus()) {
                                    mView.onRecycleLockTips();
                                } else {
                                    mView.onUploadSuccess();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // With unlockFlag 1 a failed query is shown as a negative recycle
                            // answer. Otherwise, when the query ran only because of the "d2" load
                            // type, the error goes to the base handler and completion is still
                            // reported as successful.
                            if (unlockFlag == 1) {
                                mView.onRecycleLockTips(false, false);
                            } else {
                                super.onError(e);
                                mView.onUploadSuccess();
                            }
                        }


                    }));
        } else {
            // No recovery query is needed, so completion is reported at once.
            mView.onUploadSuccess();
        }

    }
}
