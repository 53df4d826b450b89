/*
 * Drives the hand-send branch task screen: it queries the branch task list for a code and uploads
 * branch exception records for a task. Each result goes to the view only while one is attached;
 * otherwise it is discarded.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.HandSendBranchInfoRes;
import com.sf.leafnet.bean.HandSendBranchTask;
import com.sf.leafnet.bean.UploadBranchExceptionReq;
import com.sf.leafnet.model.impl.HandSendTaskImpl;
import com.sf.leafnet.model.intfc.IHandSendTaskModel;
import com.sf.leafnet.presenter.intfc.HandSendBranchTaskConstract;

import java.util.List;

public class HandSendBranchPresenter extends BasePresenter<HandSendBranchTaskConstract.View> implements HandSendBranchTaskConstract.Presenter {

    private IHandSendTaskModel handSendTaskModel;

    {
        handSendTaskModel = new HandSendTaskImpl();
    }

    @Override
    public void queryBranchTaskList(String code) {
        addSubscription(handSendTaskModel.queryBranchTaskList(code).subscribe(new ResultSubscriber<HandSendBranchInfoRes>() {
            @Override
            public void _onSuccess(HandSendBranchInfoRes res) {
                if (mView != null) {
                    // Success passes the response with a true flag and null error code and
                    // message; failure passes a null response, false, and the code and message
                    // taken from the exception.
                    mView.queryBranchTaskListResult(res, true, null, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null) {
                    mView.queryBranchTaskListResult(null, false, e.getErrCode(), e.getErrMsg());
                }
            }
        }));
    }

    @Override
    public void uploadBranchException(List<UploadBranchExceptionReq> reqs, HandSendBranchTask task) {
        addSubscription(handSendTaskModel.uploadBranchException(reqs).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean aBoolean) {
                if (mView != null) {
                    mView.uploadBranchExceptionResult(true, null, task);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null) {
                    mView.uploadBranchExceptionResult(false, e, task);
                }
            }
        }));
    }
}
