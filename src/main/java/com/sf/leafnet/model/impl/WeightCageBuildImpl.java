/*
 * Wraps each cage-building and bag-binding HTTP request in an RxJava Observable made with
 * Observable.create, so every subscription sends a new POST and nothing is sent before
 * subscribing. Each method builds a JSON body, either from a map of selected fields or from a
 * whole bean, and posts it to a path under WeightCageBuildUtils.getRequestURL().
 * getBuildCageDestList is the one exception and uses the common service URL instead. A successful
 * response is mapped to a BigCustomerCageBean, a Boolean or the raw object and emitted once; a
 * failure becomes a BaseException carrying the server's code and message. The request starts on an
 * io thread and results are delivered on the Android main thread. The methods share no state with
 * each other.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.leafnet.bean.BigCustomerCageContentAddBean;
import com.sf.leafnet.model.intfc.IWeightCageBuildModel;
import com.sf.leafnet.util.WeightCageBuildUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model实现类
 *
 */
public class WeightCageBuildImpl implements IWeightCageBuildModel {

    @Override
    public Observable<BigCustomerCageBean> queryCageInfo(final String code) {
        return Observable.create(new Observable.OnSubscribe<BigCustomerCageBean>() {
            @Override
            public void call(final Subscriber<? super BigCustomerCageBean> subscriber) {
                // Each call re-reads the base URL at subscription time, so a change to the
                // configured server applies to the next subscription.
                String url = WeightCageBuildUtils.getRequestURL() + "bigCustomerCage/queryCageInfo";
                Map<String, Object> paramMap = new HashMap<>();
                // Exactly one lookup key is sent. A code accepted by WayBillUtils.isCageID goes
                // out as cageAssetId even if it would also pass the express-code test, because
                // that test runs first. For example, a code rejected by both checks is sent as
                // {"contentNo": code}.
                if (WayBillUtils.isCageID(code)) {
                    paramMap.put("cageAssetId", code);
                } else {
                    if (HandoverStringUtil.isCageExpressCode(code)) {
                        paramMap.put("cageNo", code);
                    } else {
                        paramMap.put("contentNo", code);
                    }
                }
                String param = GsonUtil.bean2Json(paramMap);
                ComRequestManager.sendPostHttpRequest(url, param.getBytes(),
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestId, Object obj) {
                                // GsonUtil.obj2Bean converts the already-decoded response object
                                // into the cage bean; the emitted value is whatever that
                                // conversion yields.
                                BigCustomerCageBean bigCustomerCageBean = GsonUtil.obj2Bean(obj,
                                        BigCustomerCageBean.class);
                                subscriber.onNext(bigCustomerCageBean);
                                // Only one value is ever emitted. The stream then ends by
                                // unsubscribing instead of calling onCompleted, and the check
                                // avoids unsubscribing twice.
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }


                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                // onError already terminates the stream, so the unsubscribe that
                                // follows only releases resources that are still held.
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }

                            @Override
                            public void onSuccess(int i, List<ExtraBean> list, Object obj) {

                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BigCustomerCageBean> createTempCage(final String cageAssetId, final int cageType) {
        return Observable.create(new Observable.OnSubscribe<BigCustomerCageBean>() {
            @Override
            public void call(final Subscriber<? super BigCustomerCageBean> subscriber) {
                String url = WeightCageBuildUtils.getRequestURL() + "bigCustomerCage/createTempCage";
                Map<String, Object> paramMap = new HashMap<>();
                // cageType is boxed to an Integer in the map, so Gson writes it as a JSON number,
                // for example {"cageAssetId":"…","cageType":1}.
                paramMap.put("cageAssetId", cageAssetId);
                paramMap.put("cageType", cageType);
                String param = GsonUtil.bean2Json(paramMap);
                ComRequestManager.sendPostHttpRequest(url, param.getBytes(),
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestId, Object obj) {
                                // The server's reply describes the newly created temporary cage
                                // and is emitted as the single result.
                                BigCustomerCageBean bigCustomerCageBean = GsonUtil.obj2Bean(obj,
                                        BigCustomerCageBean.class);

                                subscriber.onNext(bigCustomerCageBean);
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }


                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }

                            @Override
                            public void onSuccess(int i, List<ExtraBean> list, Object obj) {

                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BigCustomerCageBean> addContent2Cage(final BigCustomerCageContentAddBean contentAddBean) {
        return Observable.create(new Observable.OnSubscribe<BigCustomerCageBean>() {
            @Override
            public void call(final Subscriber<? super BigCustomerCageBean> subscriber) {
                String url = WeightCageBuildUtils.getRequestURL() + "bigCustomerCage/addContent2Cage";
                // Unlike the other calls, the whole content bean is serialized as the body, so
                // every field Gson serializes on it reaches the server.
                String param = GsonUtil.bean2Json(contentAddBean);
                ComRequestManager.sendPostHttpRequest(url, param.getBytes(),
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestId, Object obj) {
                                BigCustomerCageBean bigCustomerCageBean = GsonUtil.obj2Bean(obj,
                                        BigCustomerCageBean.class);
                                // The updated cage returned by the server is emitted so the caller
                                // can refresh its view of the cage contents.
                                subscriber.onNext(bigCustomerCageBean);
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }


                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }

                            @Override
                            public void onSuccess(int i, List<ExtraBean> list, Object obj) {

                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BigCustomerCageBean> submitBuildCage(final BigCustomerCageBean cageBean) {
        return Observable.create(new Observable.OnSubscribe<BigCustomerCageBean>() {
            @Override
            public void call(final Subscriber<? super BigCustomerCageBean> subscriber) {
                String url = WeightCageBuildUtils.getRequestURL() + "bigCustomerCage/submitBuildCage";
                Map<String, Object> paramMap = new HashMap<>();
                // Only these four fields of cageBean are sent; any other state on the bean, such
                // as its content list, is not part of the submit request.
                paramMap.put("cageId", cageBean.getCageId());
                paramMap.put("cageAssetId", cageBean.getCageAssetId());
                paramMap.put("cageDestCode", cageBean.getCageDestCode());
                paramMap.put("cageLimitTypeCode", cageBean.getCageLimitTypeCode());
                String param = GsonUtil.bean2Json(paramMap);

                ComRequestManager.sendPostHttpRequest(url, param.getBytes(),
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestId, Object obj) {
                                BigCustomerCageBean bigCustomerCageBean = GsonUtil.obj2Bean(obj,
                                        BigCustomerCageBean.class);
                                // The response is decoded into a fresh bean rather than updating
                                // the cageBean that was passed in, so callers must use the emitted
                                // value.
                                subscriber.onNext(bigCustomerCageBean);
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }


                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }

                            @Override
                            public void onSuccess(int i, List<ExtraBean> list, Object obj) {

                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> deleteContentFromCage(final String code, final String cageId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                String url = WeightCageBuildUtils.getRequestURL() + "bigCustomerCage/deleteContentFromCage";
                Map<String, Object> paramMap = new HashMap<>();
                // Both the cage and the content number are required to identify the item to
                // remove; code is sent as-is, with no cage-ID or express-code detection.
                paramMap.put("cageId", cageId);
                paramMap.put("contentNo", code);
                String param = GsonUtil.bean2Json(paramMap);
                ComRequestManager.sendPostHttpRequest(url, param.getBytes(),
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestId, Object obj) {
                                // The response must already be decoded as a Boolean, otherwise
                                // this cast throws ClassCastException inside the callback; a null
                                // response is emitted as null.
                                Boolean result = (Boolean) obj;
                                subscriber.onNext(result);
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }


                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }

                            @Override
                            public void onSuccess(int i, List<ExtraBean> list, Object obj) {

                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BigCustomerCageBean> queryBuiltCageInfo(final String contentNo) {
        return Observable.create(new Observable.OnSubscribe<BigCustomerCageBean>() {
            @Override
            public void call(final Subscriber<? super BigCustomerCageBean> subscriber) {
                String url = WeightCageBuildUtils.getRequestURL() + "bigCustomerCage/queryBuiltCageInfo";
                Map<String, Object> paramMap = new HashMap<>();
                // Uses the same key selection as queryCageInfo, so despite its name contentNo may
                // be sent as cageAssetId or cageNo.
                if (WayBillUtils.isCageID(contentNo)) {
                    paramMap.put("cageAssetId", contentNo);
                } else {
                    if (HandoverStringUtil.isCageExpressCode(contentNo)) {
                        paramMap.put("cageNo", contentNo);
                    } else {
                        paramMap.put("contentNo", contentNo);
                    }
                }
                String param = GsonUtil.bean2Json(paramMap);
                ComRequestManager.sendPostHttpRequest(url, param.getBytes(),
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestId, Object obj) {
                                BigCustomerCageBean bigCustomerCageBean = GsonUtil.obj2Bean(
                                        obj,
                                        BigCustomerCageBean.class);
                                // The cage that already contains the scanned item is emitted as
                                // the single result.
                                subscriber.onNext(bigCustomerCageBean);
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();

                            }


                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }

                            @Override
                            public void onSuccess(int i, List<ExtraBean> list, Object obj) {

                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> bindRFID(final RFIDBindPackageNoBean packageNoBean) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // This call goes to a bag-building path rather than a cage path, but it still uses
                // the same base URL as the cage requests.
                String url = WeightCageBuildUtils.getRequestURL() + "commonBuildBag/buildReplaceRfid2BuiltBag";
                Map<String, Object> paramMap = new HashMap<>();
                // The body pairs an RFID with a bag number, for example {"rfid":"…","bagNo":"…"};
                // both values are read from the bean when the Observable is subscribed.
                paramMap.put("rfid", packageNoBean.getRfid());
                paramMap.put("bagNo", packageNoBean.getBagNo());
                String param = GsonUtil.bean2Json(paramMap);
                ComRequestManager.sendPostHttpRequest(url, param.getBytes(),
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestId, Object obj) {
                                // As in deleteContentFromCage, the response is expected to already
                                // be a Boolean and is emitted unchanged.
                                Boolean result = (Boolean) obj;
                                subscriber.onNext(result);
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }


                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }

                            @Override
                            public void onSuccess(int i, List<ExtraBean> list, Object obj) {

                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Object> getBuildCageDestList() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // This is the only request here that uses BuildConfigUtils.getCommonUrl() as its
                // base instead of the cage-build base URL.
                String url = BuildConfigUtils.getCommonUrl() + "tmDepartmentService/queryTransferDeptInfoList";
                Map<String, Object> paramMap = new HashMap<>();
                // The organization code is read from UserInfo when the Observable is subscribed,
                // not when it is created, so a later change of user applies to the next
                // subscription.
                paramMap.put("orgCode", UserInfo.getOrgCode());
                String param = GsonUtil.bean2Json(paramMap);
                ComRequestManager.sendPostHttpRequest(url, param.getBytes(),
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestId, Object obj) {
                                // The raw response object is emitted undecoded, leaving it to the
                                // caller to convert it into a destination list.
                                subscriber.onNext(obj);
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }


                            @Override
                            public void onFailed(int requestId, String errorCode, String errorMsg) {
                                // A failed lookup reaches subscribers only through onError and
                                // emits no value first, so no partial destination list is ever
                                // delivered.
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                subscriber.unsubscribe();
                            }

                            @Override
                            public void onSuccess(int i, List<ExtraBean> list, Object obj) {

                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
