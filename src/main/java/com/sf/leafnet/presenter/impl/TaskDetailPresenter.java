/*
 * Presenter for a task's detail screen. Through the task-detail model it submits handling of a
 * task and fetches a task's detail by id, passing the results to the view. The detail arrives as a
 * raw object and is converted to TaskDetailBean with GsonUtil before it reaches the view. Failures
 * are sent to the view as an error message, or as an empty string when no exception is given.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.TaskDetailBean;
import com.sf.leafnet.model.modelIntfc.ITaskDetailModel;
import com.sf.leafnet.model.modleImpl.TaskDetailImpl;
import com.sf.leafnet.presenter.intfc.TaskDetailConstract;

public class TaskDetailPresenter extends BasePresenter<TaskDetailConstract.View> implements TaskDetailConstract.Presenter {
    private ITaskDetailModel model = new TaskDetailImpl();

    @Override
    public void dealTask(final TaskDetailBean taskBean) {
        addSubscription(
                model.dealTask(taskBean)
                        .subscribe(new ResultSubscriber<Object>() {
                            @Override
                            public void _onSuccess(Object o) {
                                mView.onDealTaskSuccess();
                            }
                            @Override
                            public void _onError(BaseException e) {
                                // This error path does not call the base _onError, unlike the one
                                // in getTaskDetail.
                                mView.onDealTaskFail(e != null? e.getErrMsg():"");
                            }
        }));
    }

    /**
     * 获得任务详情
     * @param id
     */
    @Override
    public void getTaskDetail(long id) {
        addSubscription(
                model.getTaskDetail(id)
                        .subscribe(new ResultSubscriber<Object>() {
                            @Override
                            public void _onSuccess(Object o) {
                                // The model returns a plain Object, so the bean the view needs is
                                // built here.
                                TaskDetailBean bean = GsonUtil.obj2Bean(o, TaskDetailBean.class);
                                mView.onGetTaskDetailSuccess(bean);
                            }
                            @Override
                            public void _onError(BaseException e) {
                                super._onError(e);
                                mView.onGetTaskDetailFail(e != null ? e.getErrMsg():"");
                            }
                        }));
    }
}
