/*
 * Wraps the handover module's build-bag and cage network calls as RxJava 1 Observables. Each
 * public method returns a cold Observable whose subscription starts one request: either the
 * package-number query utility or a POST through ComRequestManager. The work is subscribed on the
 * io scheduler and delivered on the Android main thread. Success callbacks either emit the raw
 * result or turn it into a bean with GsonUtil, then emit one item and complete. Request failures,
 * and in the parsing methods parse failures, become a BaseException passed to onError. Every POST
 * path is appended to the base URL from getRequestURL, and employee and organisation codes come
 * from UserInfo.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.LoopContainerCheckBean;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryBuildBagInfoByPackageNoUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every method builds a new Observable per call, so nothing is sent until a subscriber attaches,
 * and subscribing twice to the same Observable repeats the request.
 */
public class BuildBagInfoImpl extends BaseModelImpl implements IBuildBagInfoModel {
    /**
     * The trailing space matters because the tag is prefixed to the message text, so a parse
     * failure logs as "BuildBagInfoImpl onGetBuildCageInfo parse json # e=..." under the
     * HandoverTag tag.
     */
    private static final String TAG = "BuildBagInfoImpl ";

    /**
     * Delegates the lookup for one package number to the shared
     * NetQueryBuildBagInfoByPackageNoUtils instance and adapts its single result callback into the
     * stream; no URL or parameter map is built here.
     */
    @Override
    public Observable<BuildBagInfo> onGetBuildBagInfo(final String packageNo) {
        return Observable.create(new Observable.OnSubscribe<BuildBagInfo>() {
            @Override
            public void call(final Subscriber<? super BuildBagInfo> subscriber) {
                NetQueryBuildBagInfoByPackageNoUtils.getInstance().onQueryBuildBagInfo(packageNo, new NetQueryBuildBagInfoByPackageNoUtils.BuildBagInfoCallBack() {
                    @Override
                    public void onResultData(boolean isSuc, BuildBagInfo data, final BaseException e) {
                        // isSuc chooses the path: true emits data as given, with no null check,
                        // and then completes; false passes the callback's exception straight to
                        // onError.
                        if (isSuc) {
                            subscriber.onNext(data);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(e);
                        }
                        // Releases the subscription after its one terminal event, skipping the
                        // call when the subscriber is already unsubscribed; the POST methods below
                        // end each callback the same way.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up a container by number for the current organisation; the URL and parameter map are
     * built when this method is called, so the org code is read then rather than at subscription
     * time.
     */
    @Override
    public Observable<CSContainerResBean> onGetBuildCageInfo(final String cageNo) {
        final String requestURL = getRequestURL() + "deleteFromContainer/queryContainerInfo";
        // For cageNo "C1" the body is {orgCode: UserInfo.getOrgCode(), containerNo: "C1"}, posted
        // to the base URL plus deleteFromContainer/queryContainerInfo.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgCode",UserInfo.getOrgCode());
        map.put("containerNo",  cageNo);
        // Copied into a final local so the anonymous OnSubscribe and its callback can capture it.
        final HashMap<String, Object> paramMap = map;
        return Observable.create(new Observable.OnSubscribe<CSContainerResBean>() {
            @Override
            public void call(final Subscriber<? super CSContainerResBean> subscriber) {
                ComRequestManager.sendPostHttpRequest(requestURL, paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        // Stays null if GsonUtil throws or yields null; the exception is only
                        // logged, and the finally block below turns the null into the error sent
                        // to the subscriber.
                        CSContainerResBean buildBagInfo = null;
                        try {
                            buildBagInfo = GsonUtil.obj2Bean(o, CSContainerResBean.class);
                        } catch (Exception e) {
                            Log.e("HandoverTag", TAG + "onGetBuildCageInfo parse json # e=" + e);
                        } finally {
                            // A null bean is reported with code -1001 and the localized
                            // load_with_empty_cage text, not the generic JSON parse message used
                            // by the other parsing methods.
                            if (buildBagInfo == null) {
                                subscriber.onError(new BaseException("-1001",
                                        UiUtils.getString(R.string.load_with_empty_cage)));
                            } else {
                                subscriber.onNext(buildBagInfo);
                                subscriber.onCompleted();
                            }
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        // Server or transport failures keep the error code and message from the
                        // request manager, so callers can show them unchanged.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 校验资产ID是否有效
     *
     * @param assetId
     * @return
     */
    @Override
    public Observable<LoopContainerCheckBean> checkAssetId(final String assetId) {
        // The asset id is sent under the key cageId, and the endpoint sits under the same
        // tempCageRefactor prefix that createTempCage uses.
        final String requestURL = getRequestURL() + "tempCageRefactor/queryCageStatus";
        HashMap<String, Object> map = new HashMap<>();
        map.put("cageId", assetId);
        final HashMap<String, Object> paramMap = map;
        return Observable.create(new Observable.OnSubscribe<LoopContainerCheckBean>() {


            @Override
            public void call(final Subscriber<? super LoopContainerCheckBean> subscriber) {

                // The request starts only when this OnSubscribe runs, which happens on an io
                // thread because of the subscribeOn call below.
                ComRequestManager.sendPostHttpRequest(requestURL, paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        LoopContainerCheckBean loopContainerCheckBean = null;
                        try {
                            loopContainerCheckBean = GsonUtil.obj2Bean(o, LoopContainerCheckBean.class);
                        } catch (Exception e) {
                            Log.e("HandoverTag", TAG + "checkAssetId parse json # e=" + e);
                        } finally {
                            // A null result here is reported under code -1001 with the shared JSON
                            // parse error message.
                            if (loopContainerCheckBean == null) {
                                subscriber.onError(new BaseException("-1001",
                                        HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            } else {
                                subscriber.onNext(loopContainerCheckBean);
                                subscriber.onCompleted();
                            }
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 资产ID绑定笼号
     * @param sealNo
     * @param assetId
     * @return
     */
    @Override
    public Observable<Boolean> cageBindCageID(final String sealNo, final String assetId) {

        // The sealNo argument is sent as cageNo and assetId as cageAssetId in the body of the
        // bindCageAssetId call.
        final String requestURL = getRequestURL() + "advanceBuildContainer/bindCageAssetId";
        HashMap<String, Object> map = new HashMap<>();
        map.put("cageNo", sealNo);
        map.put("cageAssetId", assetId);
        final HashMap<String, Object> paramMap = map;
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ComRequestManager.sendPostHttpRequest(requestURL, paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        // The raw response object is cast straight to Boolean with no Gson step,
                        // so the request manager has to hand back a Boolean for this endpoint.
                        subscriber.onNext((Boolean) o);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 循环使用袋 - 创建临包
     *
     * @param assertId
     * @param destCode
     * @param infoBeanList
     * @return
     */
    @Override
    public Observable<CommonBuildBagInfo> createTempBag(final String assertId,
                                                        final String destCode,
                                                        final List<UploadWaybillInfoBean> infoBeanList) {
        // The URL and body are assembled inside call, so UserInfo is read on the io thread at
        // subscription time, and each resubscription picks up the current employee and org codes.
        return Observable.create(new Observable.OnSubscribe<CommonBuildBagInfo>() {
            @Override
            public void call(final Subscriber<? super CommonBuildBagInfo> subscriber) {
                String that = getRequestURL() + "commonBuildBag/buildTempBagByAssetCode";
                HashMap<String, Object> map = new HashMap<>();
                // The body carries bagDestCode, the waybill list object passed in as
                // waybillInfoList, operateEmpCode, orgCode, buildBagType and the asset code.
                map.put("bagDestCode", destCode);
                map.put("waybillInfoList", infoBeanList);
                map.put("operateEmpCode", UserInfo.getEmpCode());
                map.put("orgCode", UserInfo.getOrgCode());
                map.put("buildBagType", 1);
                //循环使用袋 资产编码assetCode入参
                map.put("assetCode", assertId);
                ComRequestManager.sendPostHttpRequest(that, map, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        CommonBuildBagInfo mCommonBuildBagInfo = null;
                        try {
                            mCommonBuildBagInfo = GsonUtil.obj2Bean(o, CommonBuildBagInfo.class);
                        } catch (Exception e) {
                            Log.e("BuildBagInfoImpl", "createTempBag parse json # e=" + e);
                        } finally {
                            if (mCommonBuildBagInfo == null) {
                                subscriber.onError(new BaseException("-1001",
                                        HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            } else {
                                subscriber.onNext(mCommonBuildBagInfo);
                                subscriber.onCompleted();
                            }
                            // Unsubscription sits inside the finally block here, right after the
                            // terminal event; this has the same effect as placing it after the
                            // finally block, as the earlier methods do.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 循环使用笼 - 创建临笼
     *
     * @param assertId
     * @param destCode
     * @param waybillList
     * @return
     */
    @Override
    public Observable<BuildCageInfoBean> createTempCage(final String assertId,
                                                        final String destCode, final List<TempCageContentDetailBean> waybillList) {
        // Works like createTempBag but for cages: the body keys are cageDestCode,
        // contentDetailList, operateEmpCode, orgCode, cageType and cageAssetId, all built at
        // subscription time.
        return Observable.create(new Observable.OnSubscribe<BuildCageInfoBean>() {
            @Override
            public void call(final Subscriber<? super BuildCageInfoBean> subscriber) {
                String that = getRequestURL() + "tempCageRefactor/buildTempCageByAsset";
                HashMap<String, Object> map = new HashMap<>();
                map.put("cageDestCode", destCode);
                map.put("contentDetailList", waybillList);
                map.put("operateEmpCode", UserInfo.getEmpCode());
                map.put("orgCode", UserInfo.getOrgCode());
                map.put("cageType", 15);
                //循环使用笼 资产编码assetCode入参
                map.put("cageAssetId", assertId);
                ComRequestManager.sendPostHttpRequest(that, map, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        BuildCageInfoBean mBuildCageInfoBean = null;
                        try {
                            // The response is parsed into BuildCageInfoBean; a thrown exception or
                            // a null result emits -1001 with the JSON parse message.
                            mBuildCageInfoBean = GsonUtil.obj2Bean(o, BuildCageInfoBean.class);
                        } catch (Exception e) {
                            Log.e("BuildBagInfoImpl", "createTempBag parse json # e=" + e);
                        } finally {
                            if (mBuildCageInfoBean == null) {
                                subscriber.onError(new BaseException("-1001",
                                        HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            } else {
                                subscriber.onNext(mBuildCageInfoBean);
                                subscriber.onCompleted();
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        // The failure path matches the other POST methods: the request manager's
                        // code and message go straight into a BaseException.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the base URL from BuildConfigUtils. Each caller appends its relative path directly
     * and no separator is inserted here, so the returned value has to carry any trailing slash the
     * paths need.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
