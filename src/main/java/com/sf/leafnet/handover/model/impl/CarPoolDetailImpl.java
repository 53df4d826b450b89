/*
 * Wraps five carpool requests to the handover service as RxJava 1 Observables that run only when
 * subscribed. On each subscription a method builds a fresh parameter map, posts it through
 * ComRequestManager to a path under the handover base URL plus "carpool", and turns the callback
 * into Rx events. Requests are subscribed on the io scheduler and events reach observers on the
 * Android main thread, so observers may update views directly. The detail query treats a missing
 * or unparseable body as an error. The locus, cancel, feedback and load-rate calls instead emit
 * null, false or an empty string and complete normally. No state is kept between calls.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.CarPoolDetail;
import com.sf.leafnet.handover.bean.CarPoolLocusHttpBean;
import com.sf.leafnet.handover.bean.LineLoadRateResp;
import com.sf.leafnet.handover.model.intfc.ICarPoolDetailModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarPoolDetailImpl implements ICarPoolDetailModel {
    /**
     * Prefixed to every log message in this class; the messages themselves are all logged under
     * the shared "HandoverTag" tag.
     */
    private static final String TAG = "CarPoolDetailImpl";

    /**
     * 获取拼车方案详情
     */
    @Override
    public Observable<CarPoolDetail> getCarPoolSoultionDetail(final String taskId) {
        // Observable.create defers the request, so nothing is sent until subscription, and every
        // subscriber triggers its own POST; subscribing twice queries the server twice.
        return Observable.create(new Observable.OnSubscribe<CarPoolDetail>() {
            @Override
            public void call(final Subscriber<? super CarPoolDetail> subscriber) {
                // A new map per subscription keeps parameters of one request out of another.
                Map<String, Object> params = new HashMap<>();
                // The task id travels under the key tailGoodCarPoolingTaskId, the same key the
                // locus, cancel and feedback calls use.
                params.put("tailGoodCarPoolingTaskId", taskId);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "carpool" + "/queryCarpoolDetail", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        CarPoolDetail bean = null;
                        try {
                            if (result != null) {
                                // A null result skips conversion and leaves bean null, which the
                                // finally block treats the same as a failed parse.
                                bean = GsonUtil.obj2Bean(result, CarPoolDetail.class);
                            }
                        } catch (Exception e) {
                            // The parse failure is only logged here; which event the subscriber
                            // receives is decided in finally.
                            Log.e("HandoverTag", TAG + "getCarPoolSoultionDetail parse json # e=" + e);
                        } finally {
                            // Emitting from finally means the subscriber gets an event on every
                            // path through the try. A converted bean gives onNext then
                            // onCompleted; a null result or a thrown conversion gives onError with
                            // code -1001 and the JSON parse message. Observers therefore never see
                            // a null CarPoolDetail.
                            if (bean != null) {
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    // Left empty, as in every method of this class: only the two-argument
                    // onSuccess produces events.
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBean, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        // Server or network failures reach the observer as a BaseException
                        // carrying the service's own error code and message, with no onNext before
                        // it.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拼车轨迹
     */
    @Override
    public Observable<List<CarPoolLocusHttpBean.TaskLocus>> queryCarPoolLocus(final String taskId) {
        // Emits the list of locus entries rather than the whole response bean, so observers see
        // only the task locus part of the reply.
        return Observable.create(new Observable.OnSubscribe<List<CarPoolLocusHttpBean.TaskLocus>>() {
            @Override
            public void call(final Subscriber<? super List<CarPoolLocusHttpBean.TaskLocus>> subscriber) {
                Map<String, Object> params = new HashMap<>();
                params.put("tailGoodCarPoolingTaskId", taskId);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "carpool" + "/queryLocusDetail", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        // Stays null when the result is null or conversion throws; unlike the
                        // detail query, neither case becomes an error.
                        CarPoolLocusHttpBean bean = null;
                        try {
                            if (result != null) {
                                bean = GsonUtil.obj2Bean(result, CarPoolLocusHttpBean.class);
                            }
                        } catch (Exception e) {
                            Log.e("HandoverTag", TAG + "queryCarPoolLocus parse json # e=" + e);
                        } finally {
                            // A null bean emits null as the list, followed by normal completion.
                            // For example, a body that fails to convert is logged, then
                            // onNext(null) and onCompleted arrive, so observers must null-check
                            // before iterating.
                            subscriber.onNext(bean != null ? bean.getTaskLocus() : null);
                            subscriber.onCompleted();
                            if (subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }

                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBean, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        // Only onFailed produces onError for this call; a bad body never does.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消拼车
     */
    @Override
    public Observable<Boolean> cancelCarPool(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Map<String, Object> params = new HashMap<>();
                params.put("tailGoodCarPoolingTaskId", taskId);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "carpool" + "/cancelCarpool", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        // Starts false so a null result reports "not cancelled" through onNext
                        // instead of raising an error.
                        boolean isSucc = false;
                        try {
                            if (result != null) {
                                // Casting Object to boolean unboxes a Boolean. Boolean.TRUE emits
                                // true, while a String such as "true" throws ClassCastException,
                                // is logged, and leaves false to be emitted.
                                isSucc = (boolean) result;
                            }
                        } catch (Exception e) {
                            Log.e("HandoverTag", TAG + "cancelCarPool parse json # e=" + e);
                        } finally {
                            // The outcome is always delivered as a value followed by completion,
                            // so observers distinguish success from a server refusal only by the
                            // boolean.
                            subscriber.onNext(isSucc);
                            subscriber.onCompleted();
                            if (subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }

                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBean, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        // Transport and server errors arrive here and surface as onError, separate
                        // from a false result.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 反馈信息
     */
    @Override
    public Observable<Boolean> feedbackInfo(final String taskId, final String msg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Map<String, Object> params = new HashMap<>();
                params.put("tailGoodCarPoolingTaskId", taskId);
                // The operator's employee code is read from UserInfo when the Observable is
                // subscribed, not when feedbackInfo is called.
                params.put("operatorNum", UserInfo.getEmpCode());
                params.put("content", msg);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "carpool" + "/feedBack", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        boolean isSucc = false;
                        try {
                            if (result != null) {
                                // Same unboxing rule as cancelCarPool: only a Boolean result can
                                // produce true; any other type is logged and false is sent.
                                isSucc = (boolean) result;
                            }
                        } catch (Exception e) {
                            Log.e("HandoverTag", TAG + "feedbackInfo parse json # e=" + e);
                        } finally {
                            subscriber.onNext(isSucc);
                            subscriber.onCompleted();
                            if (subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBean, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 查询线路装载率
     */
    @Override
    public Observable<String> queryLineLoadRate(final String lineCode) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                Map<String, Object> params = new HashMap<>();
                // Unlike the other four calls, this one is keyed by line code rather than carpool
                // task id.
                params.put("lineCode", lineCode);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "carpool" + "/queryLineLoadRate", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        // The empty string is the fallback for a null result, a null conversion
                        // and a thrown conversion alike, so observers cannot tell these cases from
                        // a server that sent an empty rate.
                        String avgLoadRate = "";
                        try {
                            if (result != null) {
                                LineLoadRateResp lineLoadRateResp = GsonUtil.obj2Bean(result, LineLoadRateResp.class);
                                // The average rate is passed on as the server's string without
                                // numeric parsing or formatting.
                                avgLoadRate = lineLoadRateResp != null ? lineLoadRateResp.getAvgLoadRate() : "";
                            }
                        } catch (Exception e) {
                            Log.e("HandoverTag", TAG + "queryLineLoadRate parse json # e=" + e);
                        } finally {
                            subscriber.onNext(avgLoadRate);
                            subscriber.onCompleted();
                            if (subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBean, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        // Failures bypass the empty-string fallback and reach the observer as
                        // onError.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
