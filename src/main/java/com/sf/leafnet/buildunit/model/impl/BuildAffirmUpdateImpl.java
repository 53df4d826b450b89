/*
 * Backs the screen that reviews a built bag: it loads the bag's info from the server and posts an
 * update to the built bag. Both methods post to the build-unit URL from BuildConfigUtils and map
 * the ICallBack2 result onto one RxJava 1 onNext plus onCompleted, or onError with a
 * BaseException. Requests run on the io scheduler and results arrive on the Android main thread.
 * Unlike the waybill-adding model, these callbacks never unsubscribe the subscriber themselves.
 */
package com.sf.leafnet.buildunit.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildunit.bean.BuildBagInfo;
import com.sf.leafnet.buildunit.model.intfc.IBuildAffirmUpdateModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Holds no state, so the two calls are independent; queryBuildBagInfo typically supplies the
 * BuildBagInfo later passed to onConfirmBuildUnit.
 */
public class BuildAffirmUpdateImpl extends BaseBuildUnitImpl implements IBuildAffirmUpdateModel {

    @Override
    public Observable<BuildBagInfo> queryBuildBagInfo(final String bagNo) {
        return Observable.create(new Observable.OnSubscribe<BuildBagInfo>() {
            @Override
            public void call(final Subscriber<? super BuildBagInfo> subscriber) {
                Map<String, Object> postParams = new HashMap<String, Object>();
                postParams.put("bagNo", bagNo);
                // Only the bag number is posted, with no employee or org code.
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "buildBag/queryBuiltBagInfo", postParams, new ICallBack2() {
                    @Override
                    public void onFailed(int errorType, String errorCode, String errorDesc) {
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                    }

                    @Override
                    public void onSuccess(int errorCode, Object resultCode) {
                        BuildBagInfo buildBagInfoResp = null;
                        try {
                            // A null resultCode throws a NullPointerException here, which is
                            // caught, leaving buildBagInfoResp null. A blank string skips parsing.
                            // Both outcomes end in the -1001 parse error below.
                            String strResp = resultCode.toString();
                            if (StringUtil.isNotBlank(strResp)) {
                                buildBagInfoResp = GsonUtil.obj2Bean(resultCode, BuildBagInfo.class); //已建/转运包信息
                            }
                        } catch (Exception e) {
                            Log.e("BuildUnitTag", "queryBuildBagInfo parse json # e=" + e);
                        } finally {
                            // 解析失败或结果为空时按解析错误回调
                            if (buildBagInfoResp != null) {
                                subscriber.onNext(buildBagInfoResp);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int extraCode, List<ExtraBean> extras, Object resultCode) {
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> onConfirmBuildUnit(final BuildBagInfo buildBagInfo) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // This mutates the caller's object: after subscribing,
                // buildBagInfo.getWaybillNos() is null for anyone else holding the same instance.
                // It runs on every subscription, just before the bean is serialised.
                buildBagInfo.setWaybillNos(null);

                // The whole bean goes as a JSON byte body to deleteWaybillsFromBuiltBag, so every
                // field the caller set, apart from the cleared waybill list, reaches the server.
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "buildBag/deleteWaybillsFromBuiltBag", GsonUtil.bean2Json(buildBagInfo).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int extraCode, List<ExtraBean> extras, Object resultCode) {

                    }

                    @Override
                    public void onFailed(int errorType, String errorCode, String errorDesc) {
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                    }

                    @Override
                    public void onSuccess(int errorCode, Object resultCode) {
                        // Emits true for any successful response and ignores resultCode entirely,
                        // so a failure can only show up through onFailed.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }


                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
