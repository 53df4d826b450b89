/*
 * Declares the view and presenter pair for confirming a seal task, once with only a required id
 * and once with a vehicle location record id and bar code added. Each presenter request has a view
 * callback with the same comment, and each callback takes a success flag and a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface NewSealScanConstract {
    interface View extends MvpIView {

        //新整车封车确认封车任务
        void onConfirmSealTaskResult(boolean success, BaseException exception);
        //新整车封车带任务号封车
        void onConfirmSealTaskWithRequiredIdResult(boolean success, com.sf.basebiz.net.exception.BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {

        //新整车封车确认封车任务
        void getConfirmSealTask(String requiredId, String deptCode, List<String> containerCodes, List<String> mItemList);
        //新整车封车带任务号封车
        void getConfirmSealTaskWithRequiredId(String vehicleLocationRecordReqId, String requiredId, String deptCode, List<String> containerCodes, List<String> mItemList, String barCode);

    }
}
