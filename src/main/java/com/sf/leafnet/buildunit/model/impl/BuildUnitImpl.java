/*
 * Wraps the bag-building HTTP endpoints as RxJava 1 Observables. Each public method builds a POST
 * target from a configured base URL plus an endpoint path, fills a parameter map or a JSON body,
 * and hands both to ComRequestManager with an ICallBack2 whose callbacks drive the subscriber.
 * Every Observable is created lazily, so each subscription sends a fresh request. The call body
 * runs on the IO scheduler and events are delivered on the Android main thread. Responses mapped
 * to beans go through GsonUtil, and a null parse result becomes an error with code -1001 rather
 * than an emission; getSubMainInfo instead turns a parse failure into an empty list.
 */
package com.sf.leafnet.buildunit.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.basebiz.bean.ZmjInfoResp;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildunit.bean.TwBuildBagReqBean;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * des:建包业务
 */
public class BuildUnitImpl extends BaseModelImpl implements IBuildUnitModel {

    private String getURLHead(){
        return BuildConfigUtils.getBuildUnitUrl();
    }

    @Override
    public Observable<BuildBagInfo> getBuildBagInfo(final String packageNoOrWaybillNo) {
        // Observable.create defers all work to subscribe time, so the map is built and the request
        // sent once per subscription.
        return Observable.create(new Observable.OnSubscribe<BuildBagInfo>() {
            @Override
            public void call(final Subscriber<? super BuildBagInfo> subscriber) {
                HashMap<String, Object> hashMapParam = new HashMap<>();
                // getRequestParam fills hashMapParam as a side effect and returns the URL; Java
                // evaluates arguments left to right, so the map already holds its single key when
                // it is passed as the second argument.
                ComRequestManager.sendPostHttpRequest(getRequestParam(packageNoOrWaybillNo,hashMapParam),
                        hashMapParam, new ICallBack2() {
                            @Override
                            public void onSuccess(int taskCode, Object bodyData) {
                                BuildBagInfo infoBean = null;
                                try {
                                    // An exception from parsing is only logged, which leaves
                                    // infoBean null so that the check below reports it as a parse
                                    // error.
                                    infoBean = GsonUtil.obj2Bean(bodyData, BuildBagInfo.class);
                                } catch (Exception e) {
                                    Log.e("RefactorBuildUnitImpl", "getBuildBagInfo parse json # e=" + e);
                                }
                                // Null covers both a thrown parse exception and obj2Bean returning
                                // null; either way the subscriber gets BaseException -1001 and no
                                // onNext.
                                if (null == infoBean) {
                                    subscriber.onError(new BaseException("-1001",
                                            HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                } else {
                                    subscriber.onNext(infoBean);
                                    subscriber.onCompleted();
                                }
                                // The isUnsubscribed guard skips the unsubscribe call when the
                                // subscriber is already unsubscribed.
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            // Only the two-argument onSuccess and onFailed drive the subscriber;
                            // this variant with extra beans does nothing here.
                            @Override
                            public void onSuccess(int i, List<ExtraBean> extraBeans, Object o) {

                            }

                            @Override
                            public void onFailed(int taskCode, String errorCode, String errorMsg) {
                                // The server's error code and message are passed through unchanged
                                // inside BaseException.
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if(!subscriber.isUnsubscribed()){
                                    subscriber.unsubscribe();
                                }
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取接口Url参数
     */
    private String getRequestParam(String packageNoOrWaybillNo, HashMap<String, Object> hashMapParam) {
        String requestURLHead = getRequestURLHead();
        String url;
        // Input that WayBillUtils accepts as a waybill number is sent under key waybillNo to the
        // by-waybill endpoint. Any other input is treated as a bag number, so a value X not
        // recognised as a waybill yields {bagNo=X} and head + cellTempBag/queryTempBagInfoByBagNo.
        if (WayBillUtils.isWaybillNo(packageNoOrWaybillNo)) {
            hashMapParam.put("waybillNo",packageNoOrWaybillNo);
            url = requestURLHead + "cellTempBag/queryTempBagInfoByWaybillNo";
        } else {
            hashMapParam.put("bagNo",packageNoOrWaybillNo);
            url = requestURLHead + "cellTempBag/queryTempBagInfoByBagNo";
        }
        return url;
    }

    @Override
    public Observable<CommonBuildBagInfo> getBuildBagInfoByRFID(final String rfidNo) {
        return Observable.create(new Observable.OnSubscribe<CommonBuildBagInfo>() {
            @Override
            public void call(final Subscriber<? super CommonBuildBagInfo> subscriber) {
                HashMap<String, Object> hashMapParam = new HashMap<>();
                // The org code comes from UserInfo at subscribe time, not when the Observable is
                // built, so it reflects the user logged in when the request is actually sent.
                String requestURL = getRequestURLHead()+ "commonBuildBag/queryTempBagInfoByRfid";
                hashMapParam.put("rfid",rfidNo);
                hashMapParam.put("orgCode",UserInfo.getOrgCode());
                ComRequestManager.sendPostHttpRequest(requestURL,hashMapParam,new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object bodyData) {
                        // Parsing, the -1001 error on a null result, and unsubscribing follow the
                        // same steps as getBuildBagInfo, with CommonBuildBagInfo as the target
                        // type.
                        CommonBuildBagInfo infoBean = null;
                        try {
                            infoBean = GsonUtil.obj2Bean(bodyData, CommonBuildBagInfo.class);
                        } catch (Exception e) {
                            Log.e("RefactorBuildUnitImpl", "getBuildBagInfoByRFID parse json # e=" + e);
                        }
                        if (null == infoBean) {
                            subscriber.onError(new BaseException("-1001",
                                    HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        } else {
                            subscriber.onNext(infoBean);
                            subscriber.onCompleted();
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if(!subscriber.isUnsubscribed()){
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Supplies the base for every endpoint path in this class except the intercept query. Paths
     * are appended directly without a separator, so the configured value must already end with
     * one.
     */
    private String getRequestURLHead() {
        return BuildConfigUtils.getBuildUnitUrl();
    }

    @Override
    public Observable<Object> uploadTwBuildBag(final TwBuildBagReqBean twBuildBagReqBean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String reqUrl = getRequestURLHead() + "twBuildBag/addToPocket";
                // The request bean is serialised to JSON and sent as a raw byte body rather than a
                // parameter map; getBytes() uses the platform default charset, which on Android is
                // UTF-8.
                byte[] body = GsonUtil.bean2Json(twBuildBagReqBean).getBytes();
                ComRequestManager.sendPostHttpRequest(reqUrl, body, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        // The response body is emitted as is, without parsing, so callers receive
                        // whatever object the request layer delivered.
                        subscriber.onNext(o);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int i, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if(!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //逐单建笼(港台建笼)
    @Override
    public Observable<Object> uploadHkBuildCage(final String cageNo, final String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = getRequestURLHead() + "hkBuildBag/addToCage";
                // The cage number and waybill number go into the map as given, with no local
                // check; emission and failure handling match uploadTwBuildBag.
                HashMap<String, Object> param = new HashMap<>();
                param.put("cageNo", cageNo);
                param.put("waybillNo", waybillNo);
                ComRequestManager.sendPostHttpRequest(url, param, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        subscriber.onNext(o);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int i, String errorCode, String errorMsg) {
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
     * 组建临时包
     *
     * @param buildBagType      组包类型
     * @param pieceType         货物类型
     */
    @Override
    public Observable<CommonBuildBagInfo> createTempBagByWaybillNo(final String buildBagType, final String pieceType,
                                                       final String boardingBoxNo, final String destCodeTemp,
                                                       final List<UploadWaybillInfoBean> waybillInfoBeanList) {
        return Observable.create(new Observable.OnSubscribe<CommonBuildBagInfo>() {
            @Override
            public void call(final Subscriber<? super CommonBuildBagInfo> subscriber) {
                // url holds only the base here; the endpoint path is appended at the send call
                // below.
                String url = getRequestURLHead();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("bagDestCode", destCodeTemp);
                hashMap.put("waybillInfoList", waybillInfoBeanList);
                hashMap.put("operateEmpCode", UserInfo.getEmpCode());
                hashMap.put("orgCode", UserInfo.getOrgCode());
                // The sub/mother flag, mother waybill number and zmjBuildBagCheck come from the
                // first list entry alone. The list must therefore be non-empty: an empty list
                // makes get(0) throw before any request is sent.
                hashMap.put("subMomFlag", waybillInfoBeanList.get(0).getSubMomFlag());
                hashMap.put("momWaybillNo", waybillInfoBeanList.get(0).getMomWaybillNo());
                hashMap.put("zmjBuildBagCheck", waybillInfoBeanList.get(0).getZmjBuildBagCheck());
                // A blank box number adds no box key. A non-blank one is tested as an HC box first
                // and sent as boardingBoxNo; otherwise a C, wine or J box is sent as cboxNo. A
                // number matching none of these is left out of the request.
                if (StringUtil.isNotBlank(boardingBoxNo)) {
                    if (WayBillUtils.isHCBoxNo(boardingBoxNo)) {
                        hashMap.put("boardingBoxNo", boardingBoxNo);
                    } else if (WayBillUtils.isCBoxNo(boardingBoxNo) || WayBillUtils.isWineBoxNo(boardingBoxNo) ||
                            WayBillUtils.isJBoxNo(boardingBoxNo)) {
                        hashMap.put("cboxNo", boardingBoxNo);
                    }
                }
                // Piece type and bag type are added only when non-blank, so a blank value leaves
                // the key absent instead of sending it empty.
                if (StringUtil.isNotBlank(pieceType)) {
                    hashMap.put("pieceType", pieceType);
                }
                if (StringUtil.isNotBlank(buildBagType)) {
                    hashMap.put("buildBagType", buildBagType);
                }
                ComRequestManager.sendPostHttpRequest(url + "commonBuildBag/buildTempBagByWaybillNo", hashMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object bodyData) {
                        CommonBuildBagInfo infoBean = null;
                        try {
                            infoBean = GsonUtil.obj2Bean(bodyData, CommonBuildBagInfo.class);
                        } catch (Exception e) {
                            Log.e("BuildUnitMmpl", "createTempBagByWaybillNo parse json # e=" + e);
                        }
                        if (null == infoBean) {
                            subscriber.onError(
                                    new BaseException("-1001",
                                            HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        } else {
                            subscriber.onNext(infoBean);
                            subscriber.onCompleted();
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> extraBeanList, Object bodyData) {

                    }

                    @Override
                    public void onFailed(int taskCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if(!subscriber.isUnsubscribed()){
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<String>> getSubMainInfo(final String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(final Subscriber<? super List<String>> subscriber) {
                HashMap<String, Object> hashMapParam = new HashMap<>();
                hashMapParam.put("waybillNo",waybillNo);
                String requestUrl = BuildConfigUtils.getInterceptUrl() + "intercept/queryZmjAndBigCusSendInfo";
                ComRequestManager.sendPostHttpRequest(requestUrl,hashMapParam,new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object bodyData) {
                        // A parse failure is not reported as an error here: result stays empty,
                        // and the empty list is emitted followed by onCompleted.
                        List<String> result = new ArrayList<>();
                        ZmjInfoResp zmjInfoResp = null;
                        try {
                            zmjInfoResp = GsonUtil.obj2Bean(bodyData, ZmjInfoResp.class);
                        } catch (Exception e) {
                            Log.e("BuildUnitTag", "getSubMainInfo parse json # e=" + e);
                        }
                        // The main waybill number comes first, then the sub numbers in response
                        // order; for example, main A with subs [B, C] gives [A, B, C].
                        if (null != zmjInfoResp) {
                            result.add(zmjInfoResp.getWaybillNo());
                            result.addAll(zmjInfoResp.getSubWaybillNoList());
                        }
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int i, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
