/*
 * Implements the bag-building model by turning callback-style network helpers into RxJava
 * Observables. Each of the four methods wraps its helper call in Observable.create, so no request
 * is sent until something subscribes, and each new subscription sends a new request. Every chain
 * runs the request on the io scheduler and delivers results on the Android main thread, so
 * subscribers may update the UI directly. Where a helper reports failure, the error code and
 * message are wrapped in a BaseException and passed to onError.
 */
package com.sf.leafnet.buildbag.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.QueryGisRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildbag.bean.GetAoiCollectorCode;
import com.sf.leafnet.buildbag.bean.SubMainUnitRLSBean;
import com.sf.leafnet.buildbag.model.intfc.IBuildBagModel;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.sf.leafnet.buildbag.constants.BuildBagConstants.URL_BUILD_UNIT_BIND_BAG;
import static com.sf.leafnet.buildbag.constants.BuildBagConstants.URL_EXTRABUILDBAG;

public class BuildBagImpl extends BaseModelImpl implements IBuildBagModel {

    /**
     * Asks NetQueryRlsUtils for routing info for one waybill, passing the request mark and the
     * fixed argument 2, and emits the single result before completing.
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity bean, String requestMark) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(Subscriber<? super RlsWaybillBean> subscriber) {
                // Only a result callback is given here, so this stream ends only through onNext
                // and onCompleted, never through onError.
                NetQueryRlsUtils.getInstance().onQueryRls(bean, requestMark, 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsWaybill) {
                        subscriber.onNext(rlsWaybill);
                        subscriber.onCompleted();
                        // The isUnsubscribed check means unsubscribe runs at most once for this
                        // subscriber after completion.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up a collector by employee code by posting {"collectorCode": empCode} to the
     * extra-build-bag path.
     */
    @Override
    public Observable<GetAoiCollectorCode> queryEmpCodeResult(String empCode) {
        // The map is built once per method call, outside create, so re-subscribing the returned
        // Observable sends the same parameters.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("collectorCode", empCode);
        return Observable.create(new Observable.OnSubscribe<GetAoiCollectorCode>() {
            @Override
            public void call(Subscriber<? super GetAoiCollectorCode> subscriber) {
                String url = BuildConfigUtils.getBuildUnitUrl() + URL_EXTRABUILDBAG;
                ComRequestManager.sendPostHttpRequest(url, paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object extraObject) {
                        // A null payload becomes a BaseException with empty code and message, so
                        // subscribers see an error without a server code.
                        if (extraObject != null) {
                            // The loose payload object is converted into GetAoiCollectorCode
                            // through GsonUtil before it is emitted.
                            GetAoiCollectorCode getAoiCollectorCode = GsonUtil.obj2Bean(extraObject, GetAoiCollectorCode.class);
                            subscriber.onNext(getAoiCollectorCode);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("", ""));
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> data, Object extra) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Queries GIS routing for one waybill number and converts the payload into SubMainUnitRLSBean.
     */
    @Override
    public Observable<SubMainUnitRLSBean> onQueryWaybillRLS(String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<SubMainUnitRLSBean>() {
            @Override
            public void call(Subscriber<? super SubMainUnitRLSBean> subscriber) {
                QueryGisRlsUtils.getInstance().onQueryGisRls(waybillNo, new QueryGisRlsUtils.GisRlsCallBack() {
                    @Override
                    public void onResultData(boolean result, Object object, BaseException baseException) {
                        if (result) {
                            SubMainUnitRLSBean main = null;
                            // A conversion exception is only logged; main then stays null, and the
                            // finally block turns that into onError using the helper's exception.
                            try {
                                main = GsonUtil.obj2Bean(object, SubMainUnitRLSBean.class);
                            } catch (Exception e) {
                                Log.e("BuildBagImpl", e.getMessage());
                            } finally {
                                // Even when the helper reports success, a null or unconvertible
                                // payload ends the stream in error, not with an empty value.
                                if (main != null) {
                                    subscriber.onNext(main);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new BaseException(baseException.getErrCode(), baseException.getMessage()));
                                }
                            }
                        } else {
                            subscriber.onError(new BaseException(baseException.getErrCode(), baseException.getMessage()));
                        }
                        // The stream has already completed or failed by this point, so
                        // unsubscribing here only releases the subscriber.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Binds a physical bag number to a bag id on behalf of the logged-in employee and
     * organisation; emits the server's Boolean answer.
     */
    @Override
    public Observable<Boolean> onBindPackageNo(String bagId, String packageNo) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("bagId", bagId);
                // The server expects the package number under the key "bagNo".
                params.put("bagNo", packageNo);
                // Operator and organisation come from UserInfo when the request is built, that is,
                // at subscribe time, not when the method is called.
                params.put("operateEmpCode", UserInfo.getEmpCode());
                params.put("orgCode", UserInfo.getOrgCode());
                String url = BuildConfigUtils.getBuildUnitUrl() + URL_BUILD_UNIT_BIND_BAG;
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object extraObject) {
                        // The payload is cast straight to Boolean; a payload of another type
                        // throws ClassCastException inside the callback, and a null payload is
                        // emitted as null.
                        subscriber.onNext((Boolean) extraObject);
                        subscriber.onCompleted();
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> data, Object extra) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String errorMsg) {
                        // The server's error code and message are passed on unchanged, so callers
                        // can match them against the error-code constants.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
