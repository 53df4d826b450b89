/*
 * Contract for task messages: the Presenter requests one page by number without a page size, and
 * the View gets task message entities or an error message.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.dbres.entity.TaskMsgEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

//*****************************
//
// TaskMessageConstract
//
// 任务消息
//
//*****************************
public interface TaskMessageConstract {
    interface Presenter extends MvpIPresenter<View> {
        public void getTaskMessageList(int pageNo);
    }

    interface View extends MvpIView {
        public void onGetMessageListSuccess(List<TaskMsgEntity> bean);

        public void onGetMessageListFail(String errMsg);
    }
}
