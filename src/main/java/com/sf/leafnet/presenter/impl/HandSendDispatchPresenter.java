/*
 * Builds a dispatch request for a list of destination codes and a phone number, fills the other
 * fields from the logged-in user's information, and submits it through the dispatch model. The
 * view learns only whether the dispatch succeeded, plus the exception on failure.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.RiderJointTaskRequestBean;
import com.sf.leafnet.model.impl.DispatchKnightImpl;
import com.sf.leafnet.model.intfc.IDispatchKnightModel;
import com.sf.leafnet.presenter.intfc.HandSendDispatchConstract;

import java.util.List;
import java.util.UUID;

public class HandSendDispatchPresenter extends BasePresenter<HandSendDispatchConstract.View> implements HandSendDispatchConstract.Presenter {


    IDispatchKnightModel mModel;

    {
        mModel = new DispatchKnightImpl();
    }

    @Override
    public void dispatchTask(List<String> codeList, String phoneNum) {
        RiderJointTaskRequestBean requestBean = new RiderJointTaskRequestBean();
        // Every call gets a fresh request ID: a random UUID with its four hyphens removed, leaving
        // 32 hex characters.
        requestBean.setRequestId(UUID.randomUUID().toString().replaceAll("-", ""));
        requestBean.setTelephone(phoneNum);
        // The trigger source is the current user's employee code.
        requestBean.setTriggerSrc(UserInfo.getEmpCode());
        requestBean.setCityCode(UserInfo.getCityCode());
        requestBean.setDestCodes(codeList);
        requestBean.setOrgCode(UserInfo.getOrgCode());
        addSubscription(mModel.addDispatchKnight(requestBean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                mView.onDispatchTaskResult(true, null);
            }

            @Override
            public void _onError(BaseException e) {
                mView.onDispatchTaskResult(false, e);
            }
        }));
    }
}
