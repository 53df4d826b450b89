/*
 * Wraps the handover service's advance-loading endpoints as RxJava 1 Observables, one per request.
 * Each method builds a body map that always carries the user's org code, posts it through
 * ComRequestManager, and turns the callback into a single onNext or onError on the subscriber;
 * none calls onCompleted. Nothing is sent until the returned Observable is subscribed, and each
 * subscription sends a fresh request. Four of the methods share the maintainVContainer endpoint
 * and differ only in the operationType value, "1" to "4", and in the keys they add. The rest query
 * containers, load a chosen container into a task, or read content and loaded details.
 */
package com.sf.leafnet.handover.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.QueryContentsDetailResp;
import com.sf.leafnet.handover.bean.QueryVCLoadedDetailResp;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.bean.VcContentInfo;
import com.sf.leafnet.handover.bean.VcQueryContainersResultBean;
import com.sf.leafnet.handover.model.intfc.IAdvanceLoadTaskProcessModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no per-call state besides the key constants, so one instance can serve many calls; the URL
 * prefix is read again on every request through getURLHead.
 */
public class AdvanceLoadTaskProcessImpl implements IAdvanceLoadTaskProcessModel {

    /**
     * Body keys for the maintain and detail calls. queryContainerList and loadSelectedContainer
     * write the same orgCode, requireId and notZoneAddr keys as literals, so a rename here must be
     * repeated there.
     */
    private static final String REQUEST_ID = "requireId";
    private static final String NOT_ZONE_ADDRESS = "notZoneAddr";
    private static final String OPERATE_TYPE = "operationType";
    private static final String ORG_CODE = "orgCode";

    @Override
    public Observable<List<VContainerInfo>> queryContainerList(String waybillNo, String requireId) {
        // Observable.create defers all work to subscription time, so the org code is read and the
        // POST is sent once per subscribe, not when this method is called.
        Observable<List<VContainerInfo>> observable = Observable.create(new Observable.OnSubscribe<List<VContainerInfo>>() {
            @Override
            public void call(final Subscriber<? super List<VContainerInfo>> subscriber) {
                String url = getURLHead() + "advanceLoading/queryVContainer";
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("orgCode", UserInfo.getOrgCode());
                // Both filters are optional: a null or empty value leaves its key out of the body
                // instead of sending an empty string. For example, ("", "R1") posts only orgCode
                // and requireId.
                if (!TextUtils.isEmpty(waybillNo)) {
                    paramMap.put("contentNo", waybillNo);
                }
                if (!TextUtils.isEmpty(requireId)) {
                    paramMap.put("requireId", requireId);
                }
                ComRequestManager.sendPostHttpRequest(url, paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object obj) {
                        try {
                            // Gson converts the raw result into the wrapper bean and only its
                            // container list is emitted. If the converter fails, or returns null
                            // so that getContainerList throws, the catch below reports a
                            // BaseException with that exception's message.
                            VcQueryContainersResultBean resultBean = GsonUtil.obj2Bean(obj, VcQueryContainersResultBean.class);
                            subscriber.onNext(resultBean.getContainerList());
                        } catch (Exception e) {
                            subscriber.onError(new BaseException(e.getMessage()));
                        }

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        // The server's error code and message are passed into the BaseException
                        // unchanged.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }

                    // This overload is left empty, so a result that arrives through it reaches the
                    // subscriber neither as a value nor as an error.
                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }
                });
            }
        });
        // The subscription and the request start on the io pool, and emissions move to the Android
        // main thread, so subscribers can update views directly.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<QueryContentsDetailResp> loadSelectedContainer(VContainerInfo containerInfo, Map<String, String> map, String requireId, String type, String notZoneAddr) {
        Observable<QueryContentsDetailResp> observable = Observable.create(new Observable.OnSubscribe<QueryContentsDetailResp>() {
            @Override
            public void call(final Subscriber<? super QueryContentsDetailResp> subscriber) {
                String url = getURLHead() + "advanceLoading/loadVContainer";
                // The map is untyped because it mixes strings with the caller's
                // destination-to-vehicle map.
                HashMap paramMap = new HashMap();
                paramMap.put("orgCode", UserInfo.getOrgCode());
                // Two require ids travel together: vcRequireId comes from containerInfo and
                // taskRequireId from the caller. containerInfo must be non-null, because it is
                // read here without a check.
                paramMap.put("vcRequireId", containerInfo.getRequireId());
                if (!TextUtils.isEmpty(requireId)) {
                    paramMap.put("taskRequireId", requireId);
                }
                // taskType, lineCode and destToVehicleCode are put unconditionally, unlike the
                // optional keys around them.
                paramMap.put("taskType", type);
                paramMap.put("lineCode", containerInfo.getLineCode());
                paramMap.put("destToVehicleCode", map);
                // The container's own not-zone address and the caller's task address go under
                // different keys, notZoneAddr and taskNotZoneAddr, and each is left out when
                // empty.
                if (!TextUtils.isEmpty(containerInfo.getNotZoneAddr())) {
                    paramMap.put("notZoneAddr", containerInfo.getNotZoneAddr());
                }
                if (!TextUtils.isEmpty(notZoneAddr)) {
                    paramMap.put("taskNotZoneAddr", notZoneAddr);
                }
                ComRequestManager.sendPostHttpRequest(url, paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        try {
                            // The whole response is converted and emitted. If the converter
                            // returns null, that null is emitted as the value instead of becoming
                            // an error.
                            QueryContentsDetailResp bean = GsonUtil.obj2Bean(o, QueryContentsDetailResp.class);
                            subscriber.onNext(bean);
                        } catch (Exception e) {
                            subscriber.onError(new BaseException(e.getMessage()));
                        }
                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }
                });
            }
        });
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> createAdvanceContainer(String requestID, VContainerInfo containerInfo) {
        Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {

                // Operation "1": the whole containerInfo is nested under vcontainerInfo, and its
                // not-zone address is also copied to the top level when it is present.
                String url = getURLHead() + "advanceLoading/maintainVContainer";
                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put(ORG_CODE, UserInfo.getOrgCode());
                bodyMap.put(OPERATE_TYPE, "1");
                bodyMap.put(REQUEST_ID, requestID);
                if (!TextUtils.isEmpty(containerInfo.getNotZoneAddr())) {
                    bodyMap.put(NOT_ZONE_ADDRESS, containerInfo.getNotZoneAddr());
                }
                bodyMap.put("vcontainerInfo", containerInfo);
                ComRequestManager.sendPostHttpRequest(url, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int headStatusCode, Object result) {
                        // The raw result object is emitted without conversion, so callers must
                        // interpret its shape themselves.
                        subscriber.onNext(result);
                    }

                    @Override
                    public void onFailed(int headStatusCode, String retCode, String retMsg) {
                        subscriber.onError(new BaseException(retCode, retMsg));
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }
                });
            }
        });

        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> uploadAdvanceExpressInfo(String requestID, String notZoneAddr, String lineCode, VcContentInfo contentInfo) {
        return uploadAdvanceExpressInfo(requestID, notZoneAddr, lineCode, contentInfo, null);
    }

    @Override
    public Observable<Object> uploadAdvanceExpressInfo(String requestID, String notZoneAddr, String lineCode, VcContentInfo contentInfo, String type) {
        Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = getURLHead() + "advanceLoading/maintainVContainer";

                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put(ORG_CODE, UserInfo.getOrgCode());
                bodyMap.put(OPERATE_TYPE, "2");
                bodyMap.put(REQUEST_ID, requestID);
                bodyMap.put("lineCode", lineCode);
                if (!TextUtils.isEmpty(notZoneAddr)) {
                    bodyMap.put(NOT_ZONE_ADDRESS, notZoneAddr);
                }
                bodyMap.put("contentInfo", contentInfo);


                if (!TextUtils.isEmpty(type)) {
                    bodyMap.put("type", type);
                }

                ComRequestManager.sendPostHttpRequest(url, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int headStatusCode, Object result) {
                        // After the one value the subscriber is unsubscribed, which ends the chain
                        // without an onCompleted. The check skips the call if downstream has
                        // already unsubscribed.
                        subscriber.onNext(result);
                        if(!subscriber.isUnsubscribed()){
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int headStatusCode, String retCode, String retMsg) {
                        // The failure path also unsubscribes after its single error.
                        subscriber.onError(new BaseException(retCode, retMsg));
                        if(!subscriber.isUnsubscribed()){
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }
                });
            }
        });

        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> uploadDeleteAdvanceExpressInfo(String requestID, String notZoneAddr, VcContentInfo contentInfo) {
        return uploadDeleteAdvanceExpressInfo(requestID, notZoneAddr, contentInfo, null);
    }

    @Override
    public Observable<Object> uploadDeleteAdvanceExpressInfo(String requestID, String notZoneAddr, VcContentInfo contentInfo, String customType) {
        Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = getURLHead() + "advanceLoading/maintainVContainer";
                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put(ORG_CODE, UserInfo.getOrgCode());
                bodyMap.put(OPERATE_TYPE, "3");
                bodyMap.put(REQUEST_ID, requestID);
                if (!TextUtils.isEmpty(notZoneAddr)) {
                    bodyMap.put(NOT_ZONE_ADDRESS, notZoneAddr);
                }
                if (!TextUtils.isEmpty(customType)) {
                    bodyMap.put("type", customType);
                }
                bodyMap.put("contentInfo", contentInfo);


                ComRequestManager.sendPostHttpRequest(url, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        subscriber.onNext(o);
                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }
                });
            }
        });
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> clearAdvanceContainer(String requestID, String notZoneAddr) {
        Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = getURLHead() + "advanceLoading/maintainVContainer";
                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put(ORG_CODE, UserInfo.getOrgCode());
                bodyMap.put(OPERATE_TYPE, "4");
                bodyMap.put(REQUEST_ID, requestID);
                if (!TextUtils.isEmpty(notZoneAddr)) {
                    bodyMap.put(NOT_ZONE_ADDRESS, notZoneAddr);
                }
                ComRequestManager.sendPostHttpRequest(url, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        subscriber.onNext(o);
                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {
                    }
                });
            }
        });
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> queryContentDetail(String requestID, String notZoneAddr) {
        Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = getURLHead() + "advanceLoading/queryContentsDetail";
                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put(ORG_CODE, UserInfo.getOrgCode());
                bodyMap.put(REQUEST_ID, requestID);
                if (!TextUtils.isEmpty(notZoneAddr)) {
                    bodyMap.put(NOT_ZONE_ADDRESS, notZoneAddr);
                }
                ComRequestManager.sendPostHttpRequest(url, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        subscriber.onNext(o);
                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }
                });
            }
        });
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<QueryVCLoadedDetailResp> queryVCLoadDetail(String requestID, String notZoneAddr, String queryFlag) {
        Observable<QueryVCLoadedDetailResp> observable = Observable.create(new Observable.OnSubscribe<QueryVCLoadedDetailResp>() {
            @Override
            public void call(final Subscriber<? super QueryVCLoadedDetailResp> subscriber) {
                String url = getURLHead() + "advanceLoading/queryVCLoadedDetail";
                HashMap<String, Object> bodyMap = new HashMap<>();
                // Unlike the other calls, notZoneAddr is put even when it is null or empty; only
                // queryFlag is optional.
                bodyMap.put(NOT_ZONE_ADDRESS, notZoneAddr);
                bodyMap.put(REQUEST_ID, requestID);
                bodyMap.put(ORG_CODE, UserInfo.getOrgCode());
                if (!TextUtils.isEmpty(queryFlag)) {
                    bodyMap.put("queryFlag", queryFlag);
                }
                ComRequestManager.sendPostHttpRequest(url, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object bodyJson) {
                        // A parse error is logged and then handled like an empty response. A null
                        // bean becomes a BaseException with an empty code and a localized failure
                        // message, so this callback always ends in exactly one onNext or onError.
                        QueryVCLoadedDetailResp resp = null;
                        try {
                            resp = GsonUtil.obj2Bean(bodyJson, QueryVCLoadedDetailResp.class);
                        } catch (Exception e) {
                            Log.e("HandoverTag", "queryLoadDetail parse json # e=" + e);
                        }
                        if (resp != null) {
                            subscriber.onNext(resp);
                        } else {
                            subscriber.onError(new BaseException("", UiUtils.getString(R.string.vehicle_fail)));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        // A null code or message is replaced with an empty string before it goes
                        // into the exception.
                        subscriber.onError(new BaseException(errorCode == null ? "" : errorCode, errorMsg == null ? "" : errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }
                });
            }
        });


        // This query is subscribed on a new thread for each subscription instead of the shared io
        // pool. Results still arrive on the main thread.
        return observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every endpoint path in this class is appended directly to the handover base URL returned
     * here.
     */
    private String getURLHead() {
        return BuildConfigUtils.getHandoverUrl();
    }


}
