/*
 * Exposes the handover server's kcHandover endpoints as RxJava 1 Observables, with one method per
 * endpoint. Each method wraps a callback-style POST from ComRequestManager in Observable.create,
 * so nothing is sent until subscription, and each subscription sends its own request. Work is
 * subscribed on the io scheduler and results are observed on the Android main thread. On success
 * the stream emits the raw response object once and then completes. On failure the stream ends
 * with a BaseException that carries the server's error code and message. queryKcWaybillTaskByCode
 * is the one method that converts the response into a typed bean and caches it in preferences
 * before emitting.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.handover.bean.KcDeleteVehicleBean;
import com.sf.leafnet.handover.bean.KcTaskFinishBean;
import com.sf.leafnet.handover.bean.KcTaskRequestBean;
import com.sf.leafnet.handover.bean.KcUploadKcTaskBean;
import com.sf.leafnet.handover.bean.KcUploadSealBean;
import com.sf.leafnet.handover.bean.KcUploadUnsealBean;
import com.sf.leafnet.handover.bean.KcWaybillHttpWrappedBean;
import com.sf.leafnet.handover.model.intfc.IKcHandoverModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields; all per-request state lives in the closures that each subscription creates, so
 * calls on one instance do not share data.
 */
public class KcHandoverModelImpl implements IKcHandoverModel {
    @Override
    public Observable<Object> queryKcTaskByKcHandoverCode(KcTaskRequestBean bean) {
        // The bean is read inside call(), so it is serialized at subscription time, not when this
        // method returns. Changes made to it in between are included in the body.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // getBytes() with no argument encodes the JSON in the platform default charset.
                String body = GsonUtil.bean2Json(bean);
                // The URL is the configured handover base URL joined directly to a relative path
                // with no separator, so the base must end with a slash for the path to land
                // correctly.
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "kcHandover/queryKcVehicleLoadUnloadTask", body.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int reqType, Object obj) {
                        // The stream yields exactly one item, and it is untyped; parsing the
                        // response is left to the subscriber.
                        subscriber.onNext(obj);
                        subscriber.onCompleted();
                    }

                    // Left empty: only the two-argument success overload forwards anything to the
                    // subscriber.
                    @Override
                    public void onSuccess(int reqType, List<ExtraBean> lstExtra, Object obj) {

                    }

                    @Override
                    public void onFailed(int reqType, String errorCode, String errorMsg) {
                        // Wrapping errorCode and errorMsg in BaseException lets subscribers branch
                        // on the server's code in onError.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same request flow as queryKcTaskByKcHandoverCode; only the endpoint path and the body type
     * differ.
     */
    @Override
    public Observable<Object> uploadKcScanData(KcUploadKcTaskBean bean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The upload bean is serialized whole, so every non-null field Gson picks up is
                // part of the request.
                String body = GsonUtil.bean2Json(bean);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "kcHandover/loadAndUploadKcTask", body.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int reqType, Object obj) {
                        subscriber.onNext(obj);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int reqType, List<ExtraBean> lstExtra, Object obj) {

                    }

                    @Override
                    public void onFailed(int reqType, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern, posting the delete bean to the deleteFromKC path.
     */
    @Override
    public Observable<Object> uploadDeleteScanData(KcDeleteVehicleBean bean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String body = GsonUtil.bean2Json(bean);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "kcHandover/deleteFromKC", body.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int reqType, Object obj) {
                        subscriber.onNext(obj);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int reqType, List<ExtraBean> lstExtra, Object obj) {

                    }

                    @Override
                    public void onFailed(int reqType, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern for the seal path. The seal bean is sent as its full JSON form.
     */
    @Override
    public Observable<Object> uploadSealData(KcUploadSealBean bean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String body = GsonUtil.bean2Json(bean);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "kcHandover/seal", body.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int reqType, Object obj) {
                        subscriber.onNext(obj);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int reqType, List<ExtraBean> lstExtra, Object obj) {

                    }

                    @Override
                    public void onFailed(int reqType, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Mirrors uploadSealData with the unseal bean and path.
     */
    @Override
    public Observable<Object> uploadUnsealData(KcUploadUnsealBean bean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String body = GsonUtil.bean2Json(bean);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "kcHandover/unseal", body.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int reqType, Object obj) {
                        subscriber.onNext(obj);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int reqType, List<ExtraBean> lstExtra, Object obj) {

                    }

                    @Override
                    public void onFailed(int reqType, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the whole KcTaskFinishBean to finishTask. Compare uploadOneKeyUnload, which takes the
     * same bean type but sends only two of its fields.
     */
    @Override
    public Observable<Object> uploadCommitData(KcTaskFinishBean bean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String body = GsonUtil.bean2Json(bean);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "kcHandover/finishTask", body.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int reqType, Object obj) {
                        subscriber.onNext(obj);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int reqType, List<ExtraBean> lstExtra, Object obj) {

                    }

                    @Override
                    public void onFailed(int reqType, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> queryTransportIdBySealCode(String sealCode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Unlike the bean-based methods, this passes a map to the map overload of
                // sendPostHttpRequest. How the map is encoded on the wire is up to
                // ComRequestManager.
                HashMap<String, Object> hashMap = new HashMap<>();
                // The seal code is sent exactly as given. A null sealCode is still placed in the
                // map under the key sealCode.
                hashMap.put("sealCode", sealCode);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "kcHandover/getTransportIdBySealCode", hashMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int reqType, Object obj) {
                        subscriber.onNext(obj);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int reqType, List<ExtraBean> lstExtra, Object obj) {

                    }

                    @Override
                    public void onFailed(int reqType, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> uploadOneKeyUnload(KcTaskFinishBean bean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Only transportId and containerCodeList are copied out of the bean; every other
                // field of the KcTaskFinishBean is left out of this request.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("transportId", bean.getTransportId());
                hashMap.put("containerCodeList", bean.getContainerCodeList());

                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "kcHandover/carUnload", hashMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int reqType, Object obj) {
                        subscriber.onNext(obj);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int reqType, List<ExtraBean> lstExtra, Object obj) {

                    }

                    @Override
                    public void onFailed(int reqType, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Unlike the other methods, this one yields a typed KcWaybillHttpWrappedBean and has side
     * effects beyond the network call.
     */
    @Override
    public Observable<KcWaybillHttpWrappedBean> queryKcWaybillTaskByCode(final String code) {
        return Observable.create(new Observable.OnSubscribe<KcWaybillHttpWrappedBean>() {
            @Override
            public void call(Subscriber<? super KcWaybillHttpWrappedBean> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + "kcHandover/queryKcHandoverInfo";
                HashMap<String,Object> map = new HashMap<>();
                // The server expects the code under handoverCode.
                map.put("handoverCode", code);
                ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                    @Override
                    public void onSuccess(int reqType, Object obj) {
                        // A null response counts as a failure. It is reported with code "-1" and
                        // an empty message.
                        if (obj == null) {
                            subscriber.onError(new BaseException("-1", ""));
                        } else {
                            // GsonUtil.obj2Bean converts the untyped response into the wrapper
                            // bean. A null result from that conversion is reported the same way as
                            // a missing response, with "-1".
                            KcWaybillHttpWrappedBean bean = GsonUtil.obj2Bean(obj, KcWaybillHttpWrappedBean.class);
                            if (bean == null) {
                                subscriber.onError(new BaseException("-1", ""));
                            } else {
                                // The bean is serialized back to JSON and stored under
                                // key_kc_waybill_task before onNext, so the preference write has
                                // already been issued when the subscriber receives the bean. Each
                                // successful call overwrites the previous cached task.
                                PreferenceUtils.putString("key_kc_waybill_task", GsonUtil.bean2Json(bean));
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            }
                        }
                        // This runs after either terminal event on the success path. It
                        // unsubscribes the subscriber if it is still subscribed, releasing
                        // anything attached to it.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int reqType, List<ExtraBean> lstExtra, Object obj) {

                    }

                    @Override
                    public void onFailed(int reqType, String errorCode, String errorMsg) {
                        // Server failures skip the cache entirely, so whatever an earlier call
                        // stored under key_kc_waybill_task is left in place.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
