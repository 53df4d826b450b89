/*
 * Queries the seal task list for a request id and task type through the car-task model and
 * forwards either the list or the error to the view. The request id is sent back with both
 * outcomes.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.model.impl.NewCarTaskImpl;
import com.sf.leafnet.handover.model.intfc.INewCarTaskModel;
import com.sf.leafnet.handover.presenter.intfc.NewSelectTaskListConstaract;

import java.util.List;

public class NewSelectTaskListPresenter extends BasePresenter<NewSelectTaskListConstaract.View> implements NewSelectTaskListConstaract.Presenter
{

    private INewCarTaskModel taskModel;

    public NewSelectTaskListPresenter() {
        taskModel = new NewCarTaskImpl();
    }

    @Override
    public void queryNewTaskListAll(final String requestId, String taskType) {
        // The model's third argument is always null from this presenter.
        addSubscription(taskModel.queryNewCarTask(requestId, taskType, null)
                .subscribe(new ResultSubscriber<List<LoadSealTaskListResp>>() {
                    @Override
                    public void _onSuccess(List<LoadSealTaskListResp> results) {
                        // Passing requestId back with each result lets the view know which query
                        // the answer belongs to.
                        mView.onNewTaskListResult( results, null, requestId);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // On error the list is null and the exception carries the failure.
                        mView.onNewTaskListResult(null, e, requestId);
                    }
                }));
    }
}
