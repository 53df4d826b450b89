/*
 * Wraps the handover server's fpdHandover endpoints, plus an RLS lookup, as RxJava 1 Observables
 * for the morning handover flow. The three HTTP methods share one pattern. When subscribed, each
 * POSTs either a JSON body or a parameter map, then either emits the raw response once and
 * completes, or fails with a BaseException built from the server's code and message.
 * onQueryRlsByBno instead wraps a callback from the NetQueryRlsUtils singleton. Nothing is kept
 * between calls, so each subscription issues a fresh request.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.RxSchedule;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.MorningDispatchQueryTaskByScanReq;
import com.sf.leafnet.handover.bean.MorningDispatchUpdateTaskReq;
import com.sf.leafnet.handover.model.intfc.IMorningDispatchModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 晨间交接model
 */
public class MorningDispatchImpl implements IMorningDispatchModel {

    @Override
    public Observable<Object> uploadTaskInfo(MorningDispatchUpdateTaskReq req) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The request is serialized at subscription time and sent as bytes in the platform
                // default charset.
                String json = GsonUtil.bean2Json(req);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.
                        getHandoverUrl() + "fpdHandover/uploadTaskInfo", json.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int reqType, Object obj) {
                        subscriber.onNext(obj);
                        subscriber.onCompleted();
                    }

                    // Left empty: only the two-argument success overload emits to the subscriber.
                    @Override
                    public void onSuccess(int reqType, List<ExtraBean> lstExtra, Object obj) {

                    }

                    @Override
                    public void onFailed(int reqType, String errorCode, String errorMsg) {
                        // Server failures become onError with the code and message kept, so
                        // callers can tell rejection reasons apart.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same flow as uploadTaskInfo; only the endpoint path and the request type differ.
     */
    @Override
    public Observable<Object> queryTaskByScan(MorningDispatchQueryTaskByScanReq req) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String json = GsonUtil.bean2Json(req);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.
                        getHandoverUrl() + "fpdHandover/queryTaskByScan", json.getBytes(), new ICallBack2() {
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
    public Observable<Object> deleteWaybill(String taskCode, String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("taskCode", taskCode);
                map.put("waybillNo", waybillNo);
                // type tells the server which kind of number waybillNo is: "1" when
                // WayBillUtils.isWaybillNo accepts it, otherwise "0". For example, a scanned code
                // that fails the check is still sent, but with type "0".
                map.put("type", WayBillUtils.isWaybillNo(waybillNo) ? "1" : "0");
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.
                        getHandoverUrl() + "fpdHandover/deleteWaybill", map, new ICallBack2() {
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
     * Scheduling comes from the shared RxSchedule transformer instead of the explicit io and
     * main-thread pair used by the other methods.
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity waybillEntity, final String requestMark) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(Subscriber<? super RlsWaybillBean> subscriber) {
                // The entity, requestMark and the fixed value 2 are passed through unchanged. The
                // callback has only onResultData, so this Observable never calls onError itself
                // and ends only when a result arrives.
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, requestMark, 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsWaybillBean) {
                        subscriber.onNext(rlsWaybillBean);
                        subscriber.onCompleted();
                        // After completing, it unsubscribes if still subscribed, as the waybill
                        // query in the handover model does.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).compose(RxSchedule.<RlsWaybillBean>applyObservableMainSchedulers());
    }


}
