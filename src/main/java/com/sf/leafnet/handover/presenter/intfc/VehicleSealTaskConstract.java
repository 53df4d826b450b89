/*
 * Contract for the seal-task screen that handles electronic locks. The presenter syncs a virtual
 * lock from a real lock code and start place, uploads single-lock status, completes the seal task,
 * and calls getBtInfo with device details. The View gets toasts, a progress indicator, lock
 * maintenance success and failure messages, a seal code check result, and a flag for whether a
 * request is running.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.leafnet.electroniclock.bean.SingleLockOptReq;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LockInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * @description: 封单主界面
 */
public interface VehicleSealTaskConstract {
    interface View extends MvpIView {

        public void showToast(String msg , int duration);

        public void showProgress(String msg);

        public void cancelProgress();

        /**
         * Success half of onMaintainLockFail. Both carry only a message string, not a lock object.
         */
        public void onMaintainLockSuccess(String msg);

        /**
         * 维护电子锁失败
         */
        public void onMaintainLockFail(String msg);

        /**
         * 通知封车单锁关联状态
         */
        public void completeSealTaskResult(boolean succ ,String msg);

        /**
         * 获取封车码返回结果
         */
        public void getSealCodeCheckResult(String codeNum , boolean isSuccess);
        /**
         * 设置是否有进行主动操作
         * @param isRequesting true有网络请求 false 没有
         */
        public void onSetRequest(boolean isRequesting);

    }

    public interface Presenter extends MvpIPresenter<View> {
        /**
         * 同步最新的电子锁状态
         * @param lockCode 电子封铅
         */
        public void queryVirtualLockByRealLock(String lockCode, String startPlace);

        /**
         * 上传电子锁状态
         * @param reqBody 电子锁操作请求
         * @param retCode
         */
        public void uploadLockStatus(SingleLockOptReq reqBody, String retCode);

        /**
         * Takes the lock request, the lock list, handover gather info and an isFirstCheck flag.
         * The View's completeSealTaskResult carries a success flag and a message.
         */
        public void completeSealTask(MaintainVirtualLockReq retInfo , List<LockInfo> listData, HandoverGatherInfo handGather,boolean isFirstCheck);
        /**
         * Passes a codeNum together with a device address, a device name and gatherDev.
         */
        public void getBtInfo(String codeNum , String deviceAddress , String deviceName, String gatherDev);
    }
}
