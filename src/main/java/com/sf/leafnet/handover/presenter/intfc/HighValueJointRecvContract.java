/*
 * MVP contract for high-value joint receiving: the Presenter queries a task from a scanned string
 * and vehicle number, updates the unload task with a list of ContentInfo, and deletes single
 * entries by express. The View receives each outcome through one of three callbacks.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.QueryTaskByScanRes;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface HighValueJointRecvContract {

    interface View extends MvpIView {

        /**
         * isSingle, fromScan, the vehicle number and the content list come back with the result,
         * so the view can tie the response to the scan that caused it.
         */
        void onUpdateUnLoadTaskResult(UpdateTaskResultBean resultBean, boolean isSingle, String fromScan, String vehicleNo, List<ContentInfo> contentInfoList);

        void onQueryTaskByScanResult(QueryTaskByScanRes res, BaseException e);

        /**
         * Reports success as a boolean with an error message, not a BaseException, and returns the
         * same int type that onDeleteTaskUnloadListByExpress received.
         */
        void onDeleteTaskUnloadResult(boolean isSuccess, String errorMsg, String fromScan, int type);

    }

    interface Presenter extends MvpIPresenter<View> {

        void queryTaskByScan(String originStr, String vehicleNo);

        void onUpdateUnLoadTask(VehicleTaskBean vehicleTaskBean, List<ContentInfo> contentInfoList);

        void onDeleteTaskUnloadListByExpress(ContentInfo contentInfo, int type);
    }

}
