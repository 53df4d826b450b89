/*
 * Makes three dynamic-schedule calls for hand-send work: it fetches branch task info for an
 * organization code, uploads branch exception records, and submits a site list for correction.
 * Each call is a cold Observable that posts through ComRequestManager when subscribed and delivers
 * on the Android main thread. The branch query uses a new thread, and the other two use the io
 * scheduler. Replies are parsed into beans with GsonUtil where a typed result is needed. A null
 * reply or failed parse becomes a BaseException with code "-1001", while server failures keep
 * their own codes.
 */
package com.sf.leafnet.model.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.HandSendBranchInfoRes;
import com.sf.leafnet.bean.StopPointInfoBean;
import com.sf.leafnet.bean.UploadBranchExceptionReq;
import com.sf.leafnet.model.intfc.IHandSendTaskModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HandSendTaskImpl implements IHandSendTaskModel {
    /**
     * TAG is used in the error log when the branch query cannot be parsed.
     */
    private final String TAG = "HandSendTaskImpl";

    @Override
    public Observable<HandSendBranchInfoRes> queryBranchTaskList(final String orgCode) {
        return Observable.create(new Observable.OnSubscribe<HandSendBranchInfoRes>() {
            @Override
            public void call(final Subscriber<? super HandSendBranchInfoRes> subscriber) {
                HashMap<String, Object> mapParams = new HashMap<>();
                mapParams.put("orgCode", orgCode);
                // The common base URL is used here, not the handover URL used by some other models
                // in this package.
                final String url = BuildConfigUtils.getCommonUrl() + "dynamicSchedule/queryBranchInfo";
                ComRequestManager.sendPostHttpRequest(url, mapParams, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object serverData) {
                        // branchInfoResponse stays null unless parsing succeeds, so the finally
                        // block always ends in exactly one terminal event: onNext plus
                        // onCompleted, or onError.
                        HandSendBranchInfoRes branchInfoResponse = null;
                        try {
                            if (serverData != null) {
                                branchInfoResponse = GsonUtil.obj2Bean(serverData, HandSendBranchInfoRes.class);
                            }
                        } catch (Exception e) {
                            // A parse exception is logged and then reported to the subscriber as
                            // the "-1001" error in finally.
                            Log.e(TAG, "queryBranchTaskList parse json # e=" + e);
                        } finally {
                            if (branchInfoResponse != null) {
                                subscriber.onNext(branchInfoResponse);
                                subscriber.onCompleted();
                            } else {
                                // A null serverData and a bean that failed to parse both end up
                                // here, so a subscriber cannot tell them apart.
                                subscriber.onError(new BaseException("-1001",HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> extraDatas, Object serverData) {

                    }

                    @Override
                    public void onFailed(int i, String errorCode, String errorDesc) {
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> uploadBranchException(final List<UploadBranchExceptionReq> reqList) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + "dynamicSchedule/uploadBranchException";
                // The list is sent as a JSON array body with no wrapping map, so the server
                // receives bare records. The conversion runs at subscription time.
                ComRequestManager.sendPostHttpRequest(url, GsonUtil.array2Json(reqList, UploadBranchExceptionReq.class).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        // Success is reported as true without reading the reply body, and is
                        // followed by onCompleted.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }


                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode,errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<StopPointInfoBean>> fixSiteListInfo(final List<StopPointInfoBean> reqList) {
        return Observable.create(new Observable.OnSubscribe<List<StopPointInfoBean>>() {
            @Override
            public void call(final Subscriber<? super List<StopPointInfoBean>> subscriber) {
                HashMap<String, Object> mapParams = new HashMap<>();
                // The StopPointInfoBean list goes into the map under siteList, and the request
                // layer serializes it.
                mapParams.put("siteList", reqList);
                String url = BuildConfigUtils.getCommonUrl() + "dynamicSchedule/fixDeptInfo";
                ComRequestManager.sendPostHttpRequest(url, mapParams, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object serverData) {
                        // Null serverData turns into the "-1001" JSON parse error rather than an
                        // empty result.
                        if (serverData != null) {
                            // The anonymous TypeToken subclass keeps the generic
                            // List<StopPointInfoBean> type so that Gson can build typed elements.
                            List<StopPointInfoBean> stopPointList = GsonUtil.obj2Array(serverData, new TypeToken<List<StopPointInfoBean>>() {
                            });
                            // The parsed list is emitted and the subscriber is then unsubscribed,
                            // without an onCompleted call.
                            subscriber.onNext(stopPointList);
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }

                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> extraDatas, Object serverData) {

                    }

                    @Override
                    public void onFailed(int i, String errorCode, String errorDesc) {
                        // Server failures keep their code and description, and the subscriber is
                        // released after the error.
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
