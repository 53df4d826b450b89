/*
 * Contract for one task's detail: the Presenter loads it by numeric id and handles a task bean,
 * and the View gets the bean, a failure message, or a success call with no data.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.TaskDetailBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

//*****************************
//
// TaskDetailConstract
//
// 任务详情
//
//*****************************
public interface TaskDetailConstract {

    interface Presenter extends MvpIPresenter<View>{
        public void getTaskDetail(long id);
        public void dealTask(TaskDetailBean bean);
    }

    interface View extends MvpIView {
        public void onGetTaskDetailSuccess(TaskDetailBean bean);
        public void onGetTaskDetailFail(String errMsg);
        public void onDealTaskSuccess();
        public void onDealTaskFail(String errMsg);
    }
}
