/*
 * Wraps the prebuild bag HTTP endpoints as RxJava 1 Observables that callers subscribe to. Each
 * public method builds its request body up front. Mostly that body is a HashMap filled from the
 * arguments and from logged-in user data read through UserInfo and PrebuildUnitUtils. The returned
 * Observable posts that body through ComRequestManager when subscribed, to a relative path
 * appended to the base URL from getRequestUrl. The reply callback converts the result with
 * GsonUtil into a response bean, or checks the raw object, and ends in either onNext followed by
 * onCompleted, or a single onError carrying a BaseException. Every Observable subscribes on the io
 * scheduler and delivers results on the Android main thread, and no request is sent until a
 * subscriber attaches.
 */
package com.sf.leafnet.buildunit.model.impl;

import android.text.TextUtils;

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
import com.sf.leafnet.buildunit.bean.PreGetBagInfoReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildAddToBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagListRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagsRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildWaybillThresholdRespBean;
import com.sf.leafnet.buildunit.model.intfc.IPrebuildBaseModel;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields of its own; the only shared state is the user and build-mode data read through
 * UserInfo and PrebuildUnitUtils, so calls made under different logins or modes send different
 * bodies. The request methods that use ComRequestManager repeat one pattern: a parse failure or
 * null result becomes a BaseException, a server failure passes its own errCode and errMsg through
 * unchanged, and each terminal event is followed by an unsubscribe guarded by isUnsubscribed.
 */
public class PrebuildBaseImpl extends BaseModelImpl implements IPrebuildBaseModel {
    /**
     * Posts the optional filters together with the current org and build mode, and emits the bag
     * list taken from the reply.
     */
    @Override
    public Observable<List<PrebuildBagBean>> getBagInfoList(String buildBagType, String projectName) {
        // The map is built when getBagInfoList is called, not when the Observable is subscribed,
        // so org code, build mode and team code are captured once; re-subscribing to the same
        // Observable reuses these values even if the user data has changed since.
        final HashMap<String, Object> paramMap = new HashMap<>();
        // Null or empty filters are left out of the body rather than sent as empty strings; for
        // example buildBagType "" with projectName "X" produces a body that has projectName but no
        // buildBagType key.
        if (!TextUtils.isEmpty(buildBagType)) {
            paramMap.put("buildBagType", buildBagType);
        }
        if (!TextUtils.isEmpty(projectName)) {
            paramMap.put("projectName", projectName);
        }
        paramMap.put("orgCode", UserInfo.getOrgCode());
        paramMap.put("model", PrebuildUnitUtils.getBuildMode());
        // teamCode is added only when the build mode equals 3; in every other mode the key is
        // absent, while model itself is always sent. getBuildMode is read twice, once for the
        // value and once for this test.
        if (PrebuildUnitUtils.getBuildMode() == 3) {
            paramMap.put("teamCode", PrebuildUnitUtils.getTeamCode());
        }
        // Observable.create makes the stream cold: each subscription issues its own POST with the
        // same prepared map.
        return Observable.create(new Observable.OnSubscribe<List<PrebuildBagBean>>() {
            @Override
            public void call(final Subscriber<? super List<PrebuildBagBean>> subscriber) {
                // getRequestUrl is called here, inside call, so the base URL is read at
                // subscription time on the io thread rather than when the method was invoked.
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "prepareBuildBag/getMatchedBagInfos", paramMap, new ICallBack2() {
                    // This three-argument overload is left empty; all handling of a reply happens
                    // in the two-argument onSuccess below.
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraList, Object obj) {

                    }

                    @Override
                    public void onSuccess(int code, Object obj) {
                        PrebuildBagListRespBean respBean;
                        List<PrebuildBagBean> bagInfoList;
                        // The list is read inside the try, so a null bean from obj2Bean throws
                        // NullPointerException here and is reported through the catch as the same
                        // parse error as malformed JSON.
                        try {
                            respBean = GsonUtil.obj2Bean(obj, PrebuildBagListRespBean.class);
                            bagInfoList = respBean.getBagInfoList();
                        } catch (Exception e) {
                            // The exception is logged before the subscriber is told, and the
                            // return below is required because respBean and bagInfoList are
                            // unassigned on this path.
                            Log.e("BuildUnitTag", "getBagInfoList parse json # e=" + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                            return;
                        }
                        // An empty list still counts as success and is emitted; only a missing
                        // list becomes an error, so callers must handle zero bags themselves.
                        if (respBean != null && bagInfoList != null) {
                            subscriber.onNext(bagInfoList);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        // After a terminal event, the guard releases the subscription only if it
                        // is still active, so unsubscribe runs at most once from this callback.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        // Server failures keep the server's own error code and message, unlike
                        // parse failures, which always use the fixed code and parse-error message.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches a single bag described by the request bean and emits it.
     */
    @Override
    public Observable<PrebuildBagBean> getBagInfo(PreGetBagInfoReqBean bagInfoReqBean) {
        // The request bean is serialized to JSON eagerly and sent as a raw byte body through a
        // different sendPostHttpRequest overload, instead of the key-value map the other methods
        // pass, so the bean's own fields define the body directly.
        final String paramStr = GsonUtil.bean2Json(bagInfoReqBean);
        return Observable.create(new Observable.OnSubscribe<PrebuildBagBean>() {
            @Override
            public void call(final Subscriber<? super PrebuildBagBean> subscriber) {
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "prepareBuildBag/getBagInfo", paramStr.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraList, Object obj) {

                    }

                    @Override
                    public void onSuccess(int code, Object obj) {
                        PrebuildBagBean bagBean;
                        try {
                            bagBean = GsonUtil.obj2Bean(obj, PrebuildBagBean.class);
                        } catch (Exception e) {
                            Log.e("BuildUnitTag", "getPackageList parse json # e=" + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                            return;
                        }
                        // Only a null bean is treated as an error; a bean whose fields are all
                        // empty is still emitted as a valid result.
                        if (bagBean != null) {
                            subscriber.onNext(bagBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps a callback-based RLS lookup for one waybill in an Observable with the same schedulers
     * as the HTTP methods.
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity waybillEntity, final String requestMark) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                // Delegates to the shared NetQueryRlsUtils instance with the argument 2 and the
                // caller's requestMark; this method builds no request body and does not use
                // getRequestUrl.
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, requestMark, 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsWaybill) {
                        subscriber.onNext(rlsWaybill);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds one waybill to the given bag by posting a body built mostly from the bag's fields and
     * the current user.
     */
    @Override
    public Observable<PrebuildAddToBagRespBean> addToBag(final String waybillNo, final String pkgRealDestCode, final PrebuildBagBean bagBean) {
        // The endpoint path depends on the bag's build type and is resolved once here, while the
        // base URL is added later at subscription time; a null bagBean throws NullPointerException
        // here, before any Observable exists.
        final String url = PrebuildUnitUtils.getRfUrlOfAddingWaybill(bagBean.getBuildBagType());
        final HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("waybillNo", waybillNo);
        // The bag's own org code wins when it is non-empty; otherwise the logged-in user's org
        // code is sent, so a bag with orgCode "" is added under the current user's org.
        paramMap.put("orgCode", TextUtils.isEmpty(bagBean.getOrgCode()) ? UserInfo.getOrgCode() : bagBean.getOrgCode());
        paramMap.put("destCode", bagBean.getDestCode());
        paramMap.put("buildBagType", bagBean.getBuildBagType());
        paramMap.put("limitTypeCode", bagBean.getLimitTypeCode());
        paramMap.put("bagNoMark", bagBean.getBagNoMark());
        // The operator is always the logged-in employee, never a value carried by the bag.
        paramMap.put("operateEmpCode", UserInfo.getEmpCode());
        paramMap.put("model", PrebuildUnitUtils.getBuildMode());
        if (PrebuildUnitUtils.getBuildMode() == 3) {
            paramMap.put("teamCode", PrebuildUnitUtils.getTeamCode());
        }
        // Only build type "1" carries waybillType and projectName; for any other type, null
        // included, those keys are omitted even if the bean has values for them.
        if ("1".equals(bagBean.getBuildBagType())) {
            paramMap.put("waybillType", bagBean.getWaybillType());
            paramMap.put("projectName", bagBean.getProjectName());
            // The null check guards the unboxing in the comparison; baseRuleFlag is sent only when
            // it equals 1, so a flag of 0 or null leaves the key out rather than sending 0.
            if (bagBean.getBaseRuleFlag() != null && 1 == bagBean.getBaseRuleFlag()) {
                paramMap.put("baseRuleFlag", bagBean.getBaseRuleFlag());
            }
        }
        // originalDestCode is added only for a non-empty pkgRealDestCode, while destCode always
        // comes from the bag, so the body can carry both values side by side.
        if (!TextUtils.isEmpty(pkgRealDestCode)) {
            paramMap.put("originalDestCode", pkgRealDestCode);
        }
        return Observable.create(new Observable.OnSubscribe<PrebuildAddToBagRespBean>() {
            @Override
            public void call(final Subscriber<? super PrebuildAddToBagRespBean> subscriber) {
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + url, paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraList, Object obj) {

                    }

                    @Override
                    public void onSuccess(int code, Object obj) {
                        PrebuildAddToBagRespBean respBean;
                        try {
                            respBean = GsonUtil.obj2Bean(obj, PrebuildAddToBagRespBean.class);
                        } catch (Exception e) {
                            Log.e("BuildUnitTag", "addToBag parse json # e=" + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                            return;
                        }
                        // Any non-null response bean is emitted as success without looking at its
                        // fields, so the caller reads them to decide what happened.
                        if (respBean != null) {
                            subscriber.onNext(respBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removes one waybill from the given bag and emits the raw reply.
     */
    @Override
    public Observable<Object> deleteFromBag(final String waybillNo, PrebuildBagBean bagBean) {
        // Only the waybill number and the bag's bagNo are sent; other bag fields are ignored, and
        // a null bagBean throws before the Observable is built.
        final HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("waybillNo", waybillNo);
        paramMap.put("bagNo", bagBean.getBagNo());
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "prepareBuildBag/delFromTempBag", paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraList, Object obj) {

                    }

                    @Override
                    public void onSuccess(int code, Object obj) {
                        // The reply is not parsed: any non-null object is passed through as is, so
                        // the caller receives whatever type the request layer produced, and only a
                        // null reply is reported as a parse error.
                        if (obj != null) {
                            subscriber.onNext(obj);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a list of bags in one request and emits the parsed batch response.
     */
    @Override
    public Observable<PrebuildBagsRespBean> uploadBatchBags(List<PrebuildBagReqBean> bagList) {
        // The whole list is placed under one key as a single batch; the map holds the caller's
        // list itself, not a copy, and the body carries no user or org fields.
        final HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("buildBagBatchList", bagList);
        return Observable.create(new Observable.OnSubscribe<PrebuildBagsRespBean>() {
            @Override
            public void call(final Subscriber<? super PrebuildBagsRespBean> subscriber) {
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "prepareBuildBag/buildBagBatch", paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraList, Object obj) {

                    }

                    @Override
                    public void onSuccess(int code, Object obj) {
                        PrebuildBagsRespBean bagsRespBean;
                        try {
                            bagsRespBean = GsonUtil.obj2Bean(obj, PrebuildBagsRespBean.class);
                        } catch (Exception e) {
                            Log.e("BuildUnitTag", "uploadBatchBags parse json # e=" + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                            return;
                        }
                        // Nothing inside the bean is examined here; a non-null
                        // PrebuildBagsRespBean is emitted whole and interpreting its contents is
                        // the caller's job.
                        if (bagsRespBean != null) {
                            subscriber.onNext(bagsRespBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deletes a list of bags in one request and emits the server's Boolean answer.
     */
    @Override
    public Observable<Boolean> deleteBatchBags(List<PrebuildBagReqBean> bagList) {
        final HashMap<String, Object> paramMap = new HashMap<>();
        // The list goes under deleteBagList, a different key from the one uploadBatchBags uses,
        // and again no user or org fields are added.
        paramMap.put("deleteBagList", bagList);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "prepareBuildBag/deleteAdvanceBagBatch", paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraList, Object obj) {

                    }

                    @Override
                    public void onSuccess(int code, Object obj) {
                        // Only a Boolean reply counts as success, and its value is emitted as is,
                        // so false also arrives through onNext and the caller must test it. Any
                        // other type is an error: a reply of the string "true" or of a number
                        // fails the instanceof check and ends in onError.
                        if (obj instanceof Boolean) {
                            subscriber.onNext((Boolean) obj);
                            subscriber.onCompleted();
                        } else {
                            // This error has an empty code, unlike the parse errors elsewhere, and
                            // its message says null even when the reply was a non-Boolean object.
                            subscriber.onError(new BaseException("", "result is null"));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts a bag's attributes to the relatedPhysicalBag endpoint and emits the server's Boolean
     * answer.
     */
    @Override
    public Observable<Boolean> bindBagNo(PrebuildBagReqBean bagBean) {
        final HashMap<String, Object> paramMap = new HashMap<>();
        // The body mirrors addToBag with bagNo in place of waybillNo, including the org fallback,
        // operator, build mode, team code rule and the build-type "1" extras; originalDestCode is
        // never sent here.
        paramMap.put("bagNo", bagBean.getBagNo());
        paramMap.put("orgCode", TextUtils.isEmpty(bagBean.getOrgCode()) ? UserInfo.getOrgCode() : bagBean.getOrgCode());
        paramMap.put("destCode", bagBean.getDestCode());
        paramMap.put("buildBagType", bagBean.getBuildBagType());
        paramMap.put("limitTypeCode", bagBean.getLimitTypeCode());
        paramMap.put("bagNoMark", bagBean.getBagNoMark());
        paramMap.put("operateEmpCode", UserInfo.getEmpCode());
        paramMap.put("model", PrebuildUnitUtils.getBuildMode());
        if (PrebuildUnitUtils.getBuildMode() == 3) {
            paramMap.put("teamCode", PrebuildUnitUtils.getTeamCode());
        }
        if ("1".equals(bagBean.getBuildBagType())) {
            paramMap.put("projectName", bagBean.getProjectName());
            paramMap.put("waybillType", bagBean.getWaybillType());
            // As in addToBag, a baseRuleFlag of 1 is sent as 1, while 0 or null omits the key.
            if (bagBean.getBaseRuleFlag() != null && 1 == bagBean.getBaseRuleFlag()) {
                paramMap.put("baseRuleFlag", bagBean.getBaseRuleFlag());
            }
        }
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "prepareBuildBag/relatedPhysicalBag", paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraList, Object obj) {

                    }

                    @Override
                    public void onSuccess(int code, Object obj) {
                        // Same Boolean-only rule as deleteBatchBags: a false reply is still
                        // emitted as a value, and any non-Boolean reply becomes an error with an
                        // empty code.
                        if (obj instanceof Boolean) {
                            subscriber.onNext((Boolean) obj);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("", "result is null"));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts an old and a new bag number to the exchange endpoint and emits the raw reply.
     */
    @Override
    public Observable<Object> exchangeBagNo(String oldBagNo, String newBagNo) {
        // Neither bag number is checked before the request; null or empty values go into the map
        // unchanged.
        final HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("oldBagNo", oldBagNo);
        paramMap.put("newBagNo", newBagNo);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "prepareBuildBag/exchangeBagNo", paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraList, Object obj) {

                    }

                    @Override
                    public void onSuccess(int code, Object obj) {
                        // As with deleteFromBag, the raw reply object is emitted untouched and
                        // only null becomes an error.
                        if (obj != null) {
                            subscriber.onNext(obj);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests a number of new bag numbers for the current org and emits the parsed response.
     */
    @Override
    public Observable<PrebuildGenerateBagRespBean> generateBagNos(String count) {
        // count is passed as the caller's string without parsing or range checks, together with
        // the current user's org and employee codes.
        final HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("orgCode", UserInfo.getOrgCode());
        paramMap.put("operateEmpCode", UserInfo.getEmpCode());
        paramMap.put("count", count);
        return Observable.create(new Observable.OnSubscribe<PrebuildGenerateBagRespBean>() {
            @Override
            public void call(final Subscriber<? super PrebuildGenerateBagRespBean> subscriber) {
                // This endpoint sits under extraBuildBag rather than prepareBuildBag, though it
                // shares the same base URL.
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "extraBuildBag/generateBagNos", paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraList, Object obj) {

                    }

                    @Override
                    public void onSuccess(int code, Object obj) {
                        PrebuildGenerateBagRespBean respBean;
                        try {
                            respBean = GsonUtil.obj2Bean(obj, PrebuildGenerateBagRespBean.class);
                        } catch (Exception e) {
                            Log.e("BuildUnitTag", "generateBagNos parse json # e=" + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                            return;
                        }
                        if (respBean != null) {
                            subscriber.onNext(respBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the waybill threshold settings for the current org and emits them.
     */
    @Override
    public Observable<PrebuildWaybillThresholdRespBean> queryWaybillThreshold() {
        // The query is keyed only by the current org code; no build mode or team code is sent.
        final HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("orgCode", UserInfo.getOrgCode());
        return Observable.create(new Observable.OnSubscribe<PrebuildWaybillThresholdRespBean>() {
            @Override
            public void call(final Subscriber<? super PrebuildWaybillThresholdRespBean> subscriber) {
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "advanceBuildBagOther/getAdvanceBuildBagThreshold", paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraList, Object obj) {

                    }

                    @Override
                    public void onSuccess(int code, Object obj) {
                        PrebuildWaybillThresholdRespBean respBean;
                        try {
                            respBean = GsonUtil.obj2Bean(obj, PrebuildWaybillThresholdRespBean.class);
                        } catch (Exception e) {
                            Log.e("BuildUnitTag", "queryWaybillThreshold parse json # e=" + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                            return;
                        }
                        // The bean is emitted without checking any of its fields; only a null bean
                        // is an error.
                        if (respBean != null) {
                            subscriber.onNext(respBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a list of grid entries in one request and emits the parsed batch response.
     */
    @Override
    public Observable<PrebuildBatchGridRespBean> buildBatchGrids(List<PrebuildBatchGridReqBean> gridList) {
        // Uses the same buildBagBatchList key as uploadBatchBags but adds the current org and
        // employee codes and posts to a different endpoint.
        final HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("orgCode", UserInfo.getOrgCode());
        paramMap.put("operateEmpCode", UserInfo.getEmpCode());
        paramMap.put("buildBagBatchList", gridList);
        return Observable.create(new Observable.OnSubscribe<PrebuildBatchGridRespBean>() {
            @Override
            public void call(final Subscriber<? super PrebuildBatchGridRespBean> subscriber) {
                // This call uses the sendPostHttpRequest overload that takes an extra int
                // argument, here 10, which no other request in this class passes.
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "advanceBuildBagOther/buildBagBatchForAbb", paramMap,
                        10, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraList, Object obj) {

                    }

                    @Override
                    public void onSuccess(int code, Object obj) {
                        PrebuildBatchGridRespBean respBean;
                        try {
                            // Parsing follows the other bean-returning methods: an exception from
                            // GsonUtil and a null bean both surface as the parse error with the
                            // fixed code.
                            respBean = GsonUtil.obj2Bean(obj, PrebuildBatchGridRespBean.class);
                        } catch (Exception e) {
                            Log.e("BuildUnitTag", "buildBatchGrids parse json # e=" + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                            return;
                        }
                        if (respBean != null) {
                            subscriber.onNext(respBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Base URL for every endpoint in this class except the RLS query, read afresh from
     * BuildConfigUtils on each call. Each method appends a relative path such as
     * prepareBuildBag/getBagInfo with no separator, so any separator must already end the returned
     * value.
     */
    private String getRequestUrl() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
