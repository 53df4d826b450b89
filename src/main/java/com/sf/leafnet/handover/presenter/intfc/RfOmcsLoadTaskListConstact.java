/*
 * Contract for the OMCS load task list. The presenter queries task lists, all tasks under a
 * require id, a task's detail, lock info, high-speed data and load stowage. The View gets lists,
 * details, lock info, a detail dialog and progress changes. Operate type is an int in the detail
 * and lock queries, but setOperateMode takes it as a String.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.QueryLoadTaskInfoResp;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.HighSpeedBean;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.bean.OmcsLoadTaskListRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface RfOmcsLoadTaskListConstact {
    
    interface View extends MvpIView {

        void onQueryOmcsLoadTaskListResult(OmcsLoadTaskListRespBean taskRespBean);

        /**
         * Carries a lock list next to the whole-line task, the same List<LockInfo> type that
         * queryAllOmcsTasksByRequireId takes from its caller.
         */
        void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto wholeLineTaskDto,
                                       List<LockInfo> lockInfoList, BaseException e);

        void onQueryOmcsTaskDetailResult(RfOmcsLoadUnloadTaskRespBean vehicleLoadTaskDetail, int operateType);

        /**
         * Carries the same task detail and int operate type that queryLockInfoByRequireId takes,
         * plus the lock list that was found.
         */
        void queryLockInfoByRequiredIdResult(RfOmcsLoadUnloadTaskRespBean wholeLineTaskDetail,
                                             int operateType, List<LockInfo> lockInfos);

        void showHighSpeedData(List<HighSpeedBean> highSpeedList);

        void hideProcess();

        /**
         * showProgress takes an int type but hideProcess takes none, so a single hide call cannot
         * tell which progress type it ends.
         */
        void showProgress(int type);

        void showTaskDetailDialog(QueryLoadTaskInfoResp taskDetailInfoResp, String requId);
    }

    interface Presenter extends MvpIPresenter<View> {

        void queryOmcsLoadTaskList();

        void queryOmcsLoadTaskListForCreate();

        void queryAllOmcsTasksByRequireId(String requireId, List<LockInfo> lockInfoList);

        void queryOmcsVehicleTaskDetail(String taskNo, int operateType);

        void queryLockInfoByRequireId(String requireId, RfOmcsLoadUnloadTaskRespBean wholeLineTaskDetail, int operateType);

        void queryHighSpeed();

        /**
         * Takes a require id next to the batch bean, so the caller has to know both before
         * querying stowage.
         */
        void queryLoadStowage(OmcsLoadBatchBean loadBatchBean, String requireId);

        void setOperateMode(String operateType);
    }
}
