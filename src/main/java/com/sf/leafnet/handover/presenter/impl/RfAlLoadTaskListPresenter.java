/*
 * Presenter that sends three handover requests over Retrofit and reports each outcome to its view:
 * a task-list query for the user's organization, a load/unload task query for one chosen batch,
 * and the creation of a container. Each method builds a parameter map and calls one
 * HandoverNetworkService method on the Retrofit service that RetrofitManager returns for
 * HandoverUtils.getRequestURL(). It then subscribes with a ResultSubscriberNet whose success and
 * error callbacks both go back to the view. Every callback first checks that mView is set and its
 * activity is not finishing, so a response that arrives after the screen has closed is dropped.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.bean.OmcsLoadTaskListRespBean;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadTaskListContract;
import com.sf.leafnet.handover.util.HandoverUtils;

import java.util.HashMap;
import java.util.Map;

public class RfAlLoadTaskListPresenter extends BasePresenter<RfAlLoadTaskListContract.View> implements RfAlLoadTaskListContract.Presenter {
    @Override
    public void queryAlTaskList() {
        Map<String, String> params = new HashMap<>();
        // The organization code is read from UserInfo each time the method is called. operateMode
        // is sent as the fixed string "1", the same value that getOmcsVehicleTask sends.
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("operateMode", "1");
        // The service is fetched from RetrofitManager on every call rather than kept in a field,
        // so each request uses the URL that HandoverUtils returns at that moment.
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsLoadTaskList(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<OmcsLoadTaskListRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<OmcsLoadTaskListRespBean> result) {
                        // The view must be a BaseActivity for this cast to work. A successful
                        // response with a null payload reaches the view as a null result with no
                        // error.
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            mView.onQueryAlTaskListResult(result.getObj(), null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            // On failure the list argument is null and the exception holds the
                            // cause. The view has to check the exception, because a null list
                            // alone can also come from a successful response.
                            mView.onQueryAlTaskListResult(null, e);
                        }
                    }
                });
    }

    @Override
    public void getOmcsVehicleTask(OmcsLoadBatchBean loadTask) {
        Map<String, String> params = new HashMap<>();
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        // operateCode is the batch's requireId. loadTask must not be null, or this line throws
        // before any request is sent.
        params.put("operateCode", loadTask.getRequireId());
        // notZoneAddr is added only when it is neither null nor empty, so a blank value is left
        // out of the request rather than sent as an empty string.
        if (!TextUtils.isEmpty(loadTask.getNotZoneAddr())) {
            params.put("notZoneAddr", loadTask.getNotZoneAddr());
        }

        params.put("operateMode", "1");
        params.put("operateType", "2");

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsLoadUnloadTasks(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean> result) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            // The same loadTask that was passed in is handed back with the
                            // response, so the view knows which batch the returned tasks belong
                            // to.
                            mView.resultOmcsVehicleTask(result.getObj(), loadTask, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // This path checks that the view exists and is not finishing, and it passes
                        // a null batch together with the error.
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            mView.resultOmcsVehicleTask(null, null, e);
                        }
                    }
                });
    }

    @Override
    public void createAlContainer(RfAlContainerInfo alContainerInfo) {
        // The container info is an object value, which is why this map is typed Map<String,
        // Object> while the other two requests use String values.
        Map<String, Object> params = new HashMap<>();
        params.put("alContainerInfo", alContainerInfo);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .createAlContainer(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> result) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            // The payload is cast to Boolean, and only a non-null true counts as
                            // created. For example, a null obj or a false obj both lead to the
                            // else branch.
                            if (result.getObj() != null && (Boolean) result.getObj()) {
                                // On success the view gets back the same alContainerInfo that was
                                // sent, not data taken from the response.
                                mView.createAlContainerResult(alContainerInfo, null);
                            } else {
                                // The failure is built with an empty first argument, and its
                                // message is the localized text from
                                // R.string.container_create_fail.
                                mView.createAlContainerResult(null, new BaseException("", UiUtils.getString(R.string.container_create_fail)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            mView.createAlContainerResult(null, e);
                        }
                    }
                });
    }
}
