/*
 * Declares a one-request contract: the Presenter asks for the heavy joint-management task list,
 * and the View receives the outcome through a single callback.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.HeavyJointTaskBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

//*****************************

//
// HeavyJointTask
//
// 重货联管任务
//
//*****************************
public interface HeavyJointTaskContract {
    interface Presenter extends MvpIPresenter<View> {

        /**
         * 重货联管任务列表
         */
        void queryHeavyJointTaskList();
    }

    /**
     * The list and the exception arrive in the same call, so a handler has to work out from them
     * which one carries the outcome.
     */
    interface View extends MvpIView {

        /**
         * 获取重货联管任务列表结果
         */
        void onQueryHeavyJointTaskListResult(List<HeavyJointTaskBean> jobList, BaseException exception);
    }
}
