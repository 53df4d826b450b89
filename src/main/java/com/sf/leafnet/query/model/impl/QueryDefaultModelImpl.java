/*
 * Gives the query screens their server calls, each wrapped as a cold RxJava 1 Observable. On
 * subscription, the OnSubscribe builds the URL from BuildConfigUtils.getCommonUrl() plus a
 * QueryConstants suffix and posts a JSON byte body or a HashMap through
 * ComRequestManager.sendPostHttpRequest. In most methods, ICallBack2 success becomes one onNext
 * plus onCompleted, and failure becomes onError with a BaseException. Two methods instead delegate
 * to the NetQueryRlsUtils and NetQueryBuildBagInfoByPackageNoUtils singletons. The class keeps no
 * state besides its log tag, so calls can be made in any order; work starts off the main thread
 * and results are delivered on it.
 */
package com.sf.leafnet.query.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryBuildBagInfoByPackageNoUtils;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.query.bean.ExpressInfoQueryDecryptReq;
import com.sf.leafnet.query.model.intfc.IQueryDefaultModel;
import com.sf.leafnet.xlog.AppContext;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.sf.leafnet.query.constants.QueryConstants.URL_QUERY_CONTAINER;
import static com.sf.leafnet.query.constants.QueryConstants.URL_QUERY_SUBMAIN_WAYBILL_LIST;
import static com.sf.leafnet.query.constants.QueryConstants.URL_QUERY_WAYBILL_DECRYPT_DATA;
import static com.sf.leafnet.query.constants.QueryConstants.URL_QUERY_WAYBILL_IMAGES;
import static com.sf.leafnet.query.constants.QueryConstants.URL_QUERY_WAYBILL_INFO_SUFFIX_V10;
import static com.sf.leafnet.query.constants.QueryConstants.URL_REOPORT_SHOW_PHONE_NO_SUFFIX;

/**
 * 查询处理Model
 */

public class QueryDefaultModelImpl implements IQueryDefaultModel {
    /**
     * Log tag used for every message this class writes.
     */
    private static final String TAG = "QueryDefaultModelImpl";

    /**
     * Posts waybillNo, requestEntry 1 and asset to the V10 info endpoint. It emits the raw
     * response entity once and then completes; a server failure arrives as a BaseException through
     * onError.
     */
    @Override
    public Observable<Object> queryWaybill(final String waybill) {
        // Observable.create is cold: nothing is sent until subscription, and each subscriber
        // triggers its own request. subscribeOn(io) applies to the source wherever it sits in the
        // chain, so the post starts on an io thread, and observeOn delivers events on the main
        // thread.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                try {
                    String url = BuildConfigUtils.getCommonUrl() + URL_QUERY_WAYBILL_INFO_SUFFIX_V10;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("waybillNo", waybill);
                    jsonObject.put("requestEntry", 1);
                    // The asset identifier is the device asset number when it is non-null and
                    // non-empty, otherwise the MAC address read with the application context. For
                    // example, an empty asset number falls back to the MAC address.
                    String assetNo = "";
                    if (DeviceUtil.getAssetNo() != null && !TextUtils.isEmpty(DeviceUtil.getAssetNo())) {
                        assetNo = assetNo + DeviceUtil.getAssetNo();
                    } else {
                        assetNo = DeviceUtil.getMacAddress(AppContext.getAppContext());
                    }
                    jsonObject.put("asset", assetNo);
                    // Only the two-argument onSuccess and onFailed forward to the subscriber. The
                    // overload that also carries an ExtraBean list is empty, so a reply routed
                    // there emits nothing.
                    ComRequestManager.sendPostHttpRequest(url, jsonObject.toString().getBytes(), new ICallBack2() {
                        @Override
                        public void onSuccess(int requestCode, Object entity) {
                            Log.d(TAG, "queryWaybill onSuccess --> " + entity.toString());
                            subscriber.onNext(entity);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailed(int code, String errorCode, String errorMessage) {
                            // The server error code and message are wrapped in BaseException; the
                            // int code argument is not passed on.
                            subscriber.onError(new BaseException(errorCode, errorMessage));
                        }

                        @Override
                        public void onSuccess(int requestCode, List<ExtraBean> extraList, Object entity) {

                        }
                    });
                } catch (JSONException e) {
                    // A JSONException from put is only logged. The subscriber then receives
                    // neither onNext nor onError, so a caller waiting for a terminal event gets
                    // none.
                    Log.e(TAG, "JSONException = " + e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * 查询运单图片
     */
    @Override
    public Observable<Object> queryWaybillImages(final String waybill) {
        // Same request and threading pattern as queryWaybill, but the body carries only waybillNo
        // and the images endpoint is used.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                try {
                    String url = BuildConfigUtils.getCommonUrl() + URL_QUERY_WAYBILL_IMAGES;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("waybillNo", waybill);
                    ComRequestManager.sendPostHttpRequest(url, jsonObject.toString().getBytes(), new ICallBack2() {
                        @Override
                        public void onSuccess(int requestCode, Object entity) {
                            Log.d(TAG, "queryWaybill onSuccess --> " + entity.toString());
                            subscriber.onNext(entity);
                            subscriber.onCompleted();
                            if (subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }

                        @Override
                        public void onFailed(int code, String errorCode, String errorMessage) {
                            subscriber.onError(new BaseException(errorCode, errorMessage));
                            if (subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }

                        }

                        @Override
                        public void onSuccess(int requestCode, List<ExtraBean> extraList, Object entity) {

                        }
                    });
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException = " + e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Object> queryContainer(final String container) {
        // Sends a body with only containerNo. Success and failure are forwarded as in
        // queryWaybill.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                try {
                    String url = BuildConfigUtils.getCommonUrl() + URL_QUERY_CONTAINER;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("containerNo", container);
                    ComRequestManager.sendPostHttpRequest(url, jsonObject.toString().getBytes(), new ICallBack2() {
                        @Override
                        public void onSuccess(int requestCode, Object entity) {
                            subscriber.onNext(entity);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailed(int code, String errorCode, String errorMessage) {
                            subscriber.onError(new BaseException(errorCode, errorMessage));
                        }

                        @Override
                        public void onSuccess(int requestCode, List<ExtraBean> extraList, Object entity) {

                        }
                    });
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException = " + e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Object> reportShowPhoneNo(final String waybill) {
        // Fire-and-forget report: all three callbacks are empty, so the returned Observable never
        // calls onNext, onCompleted or onError. Subscribing only triggers the post.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + URL_REOPORT_SHOW_PHONE_NO_SUFFIX;
                JSONObject jsonObject = new JSONObject();
                try {
                    // Spaces are removed before sending, e.g. "12 34 56" becomes "123456". A null
                    // waybill leaves the body as the empty object {}.
                    if (waybill != null) {
                        jsonObject.put("waybillNo", waybill.replace(" ", ""));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "exception: " + e);
                }
                // The post sits outside the try, so it is still sent after a JSONException, with
                // whatever the body held at that point.
                ComRequestManager.sendPostHttpRequest(url, jsonObject.toString().getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object entity) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String errorMessage) {

                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object entity) {

                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * 查询是否拦截
     */
    @Override
    public Observable<RlsWaybillBean> onCheckIntercept(final WaybillEntity entity, final String mark) {
        // Delegates to NetQueryRlsUtils with the entity, mark and a fixed 2. Its callback has only
        // a result method, so this Observable has no error path and emits exactly the bean it is
        // handed. subscribeOn is written before observeOn here, with the same effect as the
        // reverse order elsewhere.
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                NetQueryRlsUtils.getInstance().onQueryRls(entity, mark, 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsWaybillBean) {
                        subscriber.onNext(rlsWaybillBean);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<BuildBagInfo> getBuildBagInfo(final String packageNoOrWaybillNo) {
        return Observable.create(new Observable.OnSubscribe<BuildBagInfo>() {
            @Override
            public void call(final Subscriber<? super BuildBagInfo> subscriber) {
                NetQueryBuildBagInfoByPackageNoUtils.getInstance().onQueryBuildBagInfo(packageNoOrWaybillNo, new NetQueryBuildBagInfoByPackageNoUtils.BuildBagInfoCallBack() {
                    @Override
                    public void onResultData(boolean result, BuildBagInfo bean, BaseException exception) {
                        // The result flag picks the path: true emits the bean and completes, false
                        // forwards the supplied BaseException through onError.
                        if (result) {
                            subscriber.onNext(bean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(exception);
                        }
                        // After either terminal event, the subscription is released if it is still
                        // active.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> decryptWaybillData(final ExpressInfoQueryDecryptReq expressInfoQueryDecryptReq) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                try {
                    String url = BuildConfigUtils.getCommonUrl() + URL_QUERY_WAYBILL_DECRYPT_DATA;
                    // The request object is serialised to JSON with GsonUtil instead of being
                    // built field by field.
                    String reqBean = GsonUtil.bean2Json(expressInfoQueryDecryptReq);
                    ComRequestManager.sendPostHttpRequest(url, reqBean.getBytes(), new ICallBack2() {
                        @Override
                        public void onSuccess(int requestCode, Object entity) {
                            subscriber.onNext(entity);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailed(int code, String errorCode, String errorMessage) {
                            subscriber.onError(new BaseException(errorCode, errorMessage));
                        }

                        @Override
                        public void onSuccess(int requestCode, List<ExtraBean> extraList, Object entity) {

                        }
                    });

                } catch (Exception e) {
                    // The catch takes any Exception, so failures in serialisation or in starting
                    // the post are only logged, and the subscriber receives no event.
                    Log.e(TAG, "JSONException = " + e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * 子母件列表
     */
    @Override
    public Observable<Object> querySubMainWaybillList(final String waybillNo) {

        // Posts a body with only waybillNo to the arrive-details endpoint that backs the
        // sub-package list, and emits the raw entity once.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                try {
                    String url = BuildConfigUtils.getCommonUrl() + URL_QUERY_SUBMAIN_WAYBILL_LIST;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("waybillNo", waybillNo);
                    ComRequestManager.sendPostHttpRequest(url, jsonObject.toString().getBytes(), new ICallBack2() {
                        @Override
                        public void onSuccess(int requestCode, Object entity) {
                            subscriber.onNext(entity);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailed(int code, String errorCode, String errorMessage) {
                            subscriber.onError(new BaseException(errorCode, errorMessage));
                        }

                        @Override
                        public void onSuccess(int requestCode, List<ExtraBean> extraList, Object entity) {

                        }
                    });

                } catch (JSONException e) {
                    Log.e(TAG, "JSONException = " + e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Object> commitSisp(final String remark, final String waybill, final String empCode) {
        // subscribeOn(Schedulers.newThread()) starts a fresh thread for each subscription instead
        // of using the io pool; results still arrive on the main thread.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // The endpoint path is written inline here rather than taken from QueryConstants.
                String url = BuildConfigUtils.getCommonUrl() + "sispRestService/saveWaybillRemark";
                HashMap<String, Object> param = new HashMap<String, Object>();
                param.put("remark", remark);
                param.put("waybillNo", waybill);
                param.put("empCode", empCode);
                // The body is a HashMap sent through the map overload of sendPostHttpRequest, not
                // a JSON byte array. Null arguments go into the map as null values.
                ComRequestManager.sendPostHttpRequest(url, param, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object entity) {
                        subscriber.onNext(entity);
                        subscriber.onCompleted();
                        // Unsubscribes after onNext and onCompleted if the subscriber is still
                        // subscribed, ending the subscription once the single result is delivered.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorCode, String errorMessage) {
                        subscriber.onError(new BaseException(errorCode, errorMessage));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object entity) {

                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
}
