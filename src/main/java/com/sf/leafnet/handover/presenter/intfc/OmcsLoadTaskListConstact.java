/*
 * Contract for a load task list with detail, lock, rider and high-speed queries. Several requests
 * take an OMCSChooseTaskParam, a task dto or an int, and the matching view callbacks take the same
 * types. The view also gets a detail dialog and progress calls.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OMCSChooseTaskParam;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.HighSpeedBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface OmcsLoadTaskListConstact {

    interface View extends MvpIView {

        /**
         * Takes an int type and a position, as queryOMCSVehicleTaskDetail does.
         */
        void queryOmcsTaskDetailResult(OMCSVehicleLoadUnloadTaskDto data, int mOtherData, int position);

        void showDetailDialog(OMCSVehicleLoadTaskDto info,String packageType);

        /**
         * Takes an int here, where the other contracts' showProgress takes text.
         */
        void showProgress(int otherData);

        void hideProcess();

        /**
         * The first three parameters match the OMCSChooseTaskParam, task dto and int passed to
         * queryLockInfoByRequireId, and the lock list is added.
         */
        void queryLockInfoByRequiredIdResult(OMCSChooseTaskParam otherData, OMCSVehicleLoadUnloadTaskDto data, int mOtherData, List<LockInfo> list);

        void resultOMCSVehicleTask(OMCSVehicleLoadUnloadTaskDto dto, int otherData);

        void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto data, OMCSChooseTaskParam otherData, List<LockInfo> list, BaseException exception);

        /**
         * Takes a position, as queryClickOMCSVehicleTaskDetail does, along with a time value and a
         * task id.
         */
        void queryClickOmcsTaskDetailResult(OMCSVehicleLoadUnloadTaskDto dto, int time, String taskId, int position);

        void showHighSpeedData(List<HighSpeedBean> dtoList);
    }

    interface Presenter extends MvpIPresenter<View> {

        void queryOMCSVehicleTaskDetail(String deptCode, int type, int position, String taskType);

        void queryClickOMCSVehicleTaskDetail(OMCSVehicleLoadTaskDto taskListBean, int mType, String taskType, int position);

        void getOMCSVehicleTask(String deptCode, int type);

        void queryLockInfoByRequireId(String requirementTaskId, OMCSChooseTaskParam otherData, OMCSVehicleLoadUnloadTaskDto otherData1, int mHasHighWaybillCount);

        /**
         * No view callback in this contract is named for rider info.
         */
        void queryRiderInfo(OMCSVehicleLoadTaskDto taskListBean);

        /**
         * Takes no arguments, and its data type matches showHighSpeedData.
         */
        void queryHighSpeed();

        void queryAllOmcsTasksByRequireId(String requirementTaskId, OMCSChooseTaskParam otherData, List<LockInfo> list);
    }
}
