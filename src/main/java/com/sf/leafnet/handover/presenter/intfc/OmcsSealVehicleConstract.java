/*
 * Contract for sealing a vehicle. The presenter submits the seal request, checks whether a seal
 * code can be locked for a requirement task, and completes the seal task with lock and gather
 * info. The view gets each result and a flag for intercept power.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LockInfo;
import com.sf.leafnet.handover.bean.OmcsSealTaskReqBean;
import com.sf.leafnet.handover.bean.OmcsSealUnsealCompleteReqBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface OmcsSealVehicleConstract {
    interface View extends MvpIView {

        void onVehicleSealResult(String response, com.sf.basebiz.net.exception.BaseException exception);

        void onCheckSealCodeLockableResult(String sealCode, boolean lockable);

        void onCompleteSealTaskResult(boolean response, BaseException exception);

        void onSetRequest(boolean hasInterceptedPower);
    }

    interface Presenter extends MvpIPresenter<View> {

        void vehicleSeal(OmcsSealTaskReqBean submitReq, boolean isFragmentDestroyed);

        void checkSealCodeLockable(String sealCode, String requirementTaskId);

        /**
         * This LockInfo comes from com.sf.leafnet.handover.bean, not the
         * com.sf.basebiz.bean.LockInfo used by other contracts, so their lists cannot be passed
         * here.
         */
        void completeSealTask(OmcsSealUnsealCompleteReqBean data, List<LockInfo> lockInfo, HandoverGatherInfo uploadBean);
    }
}
