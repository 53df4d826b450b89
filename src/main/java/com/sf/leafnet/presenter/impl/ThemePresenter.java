/*
 * Implements the task-detail contract through the task-detail model. It submits handling of a task
 * and fetches a task's detail by id, reporting the results to the view. The detail response is
 * untyped and is converted to TaskDetailBean with GsonUtil. Failures reach the view as an error
 * message, or as an empty string when no exception is given.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.TaskDetailBean;
import com.sf.leafnet.model.modelIntfc.ITaskDetailModel;
import com.sf.leafnet.model.modleImpl.TaskDetailImpl;
import com.sf.leafnet.presenter.intfc.TaskDetailConstract;

public class ThemePresenter extends BasePresenter<TaskDetailConstract.View> implements TaskDetailConstract.Presenter {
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
                                // This path makes no base _onError call, and a null exception
                                // yields an empty message.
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
                                // GsonUtil maps the untyped response onto TaskDetailBean before
                                // the view sees it.
                                TaskDetailBean bean = GsonUtil.obj2Bean(o, TaskDetailBean.class);
                                mView.onGetTaskDetailSuccess(bean);
                            }
                            @Override
                            public void _onError(BaseException e) {
                                // Base error handling runs first, then the view is told of the
                                // failure.
                                super._onError(e);
                                mView.onGetTaskDetailFail(e != null ? e.getErrMsg():"");
                            }
                        }));
    }
}
