/*
 * Declares the MVP contract for the new task code scan screen. The Presenter queries the seal task
 * list, a seal task by scanned code, or a new task list by vehicle source and type. The View has a
 * matching callback for each that takes a list of LoadSealTaskListResp and a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 新版扫描任务码activity的Contract
 *
 */

public interface NewScanTaskCodeConstract {
    /**
     * All three callbacks share the same shape: a list and an exception.
     */
    interface View extends MvpIView {
        void onQuerySealTaskListResult(List<LoadSealTaskListResp> data, BaseException e);

        void onCheckSealTaskResult(List<LoadSealTaskListResp> data, BaseException e);

        void onNewTaskListResult(List<LoadSealTaskListResp> data, BaseException e);
    }

    /**
     * Presenter side with three queries.
     */
    interface Presenter extends MvpIPresenter<View> {

        /**
         * Takes no arguments.
         */
        void querySealTaskList();

        /**
         * Its result goes to onCheckSealTaskResult.
         */
        void querySealTaskByTaskCode(String scanCode);

        /**
         * Despite the name, it takes a vehicle source and a type, not a task code; its result goes
         * to onNewTaskListResult.
         */
        void queryNewTaskListByTaskCode(String vehicleSource, String type);
    }
}
