/*
 * Contract for the task list: the Presenter pages tasks and loads classification info by a type
 * string, and the View gets tasks or an error, and the classification as an int array or an error.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.TaskListBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

//*****************************
//
// TaskListConstract
//
// 任务列表
//
//*****************************
public interface TaskListConstract {
    interface Presenter extends MvpIPresenter<View> {
        /**
         * Page number comes before page size here, which is the reverse of queryClassifyDetailList
         * in the material list contract.
         */
        public void getTaskList(int pageNo, int pageSize);

        public void loadTaskClassifyInfo(String classifyType);
    }

    interface View extends MvpIView {
        public void onGetTasksSuccess(List<TaskListBean> bean);

        public void onGetTasksFail(String errMsg);

        public void onLoadTaskClassifyInfoSuccess(int[] ary);

        public void onLoadTaskClassifyInfoFail(String errMsg);
    }
}
