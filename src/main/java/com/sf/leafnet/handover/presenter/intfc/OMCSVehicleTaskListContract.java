/*
 * Contract for choosing load tasks. The presenter fetches the task list, task details, lock info
 * and the whole-line task, and is given an operate mode through setOperateMode. The view gets each
 * result plus a detail dialog and progress calls.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.QueryLoadTaskInfoResp;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.bean.OmcsLoadTaskListRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface OMCSVehicleTaskListContract {
    interface View extends MvpIView {

        /**
         * Unlike the other results in this View, this has no BaseException parameter.
         */
        void onQueryOmcsLoadTaskListResult(OmcsLoadTaskListRespBean response);

        /**
         * Takes a lock list, as queryAllOmcsTasksByRequireId does alongside its required id.
         */
        void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto task, List<LockInfo> list, BaseException exception);

        void queryLockInfoByRequiredIdResult(RfOmcsLoadUnloadTaskRespBean task, int type, List<LockInfo> list);

        void showProgress(String text);

        void cancelProgress();

        void onQueryOmcsTaskDetailResult(RfOmcsLoadUnloadTaskRespBean task, int type);

        void showTaskDetailDialog(QueryLoadTaskInfoResp response, String packageType);

    }

    interface Presenter extends MvpIPresenter<View> {

        void queryLoadStowage(OmcsLoadBatchBean batchBean, String deptCode);

        void queryOmcsLoadTaskList();

        void queryOmcsLoadTaskListForCreate();

        /**
         * The int here is named position, while queryLockInfoByRequiredIdResult names its int
         * type.
         */
        void queryLockInfoByRequireId(String string, RfOmcsLoadUnloadTaskRespBean task, int position);

        void queryOmcsVehicleTaskDetail(String deptCode, int position);

        void queryAllOmcsTasksByRequireId(String requiredId, List<LockInfo> lockList);

        void setOperateMode(String operateMode);
    }
}
