/*
 * Presenter for task messages: it fetches one page of the message list from the model and hands it
 * to the view, or reports an error message after the base error handling.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.model.modelIntfc.ITaskMessageModel;
import com.sf.leafnet.model.modleImpl.TaskMessageImpl;
import com.sf.leafnet.presenter.intfc.TaskMessageConstract;

import java.util.List;

public class TaskMessagesPresenter extends BasePresenter<TaskMessageConstract.View> implements TaskMessageConstract.Presenter {
    private ITaskMessageModel model = new TaskMessageImpl();

    /**
     * 获得消息列表
     *
     * @param pageNo 页码
     */
    @Override
    public void getTaskMessageList(int pageNo) {
        addSubscription(
                model.getMessageList(pageNo)
                        .subscribe(new ResultSubscriber<Object>() {
                            @Override
                            public void _onSuccess(Object o) {
                                // The response is cast to a raw List, so its element type is not
                                // checked here, and a response that is not a List fails the cast.
                                List list = (List) o;
                                mView.onGetMessageListSuccess(list);
                            }

                            @Override
                            public void _onError(BaseException e) {
                                super._onError(e);
                                // A null exception yields an empty message.
                                mView.onGetMessageListFail(e != null? e.getErrMsg():"");
                            }
                        }));
    }
}
