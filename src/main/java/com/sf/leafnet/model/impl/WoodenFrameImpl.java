/*
 * Wraps five service calls as RxJava 1 Observables, each issuing one POST per subscription and
 * turning the ICallBack2 callbacks into onNext/onCompleted or onError. getCheckResUser and
 * queryWaybillInfo parse the payload into beans through GsonUtil and report a null or unparsable
 * payload as a "-1001" parse error. The other three emit the payload's string form, the raw
 * payload, or a fixed true. Request bodies are plain maps, org.json objects or Gson-serialized
 * beans depending on the call. commitJonNumber subscribes on the io scheduler and the rest on a
 * new thread; all deliver on the Android main thread, and the methods share no state.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.DeadweightWaybillInfoResp;
import com.sf.leafnet.bean.OldNetRespUserBean;
import com.sf.leafnet.bean.UploadPicReq;
import com.sf.leafnet.model.intfc.WoodenFrameModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WoodenFrameImpl implements WoodenFrameModel {

    /**
     * Looks up a user by employee code through the common service's checkMixResUser endpoint and
     * emits the parsed OldNetRespUserBean.
     */
    @Override
    public Observable<OldNetRespUserBean> getCheckResUser(final String empCode) {
        return Observable
                .create(new Observable.OnSubscribe<OldNetRespUserBean>() {
                    @Override
                    public void call(final Subscriber<? super OldNetRespUserBean> subscriber) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("empCode", empCode);
                        // This overload receives the param map itself rather than pre-serialized
                        // bytes, so encoding the body is left to ComRequestManager.
                        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "checkup/checkMixResUser", params, new ICallBack2() {
                            @Override
                            public void onSuccess(int requestId, Object data) {
                                OldNetRespUserBean respBean = null;
                                try {
                                    // A null payload leaves respBean null, so it ends in the same
                                    // parse error as malformed JSON instead of reaching the
                                    // parser.
                                    if (data != null) {
                                        respBean = GsonUtil.obj2Bean(data, OldNetRespUserBean.class);
                                    }
                                } catch (Exception e) {
                                    Log.e("HandoverTag", "getCheckResUser parse json # e=" + e.getMessage());
                                } finally {
                                    // Unlike cancelWaybillRepackage, this path does not
                                    // unsubscribe the subscriber after its terminal event.
                                    if (respBean != null) {
                                        subscriber.onNext(respBean);
                                        subscriber.onCompleted();
                                    } else {
                                        BaseException exp = new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
                                        subscriber.onError(exp);
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object data) {
                            }

                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                // Network or server failures pass their own code and message
                                // through; only parse failures use "-1001".
                                BaseException exp = new BaseException(errorCode, errorMsg);
                                subscriber.onError(exp);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the counting-and-drawing data for a waybill to the handover service and emits the
     * server payload as a string.
     */
    @Override
    public Observable<String> commitJonNumber(final String courierNo, final String waybillNo,final String packBeforeInfo,final String packAfterInfo, final boolean repackage) {
        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        try {
                            String URl = BuildConfigUtils.getHandoverUrl() + "dt900Service/deadweightCountingAndDrawing";
                            // org.json's put() can throw JSONException, which is why the whole
                            // body is built inside the try; repackage is written as a JSON
                            // boolean, not as text.
                            JSONObject params = new JSONObject();
                            params.put("courierNo", courierNo);
                            params.put("waybillNo", waybillNo);
                            params.put("packBeforeInfo", packBeforeInfo);
                            params.put("packAfterInfo", packAfterInfo);
                            params.put("repackage", repackage);
                            // String.getBytes() without an argument encodes the JSON text with the
                            // platform default charset.
                            ComRequestManager.sendPostHttpRequest(URl, params.toString().getBytes(), new ICallBack2() {
                                @Override
                                public void onSuccess(int requestId, Object data) {
                                    // The subscriber receives data.toString(), so its content
                                    // depends on the type of object ComRequestManager passes in,
                                    // for example JSON text for a parsed object.
                                    subscriber.onNext(data.toString());
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object data) {
                                }

                                @Override
                                public void onFailed(int requestId, String errorCode, String errorMsg) {
                                    BaseException exp = new BaseException(errorCode, errorMsg);
                                    subscriber.onError(exp);
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fetches deadweight information for one waybill and emits it as a DeadweightWaybillInfoResp.
     */
    @Override
    public Observable<DeadweightWaybillInfoResp> queryWaybillInfo(final String waybillNo) {
        return Observable
                .create(new Observable.OnSubscribe<DeadweightWaybillInfoResp>() {
                    @Override
                    public void call(final Subscriber<? super DeadweightWaybillInfoResp> subscriber) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("waybillNo", waybillNo);
                        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "dt900Service/queryWaybillInfo", params, new ICallBack2() {
                            @Override
                            public void onSuccess(int requestId, Object data) {
                                DeadweightWaybillInfoResp respBean = null;
                                try {
                                    // As in getCheckResUser, a null payload skips parsing and is
                                    // reported as the "-1001" parse error.
                                    if (data != null) {
                                        respBean = GsonUtil.obj2Bean(data, DeadweightWaybillInfoResp.class);
                                    }
                                } catch (Exception e) {
                                    Log.e("HandoverTag", "queryWaybillInfo parse json # e=" + e.getMessage());
                                } finally {
                                    if (respBean != null) {
                                        subscriber.onNext(respBean);
                                        subscriber.onCompleted();
                                    } else {
                                        BaseException exp = new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
                                        subscriber.onError(exp);
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object data) {
                            }

                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                BaseException exp = new BaseException(errorCode, errorMsg);
                                subscriber.onError(exp);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks the handover service to cancel the repackage requirement for a waybill and emits the
     * raw payload unchanged.
     */
    @Override
    public Observable<Object> cancelWaybillRepackage(final String waybillNo) {
        return Observable
                .create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(final Subscriber<? super Object> subscriber) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("waybillNo", waybillNo);
                        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "dt900Service/cancelWaybillNeedRepackage", params, new ICallBack2() {

                            @Override
                            public void onSuccess(int requestId, Object data) {
                                // The payload is passed on as-is, so callers must cast or inspect
                                // it themselves.
                                subscriber.onNext(data);
                                subscriber.onCompleted();

                                // After the terminal event the subscriber is unsubscribed if it is
                                // still subscribed, in both the success and the failure path.
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object data) {
                            }

                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                BaseException exp = new BaseException(errorCode, errorMsg);
                                subscriber.onError(exp);

                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts a Gson-serialized UploadPicReq to the handover uploadPicture endpoint and emits true
     * when the server reports success.
     */
    @Override
    public Observable<Object> uploadPicture(final UploadPicReq bean) {
        return Observable
                .create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(final Subscriber<? super Object> subscriber) {
                        String URl = BuildConfigUtils.getHandoverUrl() + "dt900Service/uploadPicture";
                        // The URL is registered with ComRequestManager.addIgnoreLogUrl on every
                        // subscription, always before the request is sent.
                        ComRequestManager.addIgnoreLogUrl(URl);
                        ComRequestManager.sendPostHttpRequest(URl, GsonUtil.bean2Json(bean).getBytes(), new ICallBack2() {
                            @Override
                            public void onSuccess(int requestId, Object data) {
                                // Boolean true is emitted whatever the payload holds, so
                                // subscribers learn only that the upload succeeded.
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object data) {
                            }

                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                // A failed upload surfaces as a BaseException carrying the
                                // server's code and message; there is no retry here.
                                BaseException exp = new BaseException(errorCode, errorMsg);
                                subscriber.onError(exp);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
