/*
 * Loads joint points from SelectJointPointModel, parses the raw payload into a list of
 * QryJointPointResp, and gives the view either that list or an error code and message. Parse
 * failures are logged and reduced to an empty list rather than being sent to
 * onLoadJointPointError, which is used only for request errors.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.QryJointPointResp;
import com.sf.leafnet.handover.model.impl.SelectJointPointModel;
import com.sf.leafnet.handover.model.intfc.ISelectJointPointModel;
import com.sf.leafnet.handover.presenter.intfc.JointPointConstract;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class SelectJointPointPresenter extends BasePresenter<JointPointConstract.View> implements JointPointConstract.Presenter{
    /**
     * Protected, so subclasses can read or replace it; the constructor fills it with a
     * SelectJointPointModel.
     */
    protected ISelectJointPointModel mModel;

    public SelectJointPointPresenter() {
        mModel = new SelectJointPointModel();
    }

    @Override
    public void loadJointPoint(String data) {
        addSubscription(mModel.loadJointPoint(data).subscribe(new ResultSubscriber<Object>() {

            @Override
            public void _onSuccess(Object s) {
                List<QryJointPointResp> list;
                // failed stays true unless obj2Array returns normally. If parsing throws, the
                // catch logs and returns, the finally block still runs and sends an empty list,
                // and the return skips the delivery below, so the view is called once.
                boolean failed = true;
                try {
                    list = GsonUtil.obj2Array(s, new TypeToken<List<QryJointPointResp>>() {
                    });
                    failed = false;
                } catch (Exception e) {
                    Log.e("SelectJointPointPresenter", "exception: " + e);
                    return;
                } finally {
                    // parsing failed: hand an empty list to the view
                    if (failed && mView != null) {
                        mView.onLoadJointPointComplete(new ArrayList<>());
                    }
                }
                if (mView != null) {
                    // A null or empty parse result becomes a new empty ArrayList, so the view
                    // never receives null here.
                    mView.onLoadJointPointComplete(list == null || list.isEmpty() ? new ArrayList<>() : list);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null) {
                    mView.onLoadJointPointError(e.getErrCode(), e.getErrMsg());
                }
            }
        }));
    }
}
