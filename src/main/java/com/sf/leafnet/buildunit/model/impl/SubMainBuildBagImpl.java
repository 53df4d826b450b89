/*
 * Exposes the sub-mother build-bag workflow as RxJava 1 Observables: route lookups for a waybill,
 * creating a temporary bag, adding and removing waybills, and finishing the bag. Four methods post
 * a parameter map to a path under BuildConfigUtils.getBuildUnitUrl() via ComRequestManager,
 * tagging each with the operator's employee and org codes from UserInfo, while the two route
 * lookups delegate to the NetQueryRlsUtils and QueryGisRlsUtils singletons instead. The bag-level
 * calls are linked by the bag number: uploadWaybill reads it from a SubMomBuildBagInfo, while
 * deleteWaybill and subMainBuildBagFinish take it as packageNo. Every Observable does its work on
 * the io scheduler, delivers on the Android main thread, and repeats the request on each
 * subscription.
 */
package com.sf.leafnet.buildunit.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMainUnitRLSBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.QueryGisRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.model.intfc.ISubMainBuildBagModel;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no per-request state; each Observable carries everything it needs in the arguments
 * captured by its anonymous classes.
 */
public class SubMainBuildBagImpl extends BaseModelImpl implements ISubMainBuildBagModel {

    /**
     * Log tag for JSON parse failures in getSubMainBuildBagInfo; onQueryWaybillRLS logs under its
     * own literal tag instead.
     */
    private final static String TAG = "RefactorSubMainBuildBagI";

    /**
     * Emits exactly one item and completes; the RLS callback has only a result method, so this
     * stream signals no onError from here and passes on whatever bean the utility hands back.
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity waybillEntity) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, "5", 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(final RlsWaybillBean rlsWaybillBean) {
                        subscriber.onNext(rlsWaybillBean);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests a bag for the waybill using the destination, bag-destination and limit-type codes
     * from buildBagInfo, and emits a newly parsed SubMomBuildBagInfo rather than updating the one
     * passed in.
     */
    @Override
    public Observable<SubMomBuildBagInfo> getSubMainBuildBagInfo(final SubMomBuildBagInfo buildBagInfo,
                                                                 final String waybillNo,
                                                                 final String sortCode) {
        return Observable.create(new Observable.OnSubscribe<SubMomBuildBagInfo>() {
            @Override
            public void call(final Subscriber<? super SubMomBuildBagInfo> subscriber) {

                // The map mixes per-bag codes from buildBagInfo with the waybill, the sort code
                // and the logged-in operator's employee and org codes, all read at subscription
                // time.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("destTransitCode", buildBagInfo.getDestTransitCode());
                params.put("bagDestCode", buildBagInfo.getBagDestCode());
                params.put("waybillNo", waybillNo);
                params.put("operateEmpCode", UserInfo.getEmpCode());
                params.put("orgCode", UserInfo.getOrgCode());
                params.put("limitTypeCode", buildBagInfo.getLimitTypeCode());
                params.put("sortCode", sortCode);
                // The path is appended at subscription time, so each resubscription rebuilds it
                // from the current base URL.
                String url = getRequestURLHead() + "subMomBuildBag/buildTempBag";
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object response) {
                        SubMomBuildBagInfo subMom = null;
                        // Parse errors are caught and only logged so that the finally block
                        // decides the outcome: a parse that throws and one that yields null both
                        // end in the same -1001 error instead of an exception escaping the network
                        // callback.
                        try {
                            subMom = GsonUtil.obj2Bean(response, SubMomBuildBagInfo.class);
                        } catch (Exception e) {
                            Log.e(TAG, "getSubMainBuildBagInfo parse json # e=" + e);
                        } finally {
                            // Example: a response that GsonUtil cannot map leaves subMom null, so
                            // the subscriber gets onError with code -1001 and the JSON-parse
                            // message instead of onNext.
                            if (subMom != null) {
                                subscriber.onNext(subMom);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001",
                                        HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                        }
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object response) {

                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds a waybill to the bag whose number comes from buildBagInfo.getBagNo(), so the info
     * passed in has to carry a bag number already; emits the server's Boolean result.
     */
    @Override
    public Observable<Boolean> uploadWaybill(final SubMomBuildBagInfo buildBagInfo,
                                             final String waybillNo, final String sortCode) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("bagNo", buildBagInfo.getBagNo());
                params.put("waybillNo", waybillNo);
                params.put("operateEmpCode", UserInfo.getEmpCode());
                params.put("orgCode", UserInfo.getOrgCode());
                params.put("sortCode", sortCode);
                String url = getRequestURLHead() + "subMomBuildBag/addWaybill2Bag";
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object response) {
                        // The response is cast straight to Boolean, so a false answer still
                        // arrives through onNext; only a null response becomes an error, with an
                        // empty code and the localized upload-failure text instead of the -1001
                        // code used elsewhere.
                        if (response != null) {
                            subscriber.onNext((Boolean) response);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException(
                                    "",
                                    UiUtils.getString(
                                            R.string.activity_bag_upload_failure)));
                        }
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object response) {

                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removes scanWaybill from bag packageNo, sending the operator's employee and org codes along;
     * a null response becomes the -1001 parse error.
     */
    @Override
    public Observable<Boolean> deleteWaybill(final String packageNo, final String scanWaybill) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("bagNo", packageNo);
                params.put("waybillNo", scanWaybill);
                params.put("operateEmpCode", UserInfo.getEmpCode());
                params.put("orgCode", UserInfo.getOrgCode());
                String url = getRequestURLHead() + "subMomBuildBag/delWaybill2Bag";
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object response) {
                        if (response != null) {
                            subscriber.onNext((Boolean) response);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new
                                    BaseException("-1001",
                                    HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object response) {

                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Closes bag packageNo, forwarding splitSubmit unchanged as a boolean; the emitted Boolean is
     * the server's answer, so false is delivered through onNext, not onError.
     */
    @Override
    public Observable<Boolean> subMainBuildBagFinish(final String packageNo, final boolean splitSubmit) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("bagNo", packageNo);
                params.put("operateEmpCode", UserInfo.getEmpCode());
                params.put("orgCode", UserInfo.getOrgCode());
                params.put("splitSubmit", splitSubmit);
                String url = getRequestURLHead() + "subMomBuildBag/finishBuildBag";
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object response) {
                        if (response != null) {
                            subscriber.onNext((Boolean) response);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new
                                    BaseException("-1001",
                                    HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object response) {

                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up route data for mainWaybill through QueryGisRlsUtils; only when the callback reports
     * isLocaltion true is the bean parsed and emitted, otherwise the callback's exception becomes
     * the error.
     */
    @Override
    public Observable<SubMainUnitRLSBean> onQueryWaybillRLS(final String mainWaybill) {
        return Observable.create(new Observable.OnSubscribe<SubMainUnitRLSBean>() {
            @Override
            public void call(final Subscriber<? super SubMainUnitRLSBean> subscriber) {
                // No parameter map is built here; only the waybill number and the callback are
                // handed to the utility.
                QueryGisRlsUtils.getInstance().onQueryGisRls(mainWaybill, new QueryGisRlsUtils.GisRlsCallBack() {
                    @Override
                    public void onResultData(final boolean isLocaltion, final Object bean, BaseException baseException) {
                        // Both failure paths, a failed parse and isLocaltion false, reuse the code
                        // and message of the callback's baseException, so the error code comes
                        // from the utility rather than from this class.
                        if (isLocaltion) {
                            SubMainUnitRLSBean mLocalRlsRange = null;
                            // A parse exception is logged and swallowed; finally then turns the
                            // null result into onError.
                            try {
                                mLocalRlsRange = GsonUtil.obj2Bean(bean, SubMainUnitRLSBean.class);
                            } catch (Exception e) {
                                Log.e("RefactorSubMainBuildBagImpl", e.getMessage());
                            } finally {
                                if (mLocalRlsRange != null) {
                                    subscriber.onNext(mLocalRlsRange);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new BaseException(
                                            baseException.getErrCode(),
                                            baseException.getMessage()));
                                }
                            }
                        } else {
                            subscriber.onError(new BaseException(
                                    baseException.getErrCode(),
                                    baseException.getMessage()));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Read on every call, so a changed base URL applies to the next request; the paths above are
     * appended with no leading slash.
     */
    private String getRequestURLHead() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
