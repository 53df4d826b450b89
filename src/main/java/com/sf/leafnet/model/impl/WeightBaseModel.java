/*
 * Provides the two network calls of the weighing screen as RxJava Observables. Neither call does
 * anything until it is subscribed; the request then starts on an io thread and results arrive on
 * the Android main thread. onQueryRlsByBno runs a routing query for one waybill through the shared
 * NetQueryRlsUtils singleton after setting that singleton's weight-request flag, and turns the
 * callback result into a single item or a BaseException. receiveWaybill posts the weighing request
 * and the customer-code request together as one JSON body and emits true when the server accepts
 * it.
 */
package com.sf.leafnet.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.WeightReceiveWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.intfc.IWeightBaseModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeightBaseModel implements IWeightBaseModel {
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity waybillEntity, final String operateCode) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                // The flag lives on a singleton shared with other callers, so it is written again
                // on every subscription before the query starts; a query started elsewhere sees
                // whichever value was set last.
                NetQueryRlsUtils.getInstance().setmIsWeightRequest(true);
                String curOperateCode = operateCode;
                // an already weighed waybill is queried with operate code 85 instead
                if (!TextUtils.isEmpty(waybillEntity.getRealWeightQty())) {
                    NetQueryRlsUtils.getInstance().setmIsWeightRequest(false);
                    curOperateCode = "85";
                }
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, curOperateCode,
                        2, new NetQueryRlsUtils.RlsCallBack() {

                            @Override
                            public void onResultData(RlsWaybillBean task) {
                                Log.i("WeightingModel", " onQueryRlsByBno " + task.isSuccess);
                                // An exception thrown by the downstream onNext or onError is
                                // caught here and only logged, so it never reaches the caller's
                                // error handler.
                                try {
                                    if (task.isSuccess) {
                                        subscriber.onNext(task);
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new BaseException(task.getErrorCode(), task.getErrorMessage()));
                                    }
                                } catch (Exception e) {
                                    Log.e("WeightingModel", " onQueryRlsByBno " + e);
                                } finally {
                                    Log.i("WeightingModel", " onQueryRlsByBno finally");
                                    // The finally block runs after success, failure and a caught
                                    // exception alike, so the subscription is always released
                                    // after the single item or the error.
                                    if (!subscriber.isUnsubscribed()) {
                                        Log.i("WeightingModel", " unsubscribe");
                                        subscriber.unsubscribe();
                                    }
                                }

                            }
                        });

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> receiveWaybill(final WeightReceiveWaybillBean bean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + "weighingService/weighingReceiveMerged";
                // The body is a JSON object with exactly these two keys, each holding its nested
                // request bean as Gson serializes it.
                Map<String, Object> paramMap = new HashMap<>(2);
                paramMap.put("weighingReceiveReq", bean.getWeighingReq());
                paramMap.put("checkCustomerCodeReq", bean.getCustomerCodeReq());
                String param = GsonUtil.bean2Json(paramMap);
                ComRequestManager.sendPostHttpRequest(url, param.getBytes(),
                        new ICallBack2() {

                            @Override
                            public void onSuccess(int requestId, Object obj) {
                                // The response object is ignored: success is reported only as the
                                // constant true, and the stream then ends by unsubscribing rather
                                // than through onCompleted.
                                subscriber.onNext(true);
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }


                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                // The server's errorCode and errorMsg are passed through unchanged
                                // inside BaseException, so callers can branch on the code.
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }

                            @Override
                            public void onSuccess(int i, List<ExtraBean> list, Object obj) {
                            }
                        });

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
