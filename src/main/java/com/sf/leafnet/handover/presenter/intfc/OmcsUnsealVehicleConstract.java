/*
 * Declares the view and presenter pair for unsealing a vehicle. Presenter takes request beans,
 * waybill numbers, a lock code and a vehicle number, and View receives the outcomes. Four of the
 * six View callbacks take a result together with a BaseException, so one method covers both the
 * success path and the failure path. The implementation decides which of the two arguments it
 * fills.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LockInfo;
import com.sf.leafnet.handover.bean.OmcsSealUnsealCompleteReqBean;
import com.sf.leafnet.handover.bean.OmcsUnsealTaskReqBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface OmcsUnsealVehicleConstract {

    interface View extends MvpIView {

        void onCompleteUnsealTaskResult(boolean isSuccess, BaseException e);

        void queryHighValuePhotoResult(List<String> pathList, BaseException e);

        void onVehicleUnsealResult(String result, BaseException e);

        void onCheckSealCodeUnlockableResult(String info, boolean unlockable);

        void onSetRequest(boolean request);

        void showQueryTempInfoByCar(ColdTemperatureInfoRes tempInfo, BaseException e);
    }


    interface Presenter extends MvpIPresenter<View> {

        void vehicleUnseal(OmcsUnsealTaskReqBean unsealTaskReqBean);

        /**
         * Takes the completion request, the lock list and the gathered handover info in one call,
         * so the caller must have all three ready before completing the task.
         */
        void completeUnsealTask(OmcsSealUnsealCompleteReqBean sealUnsealCompleteReqBean, List<LockInfo> lockInfoList, HandoverGatherInfo gatherInfo);

        void queryHighValuePhoto(List<String> waybillNos);

        void checkSealCodeUnlockable(String info, String lockCode);

        void queryTemperatureInfoByCar(String vehicleNo);
    }
}
