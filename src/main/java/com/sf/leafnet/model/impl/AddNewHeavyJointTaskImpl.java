/*
 * Wraps two POST calls for heavy joint tasks in RxJava 1 Observables: one submits a new task and
 * one checks an employee code. Each Observable sends its request only when subscribed. The request
 * runs on a new thread, and the result is delivered on the Android main thread. The ICallBack2
 * callbacks turn the server reply into one onNext followed by onCompleted, or into a single
 * onError that carries a BaseException. The two methods share no state.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.AddNewHeavyJointTaskBean;
import com.sf.leafnet.bean.HeavyJointUserBean;
import com.sf.leafnet.model.intfc.IAddNewHeavyJointTaskModal;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddNewHeavyJointTaskImpl implements IAddNewHeavyJointTaskModal{
    /**
     * 重货联办提交任务
     */
    @Override
    public Observable<Boolean> addNewHeavyJointTask(AddNewHeavyJointTaskBean addNewHeavyJointTaskBean) {
        // Creating the Observable sends nothing; every subscription builds a fresh parameter map
        // and posts the task again.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                HashMap<String, Object> draftParams = new HashMap<>();
                // deptCode comes from the bean, but deptName on the next line is read from the
                // current UserInfo rather than from the bean.
                draftParams.put("deptCode", addNewHeavyJointTaskBean.getDeptCode());
                draftParams.put("deptName", UserInfo.getDeptName());
                draftParams.put("handoverNo", addNewHeavyJointTaskBean.getHandoverNo());
                draftParams.put("handoverName", addNewHeavyJointTaskBean.getHandoverName());
                draftParams.put("num", addNewHeavyJointTaskBean.getNum());

                String addTask = "deadWeight/addDeadWeightTask";
                // The full address is the handover base URL followed by the relative path, so
                // addTask must not start with a slash if the base URL ends with one.
                String confimUrl = BuildConfigUtils.getHandoverUrl()  + addTask;
                ComRequestManager.sendPostHttpRequest(confimUrl, draftParams, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        // The response body o is never read; any reply that reaches this overload
                        // is reported as true.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    // This overload is left empty, so a reply delivered through it emits nothing
                    // and never terminates the stream.
                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        // The server's error code and message pass through unchanged, so callers
                        // can branch on errorCode.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HeavyJointUserBean> getCheckUser(String empCode) {
        return Observable.create(new Observable.OnSubscribe<HeavyJointUserBean>() {
            @Override
            public void call(final Subscriber<? super HeavyJointUserBean> subscriber) {

                HashMap<String, Object> mapParams = new HashMap<>();
                // The employee code is sent as given; a null empCode is put into the map as a null
                // value.
                mapParams.put("empCode", empCode);
                mapParams.put("areaCheckFlag", "1");//城市区域判断标志
                String url = BuildConfigUtils.getCommonUrl() + "checkup/checkMixResUser";
                ComRequestManager.sendPostHttpRequest(url, mapParams,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int i, Object o) {
                                // resUser starts as null so that three cases all reach the error
                                // branch in finally: a null reply, an exception from GsonUtil, or
                                // a parse that yields null.
                                HeavyJointUserBean resUser = null;
                                try {
                                    if(o != null) {
                                        resUser = GsonUtil.obj2Bean(o, HeavyJointUserBean.class);
                                    }
                                } catch ( Exception e) {
                                    // The exception is only logged here; the subscriber is told
                                    // about the failure by the finally block that follows.
                                    Log.e("OldNetTag", "getCheckResUser parse json # e=" + e);
                                } finally {
                                    if (resUser != null) {
                                        subscriber.onNext(resUser);
                                        subscriber.onCompleted();
                                    } else {
                                        // Parse failures are reported with the fixed code "-1001",
                                        // which HandSendTaskImpl also uses, rather than with a
                                        // server code.
                                        subscriber.onError(new BaseException("-1001",
                                                HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(int i, List<ExtraBean> list, Object o) {

                            }

                            @Override
                            public void onFailed(int taskId, String errorCode, String errorMsg) {
                                // Network or server failures keep the server's errorCode, which
                                // keeps them apart from the local "-1001" parse error.
                                subscriber.onError( new BaseException(errorCode, errorMsg));
                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
