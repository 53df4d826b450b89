/*
 * Turns callback-based server and routing queries into RxJava 1 Observables; the queries cover
 * intercepted waybills, cage status and waybill routing. Each method builds its request body when
 * called, then inside Observable.create sends the request through a network helper. A usable
 * result becomes onNext plus onCompleted, and anything else the callback reports becomes onError
 * with a BaseException, after which the subscriber is unsubscribed. The Observables are cold, so
 * each subscription sends a fresh request but reuses the body map built at call time.
 * queryInterceptCount subscribes on the computation scheduler with no observeOn, while the other
 * methods run on io and deliver on the Android main thread.
 */
package com.sf.leafnet.buildsort.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.LoopContainerCheckBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMainUnitRLSBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.QueryGisRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.buildsort.model.intfc.IInterceptWaybillModel;
import com.sf.leafnet.buildsort.util.PreBuildContainerInterceptUtils;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 拦截运单相关
 */
public class InterceptWaybillImpl extends BaseModelImpl implements IInterceptWaybillModel {

    /**
     * Posts the current org code to the intercept count path and emits the raw server result. The
     * org code is read when this method is called, not at subscription, so a later subscription
     * still sends the earlier value. With no observeOn, subscribers get events on whatever thread
     * ComRequestManager calls back on.
     */
    @Override
    public Observable<Object> queryInterceptCount() {
        final HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("orgCode", UserInfo.getOrgCode());
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                ComRequestManager.sendPostHttpRequest(PreBuildContainerInterceptUtils.getInterceptRequestURL() + BuildSortConstants.PBC_INTERCEPT_QUERY_COUNT,
                        bodyMap, new ICallBack2() {
                            @Override
                            public void onSuccess(int requestCode, Object result) {
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                                // Releases the subscription after the terminal event; the
                                // isUnsubscribed check avoids unsubscribing a subscriber that has
                                // already gone.
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            // Left empty, here and in the other request methods, so a result
                            // delivered through this overload emits nothing; only the two-argument
                            // onSuccess and onFailed end the Observable.
                            @Override
                            public void onSuccess(int requestCode, List<ExtraBean> extraMsg, Object result) {
                            }

                            @Override
                            public void onFailed(int requestCode, String errorCode, String errorMsg) {
                                // Passes the server's errorCode and errorMsg through unchanged, so
                                // subscribers can compare errorCode with the string codes in
                                // BuildSortConstants.
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }
                        });
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Sends only pageType, with no org code, to the detail path and emits the raw server object
     * for the caller to parse.
     */
    @Override
    public Observable<Object> queryInterceptDetail(final int pageType) {
        final HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pageType", pageType);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                ComRequestManager.sendPostHttpRequest(PreBuildContainerInterceptUtils.getInterceptRequestURL() + BuildSortConstants.PBC_INTERCEPT_QUERY_DETAIL,
                        bodyMap, new ICallBack2() {
                            @Override
                            public void onSuccess(int requestCode, Object result) {
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int requestCode, List<ExtraBean> extraMsg, Object result) {
                            }

                            @Override
                            public void onFailed(int requestCode, String errorCode, String errorMsg) {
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
     * Mirrors queryInterceptDetail by sending only pageType, but posts to the delete path; the raw
     * result is emitted as is.
     */
    @Override
    public Observable<Object> deleteCurrentInterceptList(final int pageType) {
        final HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pageType", pageType);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                ComRequestManager.sendPostHttpRequest(PreBuildContainerInterceptUtils.getInterceptRequestURL() + BuildSortConstants.PBC_INTERCEPT_DELETE,
                        bodyMap, new ICallBack2() {
                            @Override
                            public void onSuccess(int requestCode, Object result) {
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int requestCode, List<ExtraBean> extraMsg, Object result) {
                            }

                            @Override
                            public void onFailed(int requestCode, String errorCode, String errorMsg) {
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
     * Delegates to NetQueryRlsUtils with the waybill entity and business rule. Its callback has a
     * single onResultData method and no failure path, so from here the Observable only emits the
     * delivered bean and completes.
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity waybillEntity, final String businessRule) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, businessRule, 0, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsWaybillBean) {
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
     * Unlike the intercept calls, this builds its URL from PreBuildContainerUtils.getRequestURL()
     * and posts only cageId. It emits just the status string from the parsed
     * LoopContainerCheckBean, not the whole result.
     */
    @Override
    public Observable<String> checkLoopContainerUsable(String cageId) {
        final String standardUrl = PreBuildContainerUtils.getRequestURL() + BuildSortConstants.URL_CHECK_TRAY_USABLE;
        final HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("cageId", cageId);
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ComRequestManager.sendPostHttpRequest(standardUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        // The bean starts null so the finally block can tell success from a parse
                        // failure. If obj2Bean throws, the exception is logged, and the null bean
                        // becomes onError with code "-1001" and the JSON parse message. Otherwise
                        // the status is emitted and the stream completes.
                        LoopContainerCheckBean loopBean = null;
                        try {
                            loopBean = GsonUtil.obj2Bean(result, LoopContainerCheckBean.class);
                        } catch (Exception e) {
                            Log.e("CageBuildImpl", "checkLoopContainerUsable parse json # e=" + e);
                        } finally {
                            if (loopBean != null) {
                                subscriber.onNext(loopBean.getStatus());
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001",
                                        HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraMsg, Object result) {
                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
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
     * Queries routing for a waybill number through QueryGisRlsUtils and parses the returned data
     * into a SubMainUnitRLSBean.
     */
    @Override
    public Observable<SubMainUnitRLSBean> onQueryWaybillRLS(final String waybill) {
        return Observable.create(new Observable.OnSubscribe<SubMainUnitRLSBean>() {
            @Override
            public void call(final Subscriber<? super SubMainUnitRLSBean> subscriber) {
                QueryGisRlsUtils.getInstance().onQueryGisRls(waybill, new QueryGisRlsUtils.GisRlsCallBack() {
                    @Override
                    public void onResultData(boolean success, Object data, BaseException exception) {
                        if (success) {
                            // Uses the same null-then-check pattern as checkLoopContainerUsable. A
                            // parse exception is logged and, because rlsBean stays null, the
                            // finally block reports an error built from the callback's exception
                            // code and message instead of emitting.
                            SubMainUnitRLSBean rlsBean = null;
                            try {
                                rlsBean = GsonUtil.obj2Bean(data, SubMainUnitRLSBean.class);
                            } catch (Exception e) {
                                Log.e("RefactorSubMainBuildBagImpl", e.getMessage());
                            } finally {
                                if (rlsBean != null) {
                                    subscriber.onNext(rlsBean);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new BaseException(exception.getErrCode(), exception.getMessage()));
                                }
                            }
                        } else {
                            // A failure reported by the helper passes its error code and message
                            // straight through in a new BaseException.
                            subscriber.onError(new BaseException(exception.getErrCode(), exception.getMessage()));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
