/*
 * Wraps two HTTP calls in RxJava Observables for scanned waybills. deleteSonMotherList posts a
 * SonMotherBean as JSON bytes and emits the Boolean the server returns. querySonMotherList posts a
 * waybill number and emits a list of waybill numbers built from the response and the scanned bean.
 * Both Observables are created with Observable.create, so no request is sent until something
 * subscribes, and each new subscription sends a new request. Work is subscribed on the io
 * scheduler and results are delivered on the Android main thread. Network failures reach the
 * subscriber as BaseException errors carrying the server's error code and message.
 */
package com.sf.scan.model;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.ZmjInfoResp;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.scan.bean.SonMotherBean;
import com.sf.scan.bean.WaybillBean;
import com.sf.scan.model.impl.ICommonDeleteModel;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonDeleteModel implements ICommonDeleteModel {
    /**
     * Compared with resp.getBigCusSendFlag() using TextUtils.equals. Only an exact "1" selects the
     * branch that adds the response's waybill and sub-waybills whatever the scanned asset code
     * position is.
     */
    private static final String FLAG_BIG_CUSTOMER = "1";

    @Override
    public Observable<Boolean> deleteSonMotherList(SonMotherBean sonMotherBean) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Log.i("ScanTag", "deleteSonMotherList: son mother bean:" + sonMotherBean.toString());
                // The body is the Gson JSON of the whole bean turned into bytes. The result is
                // passed to the subscriber only if the callback delivers a Boolean.
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getIntelliSortUrl() + "filterService/deleteRelation", GsonUtil.bean2Json(sonMotherBean).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object resultData) {
                        // A null result fails instanceof on its own, so any non-Boolean result,
                        // null included, becomes a BaseException with code "0".
                        if (resultData == null || !(resultData instanceof Boolean)) {
                            subscriber.onError(new BaseException("0", "result is null"));
                        } else {
                            subscriber.onNext((Boolean) resultData);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }

                    // This overload does nothing, so results reach the subscriber only through the
                    // two-argument onSuccess.
                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extra, Object resultData) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<String>> querySonMotherList(WaybillBean waybillBean) {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                Log.i("ScanTag", "querySonMotherList: son mother bean:" + waybillBean.toString());
                // Unlike the delete call, the body here is a map whose only key is the waybill
                // number; the map is handed to the request manager unserialized.
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("waybillNo", waybillBean.getWaybillNo());
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getInterceptUrl() + "intercept/queryZmjAndBigCusSendInfo", paramsMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object resultData) {
                        // One list is filled and then emitted exactly once, either from the
                        // finally block when parsing fails or at the end when it succeeds.
                        List<String> sonMotherList = new ArrayList<>();
                        ZmjInfoResp resp = null;
                        boolean parsed = false;
                        try {
                            // parsed becomes true only if obj2Bean returns without throwing. A
                            // null resp still counts as parsed and is handled by the branches
                            // below.
                            resp = GsonUtil.obj2Bean(resultData, ZmjInfoResp.class);
                            parsed = true;
                        } catch (Exception e) {
                            Log.e("HandoverTag", "querySonMotherList parse json # e=" + e);
                        } finally {
                            //解析失败时仍回传结果
                            if (!parsed) {
                                // When parsing throws, the emitted list depends only on the
                                // scanned bean. Example: position 2 gives [scanned waybillNo];
                                // position -1 gives an empty list. Either way the stream completes
                                // normally rather than erroring.
                                if (waybillBean.getAssetCodePosition() != -1) {
                                    //子件扫描需绑定 录单
                                    sonMotherList.add(waybillBean.getWaybillNo());
                                }
                                subscriber.onNext(sonMotherList);
                                subscriber.onCompleted();
                            }
                        }
                        // Returns so that onNext and onCompleted are not sent a second time after
                        // the finally block has already completed the stream.
                        if (!parsed) {
                            return;
                        }
                        //大客户子件需要绑定运单
                        if (resp != null && TextUtils.equals(resp.getBigCusSendFlag(), FLAG_BIG_CUSTOMER)) {
                            sonMotherList.add(resp.getWaybillNo());
                            sonMotherList.addAll(resp.getSubWaybillNoList());
                        } else if (waybillBean.getAssetCodePosition() == -1) {
                            //非大客户非子件关联扫描
                            if (resp != null) {
                                sonMotherList.add(resp.getWaybillNo());
                                sonMotherList.addAll(resp.getSubWaybillNoList());
                            }
                        } else {
                            //子件扫描,需录单
                            sonMotherList.add(waybillBean.getWaybillNo());
                        }
                        subscriber.onNext(sonMotherList);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        // Any request failure ends the stream with an error instead of a list, so
                        // subscribers must handle onError.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extra, Object resultData) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
