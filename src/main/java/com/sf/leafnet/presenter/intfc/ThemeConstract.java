/*
 * Declares a presenter that loads a task by its id and then handles it, and a view that gets a
 * separate success or failure callback for each of the two calls.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.TaskDetailBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ThemeConstract {
    interface View extends MvpIView {
        void onGetTaskDetailSuccess(TaskDetailBean resp);

        void onGetTaskDetailFail(String msg);

        void onDealTaskSuccess();

        void onDealTaskFail(String msg);

    }

    interface Presenter extends MvpIPresenter<View> {

        void getTaskDetail(long taskId);

        void dealTask(TaskDetailBean detailReq);
    }
}
