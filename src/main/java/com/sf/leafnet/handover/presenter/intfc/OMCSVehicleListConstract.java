/*
 * Contract for a task list with tabs. The presenter queries tasks for a department and a tab
 * index, and lock info for a requirement task id. The view gets the task together with its tab
 * index, the lock list, and calls to show and cancel progress.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface OMCSVehicleListConstract {
    interface View extends MvpIView {

        void getLockInfo(List<LockInfo> list);

        void cancelProgress();

        void showProgress(String text);

        void resultOMCSVehicleTask(OMCSVehicleLoadUnloadTaskDto task, int tabIndex);
    }

    interface Presenter extends MvpIPresenter<View> {

        void queryLockInfoByRequireId(String requirementTaskId);

        void getOMCSVehicleTask(String deptCode, int tabIndex);
    }
}
