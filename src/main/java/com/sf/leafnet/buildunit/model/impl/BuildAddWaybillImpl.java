/*
 * Wraps the build-unit bag service's HTTP endpoints as RxJava 1 observables for building bags from
 * waybills: creating a temporary bag, adding and deleting waybills, binding a bag number or RFID,
 * changing the bag number, checking a bag number and finishing the bag. Each method builds a
 * parameter map or a JSON body and posts it to a path under the URL from getURLHead(). It then
 * turns the ICallBack2 result into one onNext plus onCompleted, or into onError with a
 * BaseException. Most calls add the current employee code and org code from UserInfo. The
 * observables are cold, so every subscription sends a new request; the network work is subscribed
 * on the io scheduler and results arrive on the Android main thread.
 */
package com.sf.leafnet.buildunit.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildunit.bean.CommonBuildBagFinishBuildBagAppResp;
import com.sf.leafnet.buildunit.model.intfc.IBuildAddWaybillModel;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Every public method here follows the same pattern: Observable.create with a callback-driven
 * request, then subscribeOn(io) and observeOn(main). The class holds no fields, so each call reads
 * the user and URL values fresh at subscribe time.
 */
public class BuildAddWaybillImpl extends BaseModelImpl implements IBuildAddWaybillModel {
    /**
     * Asks the server to replace the old bag number with the new one. The emitted Boolean is the
     * server's result cast directly, so whether the change took effect depends on that value, not
     * only on the absence of an error.
     */
    @Override
    public Observable<Boolean> changePackage(final String nowPackage, final String oldPackage) {
        // Nothing is sent until a subscriber attaches; subscribing twice posts the change request
        // twice.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Map<String, Object> postParams = new HashMap<String, Object>();
                postParams.put("bagNo", nowPackage);
                postParams.put("oldBagNo", oldPackage);
                // The employee and org codes are read when the subscriber attaches, not when
                // changePackage is called, so a user switch in between changes who is recorded.
                postParams.put("operateEmpCode", UserInfo.getEmpCode());
                postParams.put("orgCode", UserInfo.getOrgCode());
                ComRequestManager.sendPostHttpRequest(getURLHead() + "commonBuildBag/changeBagNo", postParams, new ICallBack2() {
                    @Override
                    public void onFailed(int errorType, String errorCode, String errorDesc) {
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, Object resultCode) {
                        // resultCode must arrive as a Boolean; any other type makes this cast
                        // throw ClassCastException inside the callback instead of reaching
                        // onError.
                        subscriber.onNext((Boolean) resultCode);
                        subscriber.onCompleted();
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    // This overload with extras is left empty, so if the request manager ever
                    // reports success through it, the subscriber gets neither a value nor
                    // completion.
                    @Override
                    public void onSuccess(int extraCode, List<ExtraBean> extras, Object resultCode) {
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Binds a bag number to an existing temporary bag, identified by its bag ID. Both values are
     * sent as given, with no blank check, unlike the RFID variant below.
     */
    @Override
    public Observable<Boolean> onBindPackageNo(final String tempBagId, final String packageNo) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Map<String, Object> postParams = new HashMap<String, Object>();
                postParams.put("bagId", tempBagId);
                postParams.put("bagNo", packageNo);
                postParams.put("operateEmpCode", UserInfo.getEmpCode());
                postParams.put("orgCode", UserInfo.getOrgCode());
                // Posts to bindBagNo2TempBag. Success and failure are handled the same way as in
                // changePackage.
                ComRequestManager.sendPostHttpRequest(getURLHead() + "commonBuildBag/bindBagNo2TempBag", postParams, new ICallBack2() {
                    @Override
                    public void onFailed(int errorType, String errorCode, String errorDesc) {
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, Object resultCode) {
                        subscriber.onNext((Boolean) resultCode);
                        subscriber.onCompleted();
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int extraCode, List<ExtraBean> extras, Object resultCode) {
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Binds an RFID to a temporary bag and, when one is given, a bag number as well. The RFID
     * itself is always sent, even if it is null or empty.
     */
    @Override
    public Observable<Boolean> onBindByRFID(final String tempBagId, final String packageNo, final String rfid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Map<String, Object> postParams = new HashMap<String, Object>();
                postParams.put("bagId", tempBagId);
                // The bagNo key is left out entirely for a null or empty packageNo. For example,
                // packageNo "" sends only bagId, rfid, operateEmpCode and orgCode.
                if (!TextUtils.isEmpty(packageNo)) {
                    postParams.put("bagNo", packageNo);
                }
                postParams.put("rfid", rfid);
                postParams.put("operateEmpCode", UserInfo.getEmpCode());
                postParams.put("orgCode", UserInfo.getOrgCode());
                ComRequestManager.sendPostHttpRequest(getURLHead() + "commonBuildBag/bindRfid2TempBag", postParams, new ICallBack2() {
                    @Override
                    public void onFailed(int errorType, String errorCode, String errorDesc) {
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, Object resultCode) {
                        subscriber.onNext((Boolean) resultCode);
                        subscriber.onCompleted();
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int extraCode, List<ExtraBean> extras, Object resultCode) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * @param bagID 包号或包ID
     */
    @Override
    public Observable<Boolean> onDeleteWaybill(final String bagID, final List<String> waybillNoArray) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Map<String, Object> postParams = new HashMap<String, Object>();
                postParams.put("waybillNos", waybillNoArray);
                postParams.put("operateEmpCode", UserInfo.getEmpCode());
                postParams.put("orgCode", UserInfo.getOrgCode());
                // When WayBillUtils.isPackageNo recognises the value as a bag number it goes under
                // "bagNo", otherwise under "bagId". Exactly one of the two keys is ever present.
                boolean isPackageID = WayBillUtils.isPackageNo(bagID);
                if (isPackageID) {
                    postParams.put("bagNo", bagID);
                } else {
                    postParams.put("bagId", bagID);
                }

                ComRequestManager.sendPostHttpRequest(getURLHead() + "commonBuildBag/delWaybill2Bag", postParams, new ICallBack2() {
                    @Override
                    public void onFailed(int errorType, String errorCode, String errorDesc) {
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, Object resultCode) {
                        subscriber.onNext((Boolean) resultCode);
                        subscriber.onCompleted();
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int extraCode, List<ExtraBean> extras, Object resultCode) {
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 执行上传运单号，将运单加入临时包
     */
    @Override
    public Observable<Boolean> onUploadWaybill(final CommonBuildBagInfo nowBuildBagInfo, final String temporaryDestCode, final List<UploadWaybillInfoBean> uploadWaybillInfo) {
        // The bag ID comes from nowBuildBagInfo, so that object must not be null and should
        // already hold the ID returned by createTempBag.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Map<String, Object> postParams = new HashMap<String, Object>();
                postParams.put("bagDestCode", temporaryDestCode);
                // The whole list goes to the server as waybillInfoList, while the three flag
                // fields below come only from its first entry.
                postParams.put("waybillInfoList", uploadWaybillInfo);
                postParams.put("operateEmpCode", UserInfo.getEmpCode());
                postParams.put("orgCode", UserInfo.getOrgCode());
                postParams.put("bagId", nowBuildBagInfo.getBagId());
                // uploadWaybillInfo must hold at least one entry. An empty list makes get(0) throw
                // IndexOutOfBoundsException inside call(), which RxJava routes to onError before
                // any request is sent.
                postParams.put("subMomFlag", uploadWaybillInfo.get(0).getSubMomFlag());
                postParams.put("momWaybillNo", uploadWaybillInfo.get(0).getMomWaybillNo());
                postParams.put("zmjBuildBagCheck", uploadWaybillInfo.get(0).getZmjBuildBagCheck());

                ComRequestManager.sendPostHttpRequest(getURLHead() + "commonBuildBag/addWaybill2Bag", postParams, new ICallBack2() {
                    @Override
                    public void onFailed(int errorType, String errorCode, String errorDesc) {
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, Object resultCode) {
                        subscriber.onNext((Boolean) resultCode);
                        subscriber.onCompleted();
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int extraCode, List<ExtraBean> extras, Object resultCode) {
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the shared NetQueryRlsUtils lookup for one waybill. The requestMark and the literal 0
     * are passed through unchanged.
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity waybillEntity, final String requestMark) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                // RlsCallBack offers only onResultData, so this observable never emits onError.
                // The result, which may be whatever the utility returns, is passed straight
                // through.
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, requestMark, 0, new NetQueryRlsUtils.RlsCallBack() {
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
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 完成建包操作
     */
    @Override
    public Observable<CommonBuildBagFinishBuildBagAppResp> onFinishBuildBag(final CommonBuildBagInfo nowBuildBagInfo, final String temporaryDestCode) {
        // Finishes the bag using its bag number, not its ID, plus the limit type and the
        // destination code chosen for the bag.
        return Observable.create(new Observable.OnSubscribe<CommonBuildBagFinishBuildBagAppResp>() {
            @Override
            public void call(final Subscriber<? super CommonBuildBagFinishBuildBagAppResp> subscriber) {
                Map<String, Object> postParams = new HashMap<String, Object>();
                postParams.put("bagDestCode", temporaryDestCode);
                postParams.put("bagNo", nowBuildBagInfo.getBagNo());
                postParams.put("limitTypeCode", nowBuildBagInfo.getLimitTypeCode());
                postParams.put("operateEmpCode", UserInfo.getEmpCode());
                postParams.put("orgCode", UserInfo.getOrgCode());
                /**
                 * 存在建包转装车来源时，buildBagSrc传1
                 */
                if (!TextUtils.isEmpty(AppBaseUtils.getBuildToLoadSrcAction())) {
                    // The value 1 is sent as an integer, and the key is absent otherwise, so the
                    // server sees no buildBagSrc in the normal case.
                    postParams.put("buildBagSrc", 1);
                }

                ComRequestManager.sendPostHttpRequest(getURLHead() + "commonBuildBag/finishBuildBag", postParams, new ICallBack2() {
                    @Override
                    public void onFailed(int errorType, String errorCode, String errorDesc) {
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, Object resultCode) {
                        // obj2Bean is not wrapped in try/catch here, unlike in createTempBag. A
                        // parse exception, or a null result, is therefore either thrown from the
                        // callback or emitted as a null onNext, not turned into the -1001 error.
                        CommonBuildBagFinishBuildBagAppResp commonBuildBagFinishBuildBagAppResp = GsonUtil.obj2Bean(resultCode, CommonBuildBagFinishBuildBagAppResp.class);
                        subscriber.onNext(commonBuildBagFinishBuildBagAppResp);
                        subscriber.onCompleted();
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int extraCode, List<ExtraBean> extras, Object bodyCode) {
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 建立临时包
     *
     * @param waybillInfoList
     */
    @Override
    public Observable<CommonBuildBagInfo> createTempBag(final String buildBagType, final CommonBuildBagInfo tempBagInfo, final String tempDestCode, List<UploadWaybillInfoBean> waybillInfoList) {
        // Creates a temporary bag and returns the server's bag info, which later calls use for its
        // bag ID. The endpoint is picked by what tempBagInfo carries: an asset code first, then an
        // RFID, and otherwise the plain bag number.
        return Observable.create(new Observable.OnSubscribe<CommonBuildBagInfo>() {
            @Override
            public void call(final Subscriber<? super CommonBuildBagInfo> subscriber) {
                Map<String, Object> postParams = new HashMap<String, Object>();
                // Starts empty and is always replaced by one of the three full URLs below before
                // the request is sent.
                String urlPartParams = "";
                String urlHead = getURLHead();
                postParams.put("bagNo", tempBagInfo.getBagNo());
                postParams.put("pieceType", tempBagInfo.getPieceType());
                postParams.put("bagDestCode", tempDestCode);
                postParams.put("waybillInfoList", waybillInfoList);
                postParams.put("operateEmpCode", UserInfo.getEmpCode());
                postParams.put("orgCode", UserInfo.getOrgCode());

                // buildBagType is optional; a null or blank value leaves the key out.
                if (StringUtil.isNotBlank(buildBagType)) {
                    postParams.put("buildBagType", buildBagType);
                }

                /**
                 * 资产码建包
                 */
                if (StringUtil.isNotBlank(tempBagInfo.getAssetCode())) {
                    // With an asset code present, any RFID on tempBagInfo is ignored. For example,
                    // assetCode "A1" plus rfid "R1" posts to buildTempBagByAssetCode with
                    // assetCode only.
                    postParams.put("assetCode", tempBagInfo.getAssetCode());
                    urlPartParams = urlHead + "commonBuildBag/buildTempBagByAssetCode";
                } else {
                    // This branch runs only when the asset code is blank. A non-blank RFID then
                    // selects buildTempBagByRfid.
                    if (StringUtil.isNotBlank(tempBagInfo.getRfid())) {
                        postParams.put("rfid", tempBagInfo.getRfid());
                        urlPartParams = urlHead + "commonBuildBag/buildTempBagByRfid";
                    } else {
                        // Only the bag-number route adds the first waybill's sub/mother flags.
                        // Here waybillInfoList must be non-null and non-empty, or get(0) throws
                        // before the request is sent; the other two routes make no such demand.
                        urlPartParams = urlHead + "commonBuildBag/buildTempBagByBagNo";
                        postParams.put("subMomFlag", waybillInfoList.get(0).getSubMomFlag());
                        postParams.put("momWaybillNo", waybillInfoList.get(0).getMomWaybillNo());
                        postParams.put("zmjBuildBagCheck", waybillInfoList.get(0).getZmjBuildBagCheck());
                    }
                }


                ComRequestManager.sendPostHttpRequest(urlPartParams, postParams, new ICallBack2() {
                    @Override
                    public void onFailed(int errorType, String errorCode, String errorDesc) {
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                        // This method and onQueryRlsByBno test !isUnsubscribed(), while the other
                        // methods test isUnsubscribed() without the negation.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, Object resultCode) {
                        // Stays null when parsing throws or when obj2Bean returns null; the
                        // finally block treats both cases alike.
                        CommonBuildBagInfo commonBuildBagInfo = null;
                        try {
                            commonBuildBagInfo = GsonUtil.obj2Bean(resultCode, CommonBuildBagInfo.class);
                        } catch (Exception e) {
                            Log.e("RefactorBuildAddWaybillImpl", "createTempBag parse json # e=" + e);
                        } finally {
                            // 解析失败或结果为空时按解析错误回调
                            if (commonBuildBagInfo != null) {
                                subscriber.onNext(commonBuildBagInfo);
                                subscriber.onCompleted();
                            } else {
                                // The code -1001 and the shared JSON-parse message let callers
                                // tell a bad body apart from a server-reported failure, which
                                // keeps the server's own code.
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }

                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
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

    /**
     * Checks a candidate bag number with the server. Only bagNo is sent, without the employee and
     * org codes the other calls include.
     */
    @Override
    public Observable<Boolean> onCheckPackageNoUsable(final String packageNo) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Map<String, Object> postParams = new HashMap<String, Object>();
                postParams.put("bagNo", packageNo);

                // The path sits under cellTempBag, not commonBuildBag, but it still uses the same
                // build-unit URL head.
                ComRequestManager.sendPostHttpRequest(getURLHead() + "cellTempBag/checkBagNo", postParams, new ICallBack2() {
                    @Override
                    public void onFailed(int errorType, String errorCode, String errorDesc) {
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, Object resultCode) {
                        subscriber.onNext((Boolean) resultCode);
                        subscriber.onCompleted();
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int extraCode, List<ExtraBean> extras, Object resultCode) {
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Binds an RFID to an already built bag. The whole bean is serialised with GsonUtil and posted
     * as a raw JSON byte body, not as a parameter map.
     */
    @Override
    public Observable<Boolean> onBindByRFIDForAllPackage(final RFIDBindPackageNoBean rfidBindPackageNoBean) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // String.getBytes() here takes the platform default charset, which on Android is
                // UTF-8. rfidBindPackageNoBean must not be null for bean2Json's result to be
                // dereferenced.
                ComRequestManager.sendPostHttpRequest(getURLHead() + "commonBuildBag/buildRfid2BuiltBag", GsonUtil.bean2Json(rfidBindPackageNoBean).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int extraCode, List<ExtraBean> extras, Object resultCode) {
                    }

                    @Override
                    public void onFailed(int errorType, String errorCode, String errorDesc) {
                        subscriber.onError(new BaseException(errorCode, errorDesc));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, Object resultCode) {
                        subscriber.onNext((Boolean) resultCode);
                        subscriber.onCompleted();
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Reads the build-unit base URL on each call instead of caching it, so a change to the
     * configured environment applies to the next subscription. Every path above is appended
     * directly to this value.
     */
    private String getURLHead() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
