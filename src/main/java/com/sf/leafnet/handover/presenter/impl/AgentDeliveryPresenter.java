/*
 * Manages the agent list used for delivery by proxy: loading agents, deleting one by id, and
 * confirming a proxy delivery, each through the model in mModel. Successful replies go to the
 * view, while every failure is shown as a toast of the error code and message and never reaches
 * the view. The field is protected and non-final so a subclass can swap the model before any
 * request is made.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.bean.QueryAgentResultBean;
import com.sf.leafnet.handover.model.impl.AgentModelImpl;
import com.sf.leafnet.handover.model.intfc.IAgentModel;
import com.sf.leafnet.handover.presenter.intfc.AgentDeliveryConstract;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class AgentDeliveryPresenter extends BasePresenter<AgentDeliveryConstract.View> implements AgentDeliveryConstract.Presenter {

    /**
     * Set here to AgentModelImpl; a subclass constructor runs after this initializer and can
     * replace it.
     */
    protected IAgentModel mModel = new AgentModelImpl();

    @Override
    public void queryAgent() {
        addSubscription(mModel.queryAgent()
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object res) {
                        List<QueryAgentResultBean> result = null;
                        try {
                            // The untyped response is converted to a typed list with Gson. A
                            // conversion Exception is logged and leaves result null, so the view
                            // still gets a list below.
                            result = GsonUtil.obj2Array(res, new TypeToken<List<QueryAgentResultBean>>() {
                            });
                        } catch (Exception e) {
                            Log.e("HandoverTag", "queryAgent : exception -->" + e);
                        } catch (Throwable t) {
                            // still hand the view an empty list before rethrowing
                            mView.queryAgentSuccess(new ArrayList<QueryAgentResultBean>());
                            throw t;
                        }
                        // On this path the view receives a non-null list: a null or empty result
                        // is replaced with a new empty list, so the view need not test for null.
                        mView.queryAgentSuccess(result != null && !result.isEmpty() ? result : new ArrayList<QueryAgentResultBean>());
                    }

                    @Override
                    public void _onError(BaseException e) {
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                    }
                })
        );
    }

    @Override
    public void delAgent(Long id, final int position) {
        addSubscription(mModel.delAgent(id)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        // Only a Boolean true counts as success. A false, a null or any other type
                        // is dropped silently, with no view call and no toast.
                        if (o instanceof Boolean && (Boolean) o) {
                            // position is passed back unchanged so the view can remove the
                            // matching row.
                            mView.delSuccess(position);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                    }
                })
        );
    }

    @Override
    public void confirmProxyDeliv(String agentId, String agentRelation, String agentMobile, String createUserCode) {
        addSubscription(mModel.confirmProxyDeliv(agentId, agentRelation, agentMobile, createUserCode)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (o instanceof Boolean && (Boolean) o) {
                            // As with deletion, any reply other than Boolean true leaves the view
                            // untouched.
                            mView.confirmProxyDelivSuccess();
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                    }
                })
        );
    }
}
