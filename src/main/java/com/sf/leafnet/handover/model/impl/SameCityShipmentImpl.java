/*
 * Wraps seven same-city direct-shipment endpoints of the handover service as RxJava 1 observables,
 * and every method is built the same way. Observable.create defers the work until subscription.
 * The OnSubscribe then appends an endpoint path to BuildConfigUtils.getHandoverUrl(), fills a
 * small request map and posts it through ComRequestManager, and the ICallBack2 answer is bridged
 * onto the subscriber. Successful responses pass through unparsed as Object, so callers convert
 * them themselves, and failures become a BaseException built from the server's error code and
 * message. No state is shared between the methods, and each subscription issues its own request.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.handover.model.intfc.ISameCityShipmentModal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Describe:同城直发逻辑处理
 */
public class SameCityShipmentImpl implements ISameCityShipmentModal {
    @Override
    public Observable<Object> checkWaybillIsSameCityShipment(final String waybill) {
        // Nothing is sent when this method is called; the request is built and posted each time
        // the returned observable is subscribed, so subscribing twice checks the waybill twice.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // The endpoint path is concatenated straight onto the handover base URL, with no
                // separator added here.
                String url = BuildConfigUtils.getHandoverUrl() + "handoverOther/checkIntracityWaybill";
                Map<String, Object> requestData = new HashMap<>();
                // The waybill number is the only field in the body; it is captured when the method
                // is called, because the parameter is final and read later inside the deferred
                // OnSubscribe.
                requestData.put("waybillNo", waybill);
                ComRequestManager.sendPostHttpRequest(url, requestData, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        // Emits one value and then completes.
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    // This overload, which carries extra beans, is left empty, so in this class
                    // only the two-argument onSuccess and onFailed pass anything to the
                    // subscriber.
                    @Override
                    public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        // The error code and message go into BaseException as separate constructor
                        // arguments rather than one joined string.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> uploadWaybillList() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // The batch upload sends no waybill list from the client; the body holds only the
                // organization code.
                String url = BuildConfigUtils.getHandoverUrl() + "handoverOther/batchUploadIntracityWaybillV1";
                Map<String, Object> requestData = new HashMap<>();
                // UserInfo is read inside call(), so the org code sent is the one current at
                // subscription time, not when uploadWaybillList() was called.
                requestData.put("orgCode", UserInfo.getOrgCode());
                ComRequestManager.sendPostHttpRequest(url, requestData, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> loadIntraCityGroup() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + "handoverOther/queryIntracityWaybillInfo";
                Map<String, Object> requestData = new HashMap<>();
                // For this query the orgCode field is filled from UserInfo.getDeptCode(), whereas
                // the other org-scoped requests in this class use getOrgCode().
                requestData.put("orgCode", UserInfo.getDeptCode());
                ComRequestManager.sendPostHttpRequest(url, requestData, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> loadGroupByWaybill(final String waybill) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + "handoverOther/queryGroupIdByWaybillNo";
                Map<String, Object> requestData = new HashMap<>();
                // Looks up a group for a single waybill number; as with the waybill check, the
                // value comes from the final parameter captured at call time.
                requestData.put("waybillNo", waybill);
                ComRequestManager.sendPostHttpRequest(url, requestData, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> maintainIntracityContainer(final String waybillNo,final String operateType) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + "handoverOther/maintainIntracityContainer";
                Map<String, Object> requestData = new HashMap<>();
                requestData.put("waybillNo", waybillNo);
                // The body has three fields: the waybill and operate type come from the caller and
                // are forwarded unchanged, so the accepted operateType values are decided by the
                // server, not checked here; the org code is read from UserInfo when subscribed.
                requestData.put("orgCode", UserInfo.getOrgCode());
                requestData.put("operateType",operateType);
                ComRequestManager.sendPostHttpRequest(url, requestData, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> queryIntracityContainerStatus() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // The container status query and the container waybill query below are both scoped
                // only by the current org code, so neither takes arguments from the caller.
                String url = BuildConfigUtils.getHandoverUrl() + "handoverOther/queryIntracityContainerStatus";
                Map<String, Object> requestData = new HashMap<>();
                requestData.put("orgCode", UserInfo.getOrgCode());
                ComRequestManager.sendPostHttpRequest(url, requestData, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> queryIntracityContainerWbs(){
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // This is the same request shape as the status query; only the endpoint path
                // differs, and the response is emitted unparsed.
                String url = BuildConfigUtils.getHandoverUrl() + "handoverOther/queryIntracityContainerWbs";
                Map<String, Object> requestData = new HashMap<>();
                requestData.put("orgCode", UserInfo.getOrgCode());
                ComRequestManager.sendPostHttpRequest(url, requestData, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
