/*
 * Wraps the weighing flow's bag-building network calls as cold RxJava 1 Observables. One call
 * looks up a waybill's routing through the NetQueryRlsUtils singleton. The rest POST to the
 * build-unit service to create a temporary bag, add a waybill, change the bag number, delete a
 * waybill and submit the bag. Nothing is sent until subscription, and each new subscription sends
 * the request again. Work is subscribed on the io scheduler and delivered on the Android main
 * thread. Callbacks turn failures into a BaseException through onError and unsubscribe the
 * subscriber once they have emitted.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WeightBagInfoBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.WeightBuildAddToBagBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.intfc.IWeightingBuildPkgModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeightingBuildPkgModel implements IWeightingBuildPkgModel {
    /**
     * Log tag used by every log call in this class's callbacks.
     */
    private final String TAG = "WeightingBuildPkgModel";

    /**
     * Looks up routing data for one scanned waybill through the shared query singleton and emits
     * the returned bean only when it reports success. The weight-request flag is set on the
     * singleton itself rather than passed with this query.
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity mScanWaybill, String waybillNo) {
        // subscribeOn(io) starts the query on a background thread, and observeOn(main thread)
        // moves onNext and onError delivery to the UI thread.
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                // Must run before onQueryRls so that the query sees the weight-request flag. The
                // flag is state on the shared singleton, not a parameter of this call.
                NetQueryRlsUtils.getInstance().setmIsWeightRequest(true);
                NetQueryRlsUtils.getInstance().onQueryRls(mScanWaybill, waybillNo, 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean mRlsWaybillBean) {
                        Log.d(TAG, " onQueryRlsByBno " + mRlsWaybillBean.isSuccess);
                        try {
                            // isSuccess picks the path. True emits the bean and completes. False
                            // wraps the bean's own error code and message in a BaseException for
                            // onError.
                            if (mRlsWaybillBean.isSuccess) {
                                subscriber.onNext(mRlsWaybillBean);
                                subscriber.onCompleted();
                            } else {
                                BaseException baseException = new BaseException(mRlsWaybillBean.getErrorCode(), mRlsWaybillBean.getErrorMessage());
                                subscriber.onError(baseException);
                            }
                        } catch (Exception e) {
                            // Anything thrown while emitting, including exceptions raised by
                            // downstream onNext or onError handlers, is logged and swallowed here
                            // rather than propagated back into the query callback.
                            Log.e(TAG, " onQueryRlsByBno " + e);
                        } finally {
                            Log.i(TAG, " onQueryRlsByBno finally");
                            // Runs after success, error and caught exceptions alike, so the
                            // subscription is released after the single callback. The
                            // isUnsubscribed check avoids unsubscribing twice.
                            if (!subscriber.isUnsubscribed()) {
                                Log.i(TAG, " unsubscribe");
                                subscriber.unsubscribe();
                            }
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Creates a temporary bag for bagNo, tied to the cage asset cageId, and emits the bag info the
     * server returns. A success with a null body, or with a body Gson cannot map to
     * WeightBagInfoBean, becomes a BaseException with code -1001 and the shared JSON-parse
     * message. Parse problems therefore reach callers through onError, just like server errors.
     */
    @Override
    public Observable<WeightBagInfoBean> createTempBag(String bagNo, String cageId) {
        // In RxJava 1, subscribeOn affects the subscription wherever it appears in the chain. So
        // observeOn followed by subscribeOn still sends the request from io and delivers on the
        // main thread.
        return Observable.create(new Observable.OnSubscribe<WeightBagInfoBean>() {
            @Override
            public void call(final Subscriber<? super WeightBagInfoBean> subscriber) {
                // The base URL is read at subscription time, inside call, not when the Observable
                // is built.
                String url = BuildConfigUtils.getBuildUnitUrl() + "bigCustomerBag/createTempBag";
                HashMap<String, Object> body = new HashMap<>(2);
                body.put("bagNo", bagNo);
                body.put("cageAssetId", cageId);
                // Gson serializes the map to a JSON string, which is sent as bytes in the platform
                // default charset.
                ComRequestManager.sendPostHttpRequest(url, GsonUtil.bean2Json(body).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestId, Object resultData) {
                        WeightBagInfoBean WeightBagInfoBean = null;
                        try {
                            if (resultData != null) {
                                // The local variable shadows the class name, so the target type
                                // has to be written fully qualified.
                                WeightBagInfoBean = GsonUtil.obj2Bean(resultData, com.sf.basebiz.bean.WeightBagInfoBean.class);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "createTempBag--catch: " + e);
                        } finally {
                            // Emission happens in finally, so one of onNext plus onCompleted or
                            // onError fires whether parsing succeeded, returned null, threw, or
                            // resultData was null.
                            if (WeightBagInfoBean != null) {
                                subscriber.onNext(WeightBagInfoBean);
                                subscriber.onCompleted();
                            } else {
                                BaseException baseException = new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
                                subscriber.onError(baseException);
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    // The header-carrying overload is left empty. This Observable emits only from
                    // the two-argument onSuccess and from onFailed.
                    @Override
                    public void onSuccess(int requestId, List<ExtraBean> header, Object resultData) {

                    }

                    @Override
                    public void onFailed(int requestId, String code, String msg) {
                        BaseException baseException = new BaseException(code, msg);
                        subscriber.onError(baseException);
                        if (!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }


    /**
     * Adds a waybill to a bag by posting the bean's waybill upload request and customer code
     * request as nested JSON objects. Any success response emits true and its body is never
     * inspected. So false is never emitted, and failures arrive only through onError.
     */
    @Override
    public Observable<Boolean> addWaybillToBag(WeightBuildAddToBagBean bean) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                String url = BuildConfigUtils.getBuildUnitUrl() + "bigCustomerBag/addWaybill2Bag";
                HashMap<String, Object> body = new HashMap<>(3);
                body.put("bigCustomerWaybillUploadReq", bean.getBigCustomerWaybillUploadReq());
                body.put("customerCodeReq", bean.getCustomerCodeReq());
                ComRequestManager.sendPostHttpRequest(url, GsonUtil.bean2Json(body).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestId, Object resultData) {
                        subscriber.onNext(true);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestId, List<ExtraBean> header, Object resultData) {

                    }

                    @Override
                    public void onFailed(int requestId, String code, String msg) {
                        BaseException baseException = new BaseException(code, msg);
                        subscriber.onError(baseException);
                        if (!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Changes a bag's number. The bag identifier is sent under the key bagId and the new number
     * under bagNo: changeBagNo("B1", "N2") posts bagId=B1 and bagNo=N2. Success emits true without
     * reading the response.
     */
    @Override
    public Observable<Boolean> changeBagNo(String bagCode, String fcuCodeNew) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                String url = BuildConfigUtils.getBuildUnitUrl() + "bigCustomerBag/changeBagNo";
                HashMap<String, Object> body = new HashMap<>(2);
                body.put("bagId", bagCode);
                body.put("bagNo", fcuCodeNew);
                ComRequestManager.sendPostHttpRequest(url, GsonUtil.bean2Json(body).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestId, Object resultData) {
                        subscriber.onNext(true);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestId, List<ExtraBean> header, Object resultData) {

                    }

                    @Override
                    public void onFailed(int requestId, String code, String msg) {
                        BaseException baseException = new BaseException(code, msg);
                        subscriber.onError(baseException);
                        if (!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Removes one waybill from a bag, sending the bag identifier as bagId and the waybill number
     * as waybillNo. Like changeBagNo, it emits true on any success response and a BaseException on
     * failure.
     */
    @Override
    public Observable<Boolean> deleteFromBag(String bagCode, String mainWaybillNo) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                String url = BuildConfigUtils.getBuildUnitUrl() + "bigCustomerBag/deleteWaybillFromBag";
                HashMap<String, Object> body = new HashMap<>(2);
                body.put("bagId", bagCode);
                body.put("waybillNo", mainWaybillNo);
                ComRequestManager.sendPostHttpRequest(url, GsonUtil.bean2Json(body).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestId, Object resultData) {
                        subscriber.onNext(true);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestId, List<ExtraBean> header, Object resultData) {

                    }

                    @Override
                    public void onFailed(int requestId, String code, String msg) {
                        BaseException baseException = new BaseException(code, msg);
                        subscriber.onError(baseException);
                        if (!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Submits the temporary bag identified by bagCode, with destination destCode, to the
     * submitTempBag endpoint and emits the returned bag info. Parsing and error handling match
     * createTempBag.
     */
    @Override
    public Observable<WeightBagInfoBean> buildBag(String bagCode, String destCode) {
        return Observable.create(new Observable.OnSubscribe<WeightBagInfoBean>() {
            @Override
            public void call(final Subscriber<? super WeightBagInfoBean> subscriber) {
                String url = BuildConfigUtils.getBuildUnitUrl() + "bigCustomerBag/submitTempBag";
                HashMap<String, Object> body = new HashMap<>(2);
                body.put("bagId", bagCode);
                body.put("bagDestCode", destCode);
                ComRequestManager.sendPostHttpRequest(url, GsonUtil.bean2Json(body).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestId, Object resultData) {
                        WeightBagInfoBean WeightBagInfoBean = null;
                        try {
                            if (resultData != null) {
                                WeightBagInfoBean = GsonUtil.obj2Bean(resultData, com.sf.basebiz.bean.WeightBagInfoBean.class);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "buildBag--catch: " + e);
                        } finally {
                            // A caught parse exception leaves the variable null, so that path ends
                            // in the -1001 branch as well.
                            if (WeightBagInfoBean != null) {
                                subscriber.onNext(WeightBagInfoBean);
                                subscriber.onCompleted();
                            } else {
                                BaseException baseException = new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
                                subscriber.onError(baseException);
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int requestId, List<ExtraBean> header, Object resultData) {

                    }

                    @Override
                    public void onFailed(int requestId, String code, String msg) {
                        BaseException baseException = new BaseException(code, msg);
                        subscriber.onError(baseException);
                        if (!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

}
