/*
 * Runs three load-task queries through one NewCarTaskImpl model and registers each subscription
 * with addSubscription. Each query hands its result to its own view callback, with the list and a
 * null exception on success, or a null list and the exception on failure.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.model.impl.NewCarTaskImpl;
import com.sf.leafnet.handover.model.intfc.INewCarTaskModel;
import com.sf.leafnet.handover.presenter.intfc.NewScanTaskCodeConstract;

import java.util.List;

public class NewScanTaskCodePresenter extends BasePresenter<NewScanTaskCodeConstract.View> implements NewScanTaskCodeConstract.Presenter {
    private INewCarTaskModel taskModel = new NewCarTaskImpl();

    @Override
    public void queryNewTaskListByTaskCode(String taskCode, String plateNo) {
        // Queries by task code and plate number, with the third argument null.
        addSubscription(taskModel.queryNewCarTask(taskCode, plateNo, null).subscribe(new ResultSubscriber<List<LoadSealTaskListResp>>() {
            @Override
            public void _onSuccess(List<LoadSealTaskListResp> loadSealTaskListResps) {
                mView.onNewTaskListResult(loadSealTaskListResps, null);
            }

            @Override
            public void _onError(BaseException e) {
                mView.onNewTaskListResult(null, e);
            }
        }));
    }

    @Override
    public void querySealTaskByTaskCode(String taskCode) {
        // Uses the same model query as queryNewTaskListByTaskCode but with a null plate number,
        // and the result goes to the seal-task check callback.
        addSubscription(taskModel.queryNewCarTask(taskCode, null, null).subscribe(new ResultSubscriber<List<LoadSealTaskListResp>>() {
            @Override
            public void _onSuccess(List<LoadSealTaskListResp> loadSealTaskListResps) {
                mView.onCheckSealTaskResult(loadSealTaskListResps, null);
            }

            @Override
            public void _onError(BaseException e) {
                mView.onCheckSealTaskResult(null, e);
            }
        }));
    }

    @Override
    public void querySealTaskList() {
        // Takes no filter arguments and returns the seal task list from the model.
        addSubscription(taskModel.querySealTaskList().subscribe(new ResultSubscriber<List<LoadSealTaskListResp>>() {
            @Override
            public void _onSuccess(List<LoadSealTaskListResp> loadSealTaskListResps) {
                mView.onQuerySealTaskListResult(loadSealTaskListResps, null);
            }

            @Override
            public void _onError(BaseException e) {
                mView.onQuerySealTaskListResult(null, e);
            }
        }));
    }
}
