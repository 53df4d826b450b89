/*
 * Wraps each build-bag server call in an RxJava 1 Observable that posts a small JSON-style body to
 * an endpoint under one base URL and emits a single parsed result. Each public method fills its
 * body map when it is called, then defers the POST until subscription. Requests start on the io
 * scheduler, and results come back on the Android main thread. When a call succeeds, the payload
 * is either converted to the expected bean by GsonUtil or passed through raw. A missing or
 * unconvertible payload becomes a BaseException carrying code "-1001" and the JSON-parse message,
 * while network-layer failures forward the server's error code and message. Apart from the log tag
 * and the base URL looked up per request, no state is shared between calls.
 */
package com.sf.leafnet.model.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddReq;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddResp;
import com.sf.leafnet.bean.CustomBatchInfoBean;
import com.sf.leafnet.bean.CustomPlanBean;
import com.sf.leafnet.bean.MonthPayReqBean;
import com.sf.leafnet.bean.WeightPreBuildAddToBagRespBean;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.bean.WeightPreBuildGetListBagsRespBean;
import com.sf.leafnet.bean.WeightPreBuildWaybillBean;
import com.sf.leafnet.bean.WeightPrebuildBagsRespBean;
import com.sf.leafnet.bean.WeightPrebuildGenerateBagsRespBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.intfc.IWeightPrebuildBaseModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each method here follows the same shape: it builds the body, creates the Observable, and in the
 * callback sends exactly one terminal path (onNext followed by onCompleted, or onError alone)
 * before releasing the subscriber.
 */
public class WeightPrebuildBaseImpl extends BaseModelImpl implements IWeightPrebuildBaseModel {
    /**
     * Tag used for every parse-failure log line in this class, so failures from all endpoints can
     * be filtered together.
     */
    private static final String TAG = "BuildUnitTag";

    @Override
    public Observable<List<WeightPreBuildBagBean>> getBagInfoList(String projectName, String buildBagType, CustomBatchInfoBean infoBean) {
        // The map is built once, when the method is called, and captured by the OnSubscribe below,
        // so subscribing twice to the returned Observable posts the same body twice.
        final Map<String, Object> bodyMap = new HashMap<>(2);
        bodyMap.put("projectName", projectName);
        bodyMap.put("buildBagType", buildBagType);
        // batchCode is added only when a batch is given; with a null infoBean the key is absent
        // rather than present with a null value.
        if (null != infoBean) {
            bodyMap.put("batchCode", infoBean.getBatchCode());
        }
        // Observable.create defers the request until subscription; subscribeOn(io) makes call()
        // run off the main thread, and observeOn(mainThread) delivers onNext, onCompleted and
        // onError on the UI thread, whatever thread the network layer invokes its callback on.
        return Observable.create(new Observable.OnSubscribe<List<WeightPreBuildBagBean>>() {
            @Override
            public void call(final Subscriber<? super List<WeightPreBuildBagBean>> subscriber) {
                // The base URL is read inside call(), so it is resolved at subscription time; the
                // path has no leading slash, so the base URL must end with the separator.
                final String requestUrl = requestUrl() + "bigCustomerAdvanceBag/queryDeptMatchBagInfoList";
                ComRequestManager.sendPostHttpRequest(requestUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object dataObj) {
                        List<WeightPreBuildBagBean> results = null;
                        try {
                            // If the converter returns null, the next line throws a
                            // NullPointerException, which the catch absorbs, so results stays null
                            // and the finally block takes the error path.
                            WeightPreBuildGetListBagsRespBean respBean = GsonUtil.obj2Bean(dataObj, WeightPreBuildGetListBagsRespBean.class);
                            // An empty but non-null list counts as success here and is emitted as
                            // is, unlike getPlanBatchInfo, which rejects an empty list.
                            results = respBean.getBagInfoList();
                        } catch (Exception e) {
                            Log.e(TAG, "getBagInfoList parse json # e=" + e);
                        } finally {
                            // a failed parse leaves the result null and is reported as a parse error
                            if (null != results) {
                                // onNext is always followed at once by onCompleted, so subscribers
                                // receive at most one list per subscription.
                                subscriber.onNext(results);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            // Releases the subscription after the terminal event; the guard skips
                            // the call when the subscriber has already unsubscribed, for example
                            // after a terminal event.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extras, Object dataObj) {
                    }

                    @Override
                    public void onFailed(int resultCode, String errorCode, String errorMsg) {
                        // The network layer's error code and message are forwarded unchanged, and
                        // resultCode is dropped, so callers see only the server's code and text.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillEntity, String requestMark) {
        // Unlike the other methods, this one does not post a body; it delegates the lookup to
        // NetQueryRlsUtils and turns its single callback into the same one-shot Observable
        // contract.
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                // The waybill entity and request mark are passed through untouched, together with
                // the literal argument 2; the callback receives one RlsWaybillBean for both
                // outcomes.
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, requestMark, 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsWaybillBean) {
                        // The bean's own isSuccess flag picks the path; on failure the error code
                        // and message are taken from the same bean, so the caller sees no separate
                        // failure callback.
                        if (rlsWaybillBean.isSuccess) {
                            subscriber.onNext(rlsWaybillBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException(rlsWaybillBean.getErrorCode(), rlsWaybillBean.getErrorMessage()));
                        }
                        // The release step matches the HTTP-based methods, so callers can treat
                        // every Observable from this class the same way.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<WeightPreBuildBagBean> getBagInfo(String bagNo, String tempBagNO, String waybillNo,
                                                        String projectName, String unitType, long waybillType) {
        // Exactly one lookup key is sent, by priority: bagNo, then tempBagNo, then waybillNo. For
        // example, bagNo "" with tempBagNO "T1" sends only tempBagNo=T1. When both are null or
        // empty, waybillNo is sent even if it is null too, since TextUtils.isEmpty treats null and
        // "" alike.
        final Map<String, Object> bodyMap = new HashMap<>(3);
        if (!TextUtils.isEmpty(bagNo)) {
            bodyMap.put("bagNo", bagNo);
        } else if (!TextUtils.isEmpty(tempBagNO)) {
            bodyMap.put("tempBagNo", tempBagNO);
        } else {
            bodyMap.put("waybillNo", waybillNo);
        }
        // projectName and buildBagType are sent whichever lookup key was chosen; the unitType
        // argument is sent under the buildBagType key.
        bodyMap.put("projectName", projectName);
        bodyMap.put("buildBagType", unitType);
        // The primitive long is autoboxed to a Long in the map.
        bodyMap.put("waybillType", waybillType);
        return Observable.create(new Observable.OnSubscribe<WeightPreBuildBagBean>() {
            @Override
            public void call(final Subscriber<? super WeightPreBuildBagBean> subscriber) {
                final String requestUrl = requestUrl() + "bigCustomerAdvanceBag/queryBagInfo";
                ComRequestManager.sendPostHttpRequest(requestUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object dataObj) {
                        // respBean stays null if conversion throws or yields null; either way the
                        // finally block reports the parse error instead of emitting null.
                        WeightPreBuildBagBean respBean = null;
                        try {
                            respBean = GsonUtil.obj2Bean(dataObj, WeightPreBuildBagBean.class);
                        } catch (Exception e) {
                            Log.e(TAG, "getBagInfo parse json # e=" + e);
                        } finally {
                            // Only a non-null bag bean is emitted; its fields are not checked
                            // here.
                            if (null != respBean) {
                                subscriber.onNext(respBean);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extras, Object dataObj) {
                    }

                    @Override
                    public void onFailed(int resultCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<WeightPrebuildBagsRespBean> uploadBatchBags(List<WeightPreBuildBagBean> bagsReq) {
        final Map<String, Object> bodyMap = new HashMap<>(1);
        // The whole list goes into the body under submitReqList as a single value.
        bodyMap.put("submitReqList", bagsReq);
        return Observable.create(new Observable.OnSubscribe<WeightPrebuildBagsRespBean>() {
            @Override
            public void call(final Subscriber<? super WeightPrebuildBagsRespBean> subscriber) {
                final String requestUrl = requestUrl() + "bigCustomerAdvanceBag/batchSubmitTempBag";
                // Uses the sendPostHttpRequest overload that takes an extra int argument, here 10,
                // where the other endpoints use the overload without it.
                ComRequestManager.sendPostHttpRequest(requestUrl, bodyMap, 10, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object dataObj) {
                        WeightPrebuildBagsRespBean uploadResult = null;
                        try {
                            // A successful HTTP reply whose data does not convert to
                            // WeightPrebuildBagsRespBean is reported with the same "-1001" parse
                            // error as the other endpoints.
                            uploadResult = GsonUtil.obj2Bean(dataObj, WeightPrebuildBagsRespBean.class);
                        } catch (Exception e) {
                            Log.e(TAG, "uploadBatchBags parse json # e=" + e);
                        } finally {
                            if (null != uploadResult) {
                                subscriber.onNext(uploadResult);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extras, Object dataObj) {
                    }

                    @Override
                    public void onFailed(int resultCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> deleteBatchBags(List<String> bagsReq) {
        final Map<String, Object> bodyMap = new HashMap<>(1);
        // The list of temporary bag numbers is sent under tempBagNoList.
        bodyMap.put("tempBagNoList", bagsReq);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                final String requestUrl = requestUrl() + "bigCustomerAdvanceBag/batchDeleteTempBag";
                ComRequestManager.sendPostHttpRequest(requestUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object dataObj) {
                        // The payload is not parsed; dataObj is emitted as is, even when it is
                        // null, so this endpoint never produces the "-1001" parse error.
                        subscriber.onNext(dataObj);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extras, Object dataObj) {
                    }

                    @Override
                    public void onFailed(int resultCode, String errorCode, String errorMsg) {
                        // Failure handling matches the other endpoints: the error code and message
                        // become a BaseException, and no value is emitted.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<WeightPreBuildAddToBagRespBean> bindBagNo(WeightPreBuildBagBean bean) {
        // Nine fields are copied from the bean while the method runs, so a null bean throws a
        // NullPointerException at once, in the caller's thread, before any Observable exists.
        final Map<String, Object> bodyMap = new HashMap<>(8);
        bodyMap.put("tempBagNo", bean.getTempBagNo());
        // The permanent bagNo is sent next to the tempBagNo it should be attached to; both come
        // from the same bean.
        bodyMap.put("bagNo", bean.getBagNo());
        bodyMap.put("destCode", bean.getDestCode());
        bodyMap.put("limitTypeCode", bean.getLimitTypeCode());
        bodyMap.put("buildBagType", bean.getBuildBagType());
        bodyMap.put("projectName", bean.getProjectName());
        bodyMap.put("bagNoMark", bean.getBagNoMark());
        bodyMap.put("baseRuleFlag", bean.getBaseRuleFlag());
        // waybillType is taken from the bean here, whereas getBagInfo receives it as a separate
        // argument.
        bodyMap.put("waybillType", bean.getWaybillType());
        return Observable.create(new Observable.OnSubscribe<WeightPreBuildAddToBagRespBean>() {
            @Override
            public void call(final Subscriber<? super WeightPreBuildAddToBagRespBean> subscriber) {
                final String requestUrl = requestUrl() + "bigCustomerAdvanceBag/bindBagNo2TempBag";
                ComRequestManager.sendPostHttpRequest(requestUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object dataObj) {
                        WeightPreBuildAddToBagRespBean addToBagResult = null;
                        try {
                            // The reply is converted to the same response type that addToBag uses,
                            // so callers can handle both results with one code path.
                            addToBagResult = GsonUtil.obj2Bean(dataObj, WeightPreBuildAddToBagRespBean.class);
                        } catch (Exception e) {
                            Log.e(TAG, "uploadBatchBags parse json # e=" + e);
                        } finally {
                            // A null conversion result is turned into the parse error rather than
                            // emitted.
                            if (null != addToBagResult) {
                                subscriber.onNext(addToBagResult);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extras, Object dataObj) {
                    }

                    @Override
                    public void onFailed(int resultCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> exchangeBagNo(String oldNo, String newNo) {
        final Map<String, Object> bodyMap = new HashMap<>(2);
        // The old number goes under oldBagNo and the new one under bagNo; swapping the arguments
        // would send the change in the opposite direction.
        bodyMap.put("oldBagNo", oldNo);
        bodyMap.put("bagNo", newNo);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                final String requestUrl = requestUrl() + "bigCustomerAdvanceBag/changeBagNo";
                ComRequestManager.sendPostHttpRequest(requestUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object dataObj) {
                        // As with the other pass-through endpoints, the raw data object is emitted
                        // without conversion.
                        subscriber.onNext(dataObj);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extras, Object dataObj) {
                    }

                    @Override
                    public void onFailed(int resultCode, String errorCode, String errorMsg) {
                        // A rejected change comes back only through onError; nothing is emitted
                        // before it.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<WeightPreBuildAddToBagRespBean> addToBag(MonthPayReqBean bodyMap1, WeightPreBuildWaybillBean waybillMap) {
        // The two request beans are nested under their own keys, waybillUploadReq and
        // customerCodeReq, rather than merged into one flat map; note that the parameter named
        // bodyMap1 holds the customer-code part.
        final Map<String, Object> bodyMap = new HashMap<>(3);
        bodyMap.put("waybillUploadReq", waybillMap);
        bodyMap.put("customerCodeReq", bodyMap1);
        return Observable.create(new Observable.OnSubscribe<WeightPreBuildAddToBagRespBean>() {
            @Override
            public void call(final Subscriber<? super WeightPreBuildAddToBagRespBean> subscriber) {
                final String requestUrl = requestUrl() + "bigCustomerAdvanceBag/addWaybill2Bag";
                ComRequestManager.sendPostHttpRequest(requestUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object dataObj) {
                        WeightPreBuildAddToBagRespBean addToBagResult = null;
                        try {
                            // The reply is converted to WeightPreBuildAddToBagRespBean; no field
                            // of it is checked before it is emitted.
                            addToBagResult = GsonUtil.obj2Bean(dataObj, WeightPreBuildAddToBagRespBean.class);
                        } catch (Exception e) {
                            Log.e(TAG, "addToBag parse json # e=" + e);
                        } finally {
                            // Only a null conversion result is treated as failure.
                            if (null != addToBagResult) {
                                subscriber.onNext(addToBagResult);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extras, Object dataObj) {
                    }

                    @Override
                    public void onFailed(int resultCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> deleteFromBag(String waybillNo, String tempBagNo) {
        // The waybill and the temporary bag it is removed from are both required keys for this
        // call.
        final Map<String, Object> bodyMap = new HashMap<>(2);
        bodyMap.put("waybillNo", waybillNo);
        bodyMap.put("tempBagNo", tempBagNo);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                final String requestUrl = requestUrl() + "bigCustomerAdvanceBag/deleteWaybillFromBag";
                ComRequestManager.sendPostHttpRequest(requestUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object dataObj) {
                        // The delete reply is emitted raw, so any data the server sends back
                        // reaches the caller unchanged.
                        subscriber.onNext(dataObj);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extras, Object dataObj) {
                    }

                    @Override
                    public void onFailed(int resultCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<WeightPrebuildGenerateBagsRespBean> generateBagNos(String count) {
        final Map<String, Object> bodyMap = new HashMap<>(3);
        // The organisation and employee codes are read from UserInfo when the method is called,
        // not when the Observable is subscribed, so a later change of user does not affect an
        // Observable that was already built.
        bodyMap.put("orgCode", UserInfo.getOrgCode());
        bodyMap.put("operateEmpCode", UserInfo.getEmpCode());
        // count is sent as the caller's string, unchanged; nothing here checks that it is numeric
        // or positive.
        bodyMap.put("count", count);
        return Observable.create(new Observable.OnSubscribe<WeightPrebuildGenerateBagsRespBean>() {
            @Override
            public void call(final Subscriber<? super WeightPrebuildGenerateBagsRespBean> subscriber) {
                // This endpoint sits under extraBuildBag rather than bigCustomerAdvanceBag, but it
                // uses the same base URL.
                final String requestUrl = requestUrl() + "extraBuildBag/generateBagNos";
                ComRequestManager.sendPostHttpRequest(requestUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object dataObj) {
                        WeightPrebuildGenerateBagsRespBean uploadResult = null;
                        try {
                            // The conversion result is named uploadResult, but it holds the
                            // generated-numbers response; a null result leads to the parse error.
                            uploadResult = GsonUtil.obj2Bean(dataObj, WeightPrebuildGenerateBagsRespBean.class);
                        } catch (Exception e) {
                            Log.e(TAG, "generateBagNos parse json # e=" + e);
                        } finally {
                            if (null != uploadResult) {
                                subscriber.onNext(uploadResult);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extras, Object dataObj) {
                    }

                    @Override
                    public void onFailed(int resultCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> bindAsset(WeightPreBuildBagBean bean, String rfidCodesStr) {
        // Unlike bindBagNo, this body adds the organisation and employee codes from UserInfo and
        // the rfid string, and leaves out bagNo and waybillType; the remaining fields come from
        // the bean, so a null bean fails at once.
        final Map<String, Object> bodyMap = new HashMap<>(9);
        bodyMap.put("orgCode", UserInfo.getOrgCode());
        bodyMap.put("destCode", bean.getDestCode());
        bodyMap.put("limitTypeCode", bean.getLimitTypeCode());
        bodyMap.put("bagNoMark", bean.getBagNoMark());
        bodyMap.put("buildBagType", bean.getBuildBagType());
        bodyMap.put("operateEmpCode", UserInfo.getEmpCode());
        bodyMap.put("projectName", bean.getProjectName());
        bodyMap.put("baseRuleFlag", bean.getBaseRuleFlag());
        bodyMap.put("tempBagNo", bean.getTempBagNo());
        // All RFID codes travel as the single string the caller prepared; no splitting or joining
        // is done here.
        bodyMap.put("rfid", rfidCodesStr);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                final String requestUrl = requestUrl() + "bigCustomerAdvanceBag/bindRfid2TempBag";
                ComRequestManager.sendPostHttpRequest(requestUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object dataObj) {
                        // The bind reply is emitted raw, with no conversion.
                        subscriber.onNext(dataObj);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extras, Object dataObj) {
                    }

                    @Override
                    public void onFailed(int resultCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<CustomPlanBean>> getPlanBatchInfo() {
        // The four fields are taken from UserInfo and a fixed literal; the method has no
        // parameters, so the request depends only on the logged-in user.
        final Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("orgCode", UserInfo.getOrgCode());
        bodyMap.put("cityCode", UserInfo.getCityCode());
        bodyMap.put("region", UserInfo.getRegionCode());
        // matchScene is always the string "1" for this query.
        bodyMap.put("matchScene", "1");
        return Observable.create(new Observable.OnSubscribe<List<CustomPlanBean>>() {
            @Override
            public void call(final Subscriber<? super List<CustomPlanBean>> subscriber) {
                final String requestUrl = requestUrl() + "bigCustomerWeightPlan/queryWeightPlanList";
                ComRequestManager.sendPostHttpRequest(requestUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object dataObj) {
                        List<CustomPlanBean> planBeans = null;
                        try {
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // the converter builds CustomPlanBean elements instead of untyped
                            // maps.
                            planBeans = GsonUtil.obj2Array(dataObj, new TypeToken<List<CustomPlanBean>>() {
                            });
                        } catch (Exception e) {
                            Log.e(TAG, "getPlanBatchInfo parse json # e=" + e);
                        } finally {
                            // An empty plan list is treated like a failed parse, so an empty
                            // result reaches the caller as onError with "-1001", never as an empty
                            // onNext.
                            if (null != planBeans && !planBeans.isEmpty()) {
                                subscriber.onNext(planBeans);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extras, Object dataObj) {
                    }

                    @Override
                    public void onFailed(int resultCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BigCustomerAdvMatchAndWaybillAddResp> addOrBuildBag(BigCustomerAdvMatchAndWaybillAddReq info) {
        // The three nested parts come from the one request object and sit under separate keys, as
        // in addToBag, with the plan-match part added.
        final Map<String, Object> bodyMap = new HashMap<>(4);
        bodyMap.put("waybillUploadReq", info.getWaybillBeanEntity());
        bodyMap.put("customerCodeReq", info.getMonthPayReqBean());
        bodyMap.put("bigCustomerAdvMatchPlanReq", info.getMatchPlanBean());
        return Observable.create(new Observable.OnSubscribe<BigCustomerAdvMatchAndWaybillAddResp>() {
            @Override
            public void call(final Subscriber<? super BigCustomerAdvMatchAndWaybillAddResp> subscriber) {
                final String requestUrl = requestUrl() + "bigCustomerAdvanceBag/matchPlanAndAddWaybill2Bag";
                ComRequestManager.sendPostHttpRequest(requestUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object dataObj) {
                        BigCustomerAdvMatchAndWaybillAddResp addResult = null;
                        try {
                            // Conversion alone is not enough for success; the check in the finally
                            // block also looks at a nested field.
                            addResult = GsonUtil.obj2Bean(dataObj, BigCustomerAdvMatchAndWaybillAddResp.class);
                        } catch (Exception e) {
                            Log.e(TAG, "addOrBuildBag parse json # e=" + e);
                        } finally {
                            // The result is emitted only when it has bag info; a reply that
                            // converts but lacks getBigCustomerAdvBagInfo() is reported as the
                            // "-1001" parse error.
                            if (null != addResult && null != addResult.getBigCustomerAdvBagInfo()) {
                                subscriber.onNext(addResult);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extras, Object dataObj) {
                    }

                    @Override
                    public void onFailed(int resultCode, String errorCode, String errorMsg) {
                        // The server's code and message are forwarded, so a plan-match rejection
                        // is told apart from the parse error by its code.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every endpoint path is appended to this value; since it is called inside each call(), the
     * base URL is looked up again for every subscription.
     */
    private String requestUrl() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
