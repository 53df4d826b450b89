/*
 * Rx model for wine boxes and their packages on the build-unit service: it reads box information,
 * creates an empty package for a box, adds and removes waybills, and submits a package. Each
 * method returns an Observable whose OnSubscribe builds a form map and posts it to requestURL()
 * plus a wineBox path on the io scheduler, with results observed on the Android main thread. The
 * ICallBack2 adapters are the same in all five methods: success emits the raw response once and
 * unsubscribes without onCompleted, and failure raises a BaseException carrying the server code
 * and message. addWaybill takes its package fields from a QueryWineBoxInfoResp the caller already
 * holds rather than from separate arguments.
 */
package com.sf.leafnet.buildunit.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.QueryWineBoxInfoResp;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.buildunit.model.intfc.IWinePackageWaybillModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 酒水集包单model
 */
public class WinePackageWaybillImpl extends BaseModelImpl implements IWinePackageWaybillModel {


    /**
     * 查询基础信息
     *
     * @param wineBoxNo 盒子号
     * @return Object
     */
    @Override
    public Observable<Object> queryWinePackageInfo(final String wineBoxNo) {
        // Only the box number is sent. The response is passed on as the untyped object from the
        // callback, with no conversion to a bean, so callers convert it themselves.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("wineBoxNo", wineBoxNo);
                ComRequestManager.sendPostHttpRequest(requestURL() + "wineBox/queryWineBoxInfo", paramMap,
                        new ICallBack2() {

                            @Override
                            public void onSuccess(int type, Object object) {
                                // onNext is the only signal on success. The subscriber is then
                                // unsubscribed, so there is no onCompleted to wait for; the same
                                // holds for every method below.
                                subscriber.onNext(object);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onFailed(int type, String code, String message) {
                                // Both the server code and the message are kept in the exception,
                                // and every method in this class follows this pattern.
                                subscriber.onError(new BaseException(code, message));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int type, List<ExtraBean> extraBeanList, Object object) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }



    /**
     * Asks the server to create an empty package for the given box. packageType is passed through
     * as a string with no check.
     */
    @Override
    public Observable<Object> onCreateWinePackage(final String wineBoxNo,
                                                  final String packageType) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("wineBoxNo", wineBoxNo);
                paramMap.put("packageType", packageType);
                ComRequestManager.sendPostHttpRequest(requestURL() + "wineBox/createEmptyWineBoxPackage", paramMap,
                        new ICallBack2() {

                            @Override
                            public void onSuccess(int type, Object object) {
                                // Whatever the server returns for the new package is emitted
                                // unchanged, because this model does not parse it.
                                subscriber.onNext(object);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onFailed(int type, String code, String message) {
                                subscriber.onError(new BaseException(code, message));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int type, List<ExtraBean> extraBeanList, Object object) {

                            }
                        });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the package and waybill numbers to the deleteWineBoxPackage endpoint. Both are
     * put without a null or empty check, so an absent value reaches the request as null in the
     * map.
     */
    @Override
    public Observable<Object> deleteWaybill(final String packageNo, final String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("packageNo", packageNo);
                paramMap.put("waybillNo", waybillNo);
                ComRequestManager.sendPostHttpRequest(requestURL() + "wineBox/deleteWineBoxPackage", paramMap,
                        new ICallBack2() {

                            @Override
                            public void onSuccess(int type, Object object) {
                                subscriber.onNext(object);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onFailed(int type, String code, String message) {
                                subscriber.onError(new BaseException(code, message));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int type, List<ExtraBean> extraBeanList, Object object) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> addWaybill(final QueryWineBoxInfoResp boxInfoResp, final String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> paramMap = new HashMap<>();
                // Four of the six fields are copied from boxInfoResp, so it must be non-null. Its
                // getters are read when the subscription runs, not when addWaybill is called, so
                // changes made to the object in between are what get sent.
                paramMap.put("destPackageCode", boxInfoResp.getDestPackageCode());
                paramMap.put("wineBoxNo", boxInfoResp.getWineBoxNo());
                paramMap.put("packageType", boxInfoResp.getPackageType());
                paramMap.put("packageNo", boxInfoResp.getPackageNo());
                // packageTime is stamped at subscription time as a decimal string of epoch
                // milliseconds. Each resubscription therefore sends a new time, not the time
                // addWaybill was called.
                paramMap.put("packageTime", String.valueOf(System.currentTimeMillis()));
                paramMap.put("waybillNo", waybillNo);
                ComRequestManager.sendPostHttpRequest(requestURL() + "wineBox/addWineBoxPackage", paramMap,
                        new ICallBack2() {

                            @Override
                            public void onSuccess(int type, Object object) {
                                subscriber.onNext(object);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onFailed(int type, String code, String message) {
                                subscriber.onError(new BaseException(code, message));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int type, List<ExtraBean> extraBeanList, Object object) {

                            }
                        });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Submits a package by its destination code, type and number, the same three identifiers
     * addWaybill reads from box info. Here they arrive as separate strings, so the caller must
     * keep them consistent with the package being submitted.
     */
    @Override
    public Observable<Object> submitPackage(final String destPackageCode, final String packageType,
                                            final String packageNo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("destPackageCode", destPackageCode);
                paramMap.put("packageType", packageType);
                paramMap.put("packageNo", packageNo);
                ComRequestManager.sendPostHttpRequest(requestURL() + "wineBox/submitWineBoxPackage", paramMap,
                        new ICallBack2() {

                            @Override
                            public void onSuccess(int type, Object object) {
                                subscriber.onNext(object);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onFailed(int type, String code, String message) {
                                subscriber.onError(new BaseException(code, message));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int type, List<ExtraBean> extraBeanList, Object object) {

                            }
                        });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Supplies the base URL that the five wineBox paths are appended to. It is read on each
     * request rather than stored in a field.
     */
    private String requestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
