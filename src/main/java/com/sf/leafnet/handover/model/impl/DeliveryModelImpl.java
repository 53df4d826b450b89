/*
 * Wraps the outbound handover server calls as RxJava Observables, so each request runs only when
 * subscribed and is sent again on every new subscription. Most methods put request fields into a
 * map, post it through ComRequestManager and turn the callback into onNext plus onCompleted, or
 * onError with a BaseException. Requests are subscribed on the io scheduler and observed on the
 * Android main thread. A scanned number is first checked with onCheckOutDeptExpressNo, and the
 * collected bag information is then submitted with onConfirmOutDept. The class keeps no fields of
 * its own; it reads shared static values from UserInfo and DeliveryUtils at subscription time.
 */
package com.sf.leafnet.handover.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.InterceptInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.WayBillInterceptUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptBagInfo;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptBean;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptComplementAppRes;
import com.sf.leafnet.handover.bean.InterceptBean;
import com.sf.leafnet.handover.model.intfc.IDeliveryModel;
import com.sf.leafnet.handover.util.DeliveryUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网点操作：出件出站model层实现
 */

public class DeliveryModelImpl implements IDeliveryModel {
    @Override
    public Observable<CellOrBagOutDeptComplementAppRes> onCheckOutDeptExpressNo(final String expressNo, final String empCode) {
        return Observable.create(new Observable.OnSubscribe<CellOrBagOutDeptComplementAppRes>() {
            @Override
            public void call(Subscriber<? super CellOrBagOutDeptComplementAppRes> subscriber) {

                HashMap<Object, Object> map = new HashMap<>();
                // The checks run in a fixed order: bag number first, then cage code, and anything
                // else is sent as a waybill. A number that passes both the bag and the cage tests
                // is therefore sent as bagNo. Only the waybill case carries deptType.
                if(WayBillUtils.isPackageNo(expressNo)){
                    map.put("bagNo",expressNo);
                }else if(HandoverStringUtil.isCageExpressCode(expressNo)){
                    map.put("cageNo",expressNo);
                }else{
                    map.put("waybillNo",expressNo);
                    map.put("deptType", getDeptPropertyForHeavy());
                }
                map.put("collectorCode",empCode);

                // Both onSuccess overloads go to processSuccess, so the result is handled the same
                // way whether or not the response headers are passed along.
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "handover/cellOrBagOutDeptComplementV1", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int method, Object result) {
                        processSuccess(result);
                    }

                    @Override
                    public void onSuccess(int method, List<ExtraBean> mHeadBean, Object result) {
                        processSuccess(result);
                    }

                    private void processSuccess(Object result){
                        CellOrBagOutDeptComplementAppRes res;
                        try {
                            // A blank result becomes null and ends in the same parse error as an
                            // exception. After a parse exception the method returns early, so
                            // onError is called only once.
                            res = StringUtil.isNotBlank(result.toString()) ? GsonUtil.obj2Bean(result, CellOrBagOutDeptComplementAppRes.class) : null;
                        } catch (Exception e) {
                            Log.e("HandoverTag", "onCheckOutDeptExpressNo parse json # e=" + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            return;
                        }
                        if (res != null) {
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                    }

                    @Override
                    public void onFailed(int method, String code, String msg) {
                        // For error code 30909088 the failure message is parsed as JSON into an
                        // InterceptBean. It is then resolved against this number with
                        // WayBillInterceptUtils. Every other code is passed through unchanged as a
                        // BaseException.
                        if(TextUtils.equals(code, "30909088")){
                            InterceptBean interceptBean = GsonUtil.json2Bean(msg, InterceptBean.class);
                            InterceptInfo info = WayBillInterceptUtils.getInterpInfoByWaybillNo(expressNo,interceptBean.getFlag(),interceptBean.getInterceptContent(),interceptBean.getInterceptType());
                            // Intercept type "0" turns the failure into a success. The result
                            // holds only this number as its waybill list and outDeptType "3", so
                            // the caller can go on. Any other type fails with the intercept
                            // content instead of the raw message.
                            if(TextUtils.equals(info.getInterceptType(),"0")){
                                CellOrBagOutDeptComplementAppRes res = new CellOrBagOutDeptComplementAppRes();
                                List<String> waybillNos = new ArrayList<>();
                                waybillNos.add(expressNo);
                                res.setWaybillNos(waybillNos);
                                res.setOutDeptType("3");
                                subscriber.onNext(res);
                                subscriber.onCompleted();
                            }else{
                                subscriber.onError(new BaseException(code, info.getInterceptContent()));
                            }
                        }else {
                            subscriber.onError(new BaseException(code, msg));
                        }
                    }
                });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取网点属性
     */
    private String getDeptPropertyForHeavy(){
        // Returns "1" only when the department property is exactly "DB05-JPZ" and the heavy cargo
        // weight switch is off. In every other case it returns an empty string, including when the
        // property is empty. For example, a "DB05-JPZ" department with the switch on gets "".
        if(!TextUtils.isEmpty(UserInfo.getDeptProperty()) && !CheckOpenUtils.getInstance().getHeavyCargoRequestWeightSwitch()){
            if (TextUtils.equals(UserInfo.getDeptProperty(), "DB05-JPZ")) {
                return "1";
            }
        }
        return "";
    }

    @Override
    public Observable<Boolean> onConfirmOutDept(final List<CellOrBagOutDeptBean> bagInfoLists, final String empCode) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                // The outbound beans are converted into the bag info list that the confirm request
                // expects as bagInfoList.
                List<CellOrBagOutDeptBagInfo> cellOrBagInfoByList = DeliveryUtils.getCellOrBagInfoByList(bagInfoLists);

                HashMap<Object, Object> map = new HashMap<>();
                map.put("bagInfoList",cellOrBagInfoByList);
                map.put("collectorCode",empCode);

                // The static doubleDeliveryEmpCode is read when the request is subscribed, not
                // when onConfirmOutDept is called. extraCollectionCode is sent only if that value
                // is non-empty at that moment.
                if (!TextUtils.isEmpty(DeliveryUtils.doubleDeliveryEmpCode)) {
                    map.put("extraCollectionCode", DeliveryUtils.doubleDeliveryEmpCode);
                }

                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "handover/cellOrBagOutDeptV1", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestMethod, Object result) {
                        // Success is decided by whether the lowercased result text contains "true"
                        // anywhere. For example, "TRUE" or {"ok":true} both give true, and any
                        // other text gives false. The stream completes in both cases.
                        if (result.toString().toLowerCase().contains("true")) {
                            subscriber.onNext(true);
                        } else {
                            subscriber.onNext(false);
                        }
                        subscriber.onCompleted();
                    }

                    // This overload emits nothing. Events for this request come only from the
                    // two-argument onSuccess and from onFailed.
                    @Override
                    public void onSuccess(int method, List<ExtraBean> mHeadBean, Object result) {

                    }

                    @Override
                    public void onFailed(int requestMethod, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity waybillEntity, final String waybillCode) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(Subscriber<? super RlsWaybillBean> subscriber) {
                // The query goes through NetQueryRlsUtils instead of ComRequestManager. Whatever
                // bean the callback hands over is emitted and the stream completes. This callback
                // has no error branch.
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, waybillCode, 2, new NetQueryRlsUtils.RlsCallBack() {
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
    public Observable<Boolean> onFeedbackWeight(final WaybillEntity waybillEntity) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<Object,Object> map = new HashMap<>();
                // The request body holds only the waybill number taken from the entity.
                map.put("waybillNo",waybillEntity.getWaybill());
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "want/reportZhongHuoFvp", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int method, Object result) {
                        // This uses the same substring rule as the confirm call: any result whose
                        // text contains "true" in any letter case emits true, and anything else
                        // emits false.
                        if(result.toString().toLowerCase().contains("true")){
                            subscriber.onNext(true);
                        }else{
                            subscriber.onNext(false);
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int method, List<ExtraBean> listHead, Object result) {

                    }

                    @Override
                    public void onFailed(int method, String errorCode, String msg) {
                        subscriber.onError(new BaseException(errorCode, msg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<Object> onDeleteWaybillByCellRefactor(String waybillNo) {
        //调用http接口获取返回bean对象
        final HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("waybillNo", waybillNo);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // This request uses the build-unit base URL, not the handover URL. The raw result
                // is emitted without any parsing or success check.
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "cellTempBag/deleteWaybillFromTempBag", bodyMap,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int method, Object result) {
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onSuccess(int method, List<ExtraBean> mHeadBean, Object result) {

                            }

                            @Override
                            public void onFailed(int method, String code, String msg) {
                                subscriber.onError(new BaseException(code, msg));
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
