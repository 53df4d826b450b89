/*
 * Wraps four dashboard POST endpoints in RxJava 1 Observables, one method each, all sharing the
 * same callback shape. Each Observable is cold: on every subscribe it builds a parameter map and
 * sends it through ComRequestManager to the common base URL plus a fixed path, then waits for an
 * ICallBack2 callback. The two-argument onSuccess parses the result with GsonUtil.obj2Array into a
 * typed list, then either emits the list and completes or emits a BaseException with code -1001
 * when parsing gave nothing. onFailed forwards the callback's error code and message as a
 * BaseException. The first method yields per-employee ReceiverDetailRespBean groups, and the
 * others yield flat ReceiverDetailItem lists.
 */
package com.sf.leafnet.kanban.model.modelImpl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.kanban.bean.ReceiverDetailRespBean;
import com.sf.leafnet.kanban.model.modelIntfc.ICommonReceiverDetailModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * describe: CommonReceiverDetailModelImpl
 */

public class CommonReceiverDetailModelImpl implements ICommonReceiverDetailModel {

    /**
     * Sends deptCode and summaryType, not an employee code, to dashboard/receivingClerk. For
     * example, deptCode "D1" and summaryType "S" produce the parameters deptCode=D1 and
     * summaryType=S, and the reply is parsed as a list of whole employee groups with their nested
     * item lists.
     */
    @Override
    public Observable<List<ReceiverDetailRespBean>> getReceiverDetail(final String deptCode, final String summaryType) {
        // Nothing is sent when this method is called. The request runs once per subscription, so
        // subscribing twice posts twice.
        return Observable.create(new Observable.OnSubscribe<List<ReceiverDetailRespBean>>() {
            @Override
            public void call(Subscriber<? super List<ReceiverDetailRespBean>> subscriber) {
                Map<String, String> params = new HashMap<>(1);
                params.put("deptCode", deptCode);
                params.put("summaryType", summaryType);

                // The URL is the string from getCommonUrl followed by the relative path with no
                // separator added, so that base value must supply any trailing slash.
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "dashboard/receivingClerk", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int who, Object result) {
                        List<ReceiverDetailRespBean> bean = null;
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type
                            // List<ReceiverDetailRespBean> at runtime, which a plain List.class
                            // could not, so the nested data lists are typed too.
                            bean = GsonUtil.obj2Array(result, new TypeToken<List<ReceiverDetailRespBean>>() {
                            });
                        } catch (Exception e) {
                            Log.e("MainAppTag", "getReceiverDetail parse json # e=" + e);
                        } finally {
                            // a failed parse leaves bean null and is reported as a parse error
                            if (bean != null) {
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001",
                                        HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            // If the subscriber is still subscribed after the terminal event, it
                            // is unsubscribed here. The isUnsubscribed check skips the call when
                            // the terminal event already did so.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int who, String errCode, String msg) {
                        // The failure path skips parsing, and errCode and msg reach the subscriber
                        // unchanged inside a BaseException.
                        subscriber.onError(new BaseException(errCode, msg));
                    }

                    @Override
                    public void onSuccess(int who, List<ExtraBean> ebList, Object result) {

                    }
                });
            }
        });
    }

    /**
     * Posts deptCode and empCode to dashboard/deliveryUnDeliveryDetail and parses the reply as a
     * flat list of ReceiverDetailItem rows rather than grouped employee entries.
     */
    @Override
    public Observable<List<ReceiverDetailRespBean.ReceiverDetailItem>> getUnDeliveryDetail(final String deptCode, final String empCode) {
        return Observable.create(new Observable.OnSubscribe<List<ReceiverDetailRespBean.ReceiverDetailItem>>() {
            @Override
            public void call(Subscriber<? super List<ReceiverDetailRespBean.ReceiverDetailItem>> subscriber) {
                Map<String, String> params = new HashMap<>(2);
                params.put("deptCode", deptCode);
                params.put("empCode", empCode);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "dashboard/deliveryUnDeliveryDetail", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int who, Object result) {
                        List<ReceiverDetailRespBean.ReceiverDetailItem> bean = null;
                        try {
                            // A caught exception and a null return from obj2Array both leave bean
                            // null, and both end in the same -1001 parse error below.
                            bean = GsonUtil.obj2Array(result, new TypeToken<List<ReceiverDetailRespBean.ReceiverDetailItem>>() {
                            });
                        } catch (Exception e) {
                            Log.e("MainAppTag", "getUnDeliveryDetail parse json # e=" + e);
                        } finally {
                            if (bean != null) {
                                // onNext is followed by onCompleted in the same branch, so a
                                // subscriber sees exactly one list per request.
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001",
                                        HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int who, String errCode, String msg) {
                        subscriber.onError(new BaseException(errCode, msg));
                    }

                    @Override
                    public void onSuccess(int who, List<ExtraBean> ebList, Object result) {

                    }
                });
            }
        });
    }

    /**
     * Same flow as getUnDeliveryDetail but against dashboard/pickupUnPutDepotDetail. Only the path
     * and the log text differ, and the rows use the same ReceiverDetailItem type.
     */
    @Override
    public Observable<List<ReceiverDetailRespBean.ReceiverDetailItem>> getNotWarehouseDetail(final String deptCode, final String empCode) {
        return Observable.create(new Observable.OnSubscribe<List<ReceiverDetailRespBean.ReceiverDetailItem>>() {
            @Override
            public void call(Subscriber<? super List<ReceiverDetailRespBean.ReceiverDetailItem>> subscriber) {
                Map<String, String> params = new HashMap<>(2);
                params.put("deptCode", deptCode);
                params.put("empCode", empCode);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "dashboard/pickupUnPutDepotDetail", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int who, Object result) {
                        List<ReceiverDetailRespBean.ReceiverDetailItem> bean = null;
                        try {
                            bean = GsonUtil.obj2Array(result, new TypeToken<List<ReceiverDetailRespBean.ReceiverDetailItem>>() {
                            });
                        } catch (Exception e) {
                            Log.e("MainAppTag", "getNotWarehouseDetail parse json # e=" + e);
                        } finally {
                            if (bean != null) {
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001",
                                        HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int who, String errCode, String msg) {
                        subscriber.onError(new BaseException(errCode, msg));
                    }

                    @Override
                    public void onSuccess(int who, List<ExtraBean> ebList, Object result) {

                    }
                });
            }
        });
    }

    /**
     * Same request and parse flow, posted to dashboard/deliveryStrandedDetail with deptCode and
     * empCode.
     */
    @Override
    public Observable<List<ReceiverDetailRespBean.ReceiverDetailItem>> getOutStockDetainDetail(final String deptCode, final String empCode) {
        return Observable.create(new Observable.OnSubscribe<List<ReceiverDetailRespBean.ReceiverDetailItem>>() {
            @Override
            public void call(Subscriber<? super List<ReceiverDetailRespBean.ReceiverDetailItem>> subscriber) {
                Map<String, String> params = new HashMap<>(2);
                params.put("deptCode", deptCode);
                params.put("empCode", empCode);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "dashboard/deliveryStrandedDetail", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int who, Object result) {
                        List<ReceiverDetailRespBean.ReceiverDetailItem> bean = null;
                        try {
                            bean = GsonUtil.obj2Array(result, new TypeToken<List<ReceiverDetailRespBean.ReceiverDetailItem>>() {
                            });
                        } catch (Exception e) {
                            Log.e("MainAppTag", "getNotWarehouseDetail parse json # e=" + e);
                        } finally {
                            if (bean != null) {
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            } else {
                                // For a parse failure, callers receive the fixed code -1001 with
                                // the ERROR_JSON_PARSE message, whatever the server returned.
                                subscriber.onError(new BaseException("-1001",
                                        HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int who, String errCode, String msg) {
                        subscriber.onError(new BaseException(errCode, msg));
                    }

                    @Override
                    public void onSuccess(int who, List<ExtraBean> ebList, Object result) {

                    }
                });
            }
        });
    }
}
