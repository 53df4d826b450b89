/*
 * Wraps the cage-building server calls as RxJava 1 Observables, so that nothing is sent until a
 * subscriber arrives. Each method builds a HashMap request body and posts it through
 * ComRequestManager.sendPostHttpRequest. The ICallBack2 callbacks are turned into onNext plus
 * onCompleted, or into onError carrying a BaseException. Work is subscribed on Schedulers.io and
 * observed on the Android main thread. Most endpoints are built on getRequestURL, but
 * getColdCageDest uses the handover base URL and onQueryRlsByBno goes through NetQueryRlsUtils
 * instead. Responses are parsed with GsonUtil, and a parse failure becomes error code "-1001".
 */
package com.sf.leafnet.buildunit.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.LoopContainerCheckBean;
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
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.bean.TempCageSubmitResp;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Function: 集包网络请求管理类
 *
 */
public class BuildCageImpl extends BaseModelImpl implements IBuildCageModel {

    /**
     * 查询类型
     */
    private static final String QUERY_TYPE = "queryType";

    /**
     * 根据单号查询笼车的具体信息
     *
     * @param cageNo  笼车号
     * @param recycle true-循环笼车初始化调用（正常带单笼车）；false-非循环笼车
     * @return 数据
     */
    @Override
    public Observable<CageListBean> getCageList(String cageNo, boolean recycle, int cageType) {
        // The body is built when getCageList is called, outside the OnSubscribe. The queryType
        // decision is therefore made once and the same map is posted again on every subscription
        // to the returned Observable.
        final HashMap<String, Object> bodyMap = new HashMap<>();
        // The first test wins: a code accepted by WayBillUtils.isCageID, isColdTray or isTBag is
        // sent as queryType "1", even if HandoverStringUtil.isCageExpressCode would also accept
        // it.
        if (WayBillUtils.isCageID(cageNo)
                || WayBillUtils.isColdTray(cageNo) || WayBillUtils.isTBag(cageNo)) {
            bodyMap.put(QUERY_TYPE, "1");
        } else if (HandoverStringUtil.isCageExpressCode(cageNo)) {
            if (recycle) {
                bodyMap.put(QUERY_TYPE, "4");
            } else {
                bodyMap.put(QUERY_TYPE, "2");
            }
        } else {
            bodyMap.put(QUERY_TYPE, "3");
        }
        // The raw scanned code is sent as queryInfo whichever queryType was chosen, so the server
        // reads it according to that type.
        bodyMap.put("queryInfo", cageNo);
        // A cageType of 0 means "not specified": the key is left out of the body instead of being
        // sent as 0.
        if (cageType != 0) {
            bodyMap.put("cageType", cageType);
        }
        return Observable.create(new Observable.OnSubscribe<CageListBean>() {
            @Override
            public void call(Subscriber<? super CageListBean> subscriber) {
                ComRequestManager.sendPostHttpRequest(
                        getRequestURL() + "tempCageRefactor/queryTempCageInfo",
                        bodyMap,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int statusCode, Object msg) {
                                BuildCageInfoBean bean = null;
                                try {
                                    // Parse errors are only logged here, leaving bean null. The
                                    // finally block below then decides between a value and an
                                    // error.
                                    bean = GsonUtil.obj2Bean(msg, BuildCageInfoBean.class);
                                } catch (Exception e) {
                                    Log.e("RefactorBuildCageImpl", "getCageList parse json # e=" + e);
                                } finally {
                                    // A bean that parses but has neither cageAssetId nor cageNo
                                    // still goes to onNext with a null CageListBean and completes
                                    // normally. Subscribers must therefore treat null as "no cage"
                                    // rather than wait for an error.
                                    if (bean != null) {
                                        CageListBean cageListBean = null;
                                        if (!TextUtils.isEmpty(bean.getCageAssetId()) || !TextUtils.isEmpty(bean.getCageNo())) {
                                            cageListBean = CageBuildUtils.cageInfoBeanToCageListBean(bean);
                                        }
                                        subscriber.onNext(cageListBean);
                                        subscriber.onCompleted();
                                    } else {
                                        // A null bean, whether from a thrown parse or a null
                                        // result, is reported as a JSON parse error with code
                                        // "-1001".
                                        subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                    }
                                }
                                // Unsubscribing after the terminal event releases the subscriber.
                                // The isUnsubscribed check skips the call when the chain has
                                // already torn itself down.
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onFailed(int statusCode, String errorCode, String errorMsg) {
                                // The server's own errorCode and errorMsg are passed through
                                // unchanged. The HTTP statusCode is not used.
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            // This overload is left empty; only the two-argument onSuccess emits
                            // anything for this request.
                            @Override
                            public void onSuccess(int statusCode, List<ExtraBean> extraList, Object msg) {
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据笼车资产号获取笼车号
     *
     * @param cageID 笼车资产号
     * @return 数据
     */
    @Override
    public Observable<String> getCageNumber(String cageID, int cageType) {
        // standardUrl is a field of the anonymous OnSubscribe, so the base URL is read once when
        // getCageNumber is called. The body, by contrast, is rebuilt on each subscription inside
        // call.
        return Observable.create(new Observable.OnSubscribe<String>() {
            final String standardUrl = getRequestURL() + "tempCageRefactor/generateCageNo";

            @Override
            public void call(Subscriber<? super String> subscriber) {
                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put("cageAssetId", cageID);
                // Unlike getCageList, cageType is always put in the body here, even when it is 0.
                bodyMap.put("cageType", cageType);
                ComRequestManager.sendPostHttpRequest(
                        standardUrl,
                        bodyMap,
                        new ICallBack2() {

                            /**
                             * 查询成功
                             */
                            @Override
                            public void onSuccess(int statusCode, Object msg) {
                                BuildCageInfoBean bean = null;
                                try {
                                    bean = GsonUtil.obj2Bean(msg, BuildCageInfoBean.class);
                                } catch (Exception e) {
                                    Log.e("CageBuildImpl", "getCageList parse json # e=" + e);
                                } finally {
                                    if (bean != null) {
                                        // Only the cageNo of the parsed bean is emitted, as-is,
                                        // with no emptiness check. Callers get whatever string the
                                        // server returned, or null if the field was absent.
                                        subscriber.onNext(bean.getCageNo());
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                    }
                                }
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            /**
                             * 查询失败
                             */
                            @Override
                            public void onFailed(int statusCode, String errorCode, String errorMsg) {
                                // Failure is reported with the server's code and message, as in
                                // the other requests of this class.
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int statusCode, List<ExtraBean> extraList, Object msg) {
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询运单信息
     *
     * @param waybillEntity 运单实体
     * @param requestMark   请求标记
     * @return 运单信息
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillEntity, String requestMark) {
        // This stream has no error path. It emits and completes only when NetQueryRlsUtils calls
        // onResultData, so it stays open until that callback runs.
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(Subscriber<? super RlsWaybillBean> subscriber) {
                // The entity, requestMark and the literal 2 are handed to onQueryRls unchanged.
                // The lookup itself and its threading belong to NetQueryRlsUtils.
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, requestMark, 2,
                        new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsWaybillBean) {
                        //有返回信息的数据
                        subscriber.onNext(rlsWaybillBean);
                        // Each onResultData call emits one RlsWaybillBean and then completes, so
                        // only the first result reaches subscribers.
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 上传扫描单号
     *
     * @param listBean 笼车列表对象
     * @param newlist  扫描信息
     * @return 数据
     */
    @Override
    public Observable<String> uploadScanCode(
            CageListBean listBean, List<WaybillEntity> newlist) {
        // The URL is resolved when uploadScanCode is called, while the body is built per
        // subscription from listBean and newlist as they are at that moment.
        final String standardUrl = getRequestURL() + "tempCageRefactor/addTempCageContent";
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // A null or empty list fails at once with an empty error code and the localized
                // cage_build_scan_empty text, and no request is sent. The return prevents the
                // get(0) below from running on an empty list.
                if (newlist == null || newlist.isEmpty()) {
                    subscriber.onError(new BaseException("",
                            UiUtils.getString(R.string.cage_build_scan_empty)));
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                    return;
                }
                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put("waybillDestCode", listBean.getWaybillDest());
                // Only the first entity of newlist is uploaded. Any further entries are not put in
                // the body.
                String scanNo = newlist.get(0).getWaybill();
                // waybillType is derived by precedence: "1" if WayBillUtils.isPackageNo accepts
                // the number, otherwise "3" if isBagNo does, otherwise "2". A number passing both
                // checks is therefore sent as "1".
                String type = WayBillUtils.isPackageNo(scanNo) ? "1" : WayBillUtils.isBagNo(scanNo) ? "3" : "2";
                bodyMap.put("waybillType", type);
                bodyMap.put("cageDestCode", listBean.getDestOrgCode());
                bodyMap.put("cageNo", listBean.getCageNo());
                bodyMap.put("cageRemark", listBean.getCageRemark());
                bodyMap.put("waybillNo", scanNo);
                bodyMap.put("cageAssetId", listBean.getCageID());
                // The optional fields are added only when set: cageType when non-zero, monitorType
                // when not blank, and the plank list when non-null and non-empty. Absent values
                // are never sent as 0, blank or empty.
                if (listBean.getCageType() != 0) {
                    bodyMap.put("cageType", listBean.getCageType());
                }
                if (StringUtil.isNotBlank(listBean.getMonitorType())) {
                    bodyMap.put("monitorType", listBean.getMonitorType());
                }
                // subMomBagFlag 1 is sent only when the first entity carries a non-empty
                // phycalBagNo; otherwise the key is omitted.
                if (!TextUtils.isEmpty(newlist.get(0).getPhycalBagNo())) {
                    bodyMap.put("subMomBagFlag", 1);
                }
                if (listBean.getCageVehiclePlankList() != null&&!listBean.getCageVehiclePlankList().isEmpty()){
                    bodyMap.put("cageVehiclePlankList", listBean.getCageVehiclePlankList());
                }

                ComRequestManager.sendPostHttpRequest(standardUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int statusCode, Object msg) {
                        // The response is not parsed. Subscribers receive msg.toString() as the
                        // result string.
                        subscriber.onNext(msg.toString());
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, List<ExtraBean> extraList, Object msg) {
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 完成笼车集包
     *
     * @param listBean 笼车对象
     * @return 数据
     */
    @Override
    public Observable<SubmitCageInfoResp> completeCageBuild(
            CageListBean listBean) {
        // Submitting sends only cageNo, cageDestCode and an optional cageType. The scanned
        // contents are expected to be on the server already, through uploadScanCode.
        final String standardUrl = getRequestURL() + "tempCageRefactor/submitTempCage";
        return Observable.create(new Observable.OnSubscribe<SubmitCageInfoResp>() {
            @Override
            public void call(Subscriber<? super SubmitCageInfoResp> subscriber) {
                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put("cageNo", listBean.getCageNo());
                bodyMap.put("cageDestCode", listBean.getDestOrgCode());
                // As elsewhere, a cageType of 0 is left out rather than sent.
                if (listBean.getCageType() != 0) {
                    bodyMap.put("cageType", listBean.getCageType());
                }
                ComRequestManager.sendPostHttpRequest(
                        standardUrl,
                        bodyMap,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int statusCode, Object msg) {
                                TempCageSubmitResp bean = null;
                                try {
                                    bean = GsonUtil.obj2Bean(msg, TempCageSubmitResp.class);
                                } catch (Exception e) {
                                    Log.e("RefactorBuildCageImpl", "completeCageBuild parse json # e=" + e);
                                } finally {
                                    if (bean != null) {
                                        // The parsed TempCageSubmitResp is reshaped into the
                                        // SubmitCageInfoResp that subscribers receive. The raw
                                        // bean never reaches them.
                                        SubmitCageInfoResp resp = getSubmitCageInfoResp(bean);
                                        subscriber.onNext(resp);
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                    }
                                }
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onFailed(int statusCode, String errorCode, String errorMsg) {
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int statusCode, List<ExtraBean> extraList, Object msg) {
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 转换返回值
     */
    private SubmitCageInfoResp getSubmitCageInfoResp(TempCageSubmitResp tempCageSubmitResp) {
        // Copies the four counts into the string fields of SubmitCageInfoResp through
        // String.valueOf. For example, totalNum 12 and bagNum 3 become num "12" and bagNum "3".
        SubmitCageInfoResp resp = new SubmitCageInfoResp();
        // The server's totalNum is stored under num. The other three counts keep matching names.
        resp.setNum(String.valueOf(tempCageSubmitResp.getTotalNum()));
        resp.setBagNum(String.valueOf(tempCageSubmitResp.getBagNum()));
        resp.setPocketNum(String.valueOf(tempCageSubmitResp.getPocketNum()));
        resp.setWaybillNum(String.valueOf(tempCageSubmitResp.getWaybillNum()));
        return resp;
    }

    /**
     * 删除重复扫描的单号
     *
     * @param listBean 笼车列表对象。
     * @param waybill  重复的运单信息。
     */
    @Override
    public Observable<Object> deleteRepeatScanCode(
            CageListBean listBean, WaybillEntity waybill) {
        // Removes one scanned number from a cage. The request is keyed by the cage number and the
        // entity's waybill, plus cageType when it is non-zero.
        final String standardUrl = getRequestURL() + "tempCageRefactor/deleteTempCageContent";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put("cageNo", listBean.getCageNo());
                bodyMap.put("waybillNo", waybill.getWaybill());
                if (listBean.getCageType() != 0) {
                    bodyMap.put("cageType", listBean.getCageType());
                }
                ComRequestManager.sendPostHttpRequest(standardUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int statusCode, Object msg) {
                        // The raw response object is emitted unparsed, so callers must interpret
                        // it themselves.
                        subscriber.onNext(msg);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, List<ExtraBean> extraList, Object msg) {
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询冷运笼车目的地规则
     *
     * @return 数据
     */
    @Override
    public Observable<Object> getColdCageDest() {
        // This endpoint uses BuildConfigUtils.getHandoverUrl rather than getRequestURL, so it
        // follows a different base address from the other requests.
        final String standardUrl = BuildConfigUtils.getHandoverUrl() + "dt900Service/queryCageRule";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                HashMap<String, Object> bodyMap = new HashMap<>();
                // The org code is read from UserInfo inside call. Each subscription therefore uses
                // the org current at that moment, not the one current when getColdCageDest was
                // called.
                bodyMap.put("orgCode", UserInfo.getOrgCode());
                ComRequestManager.sendPostHttpRequest(standardUrl, bodyMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int statusCode, Object msg) {
                        // The rule payload is emitted as the unparsed response object.
                        subscriber.onNext(msg);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, List<ExtraBean> extraList, Object msg) {
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 校验循环笼车状态
     *
     * @param material 笼车编号
     * @return 数据
     */
    @Override
    public Observable<String> checkLoopContainerUsable(String material) {
        final String standardUrl = getRequestURL() + "tempCageRefactor/queryCageStatus";
        // As in getCageList, the body is built once when checkLoopContainerUsable is called and
        // shared by every subscription. The material argument is sent under the key cageId.
        final HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("cageId", material);
        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ComRequestManager.sendPostHttpRequest(
                                standardUrl,
                                bodyMap,
                                new ICallBack2() {
                                    @Override
                                    public void onSuccess(int statusCode, Object msg) {
                                        LoopContainerCheckBean bean = null;
                                        try {
                                            bean = GsonUtil.obj2Bean(msg, LoopContainerCheckBean.class);
                                        } catch (Exception e) {
                                            Log.e("CageBuildImpl", "checkLoopContainerUsable parse json # e=" + e);
                                        } finally {
                                            if (bean != null) {
                                                // Only the status string of the parsed
                                                // LoopContainerCheckBean is emitted. Judging that
                                                // status is left to the subscriber.
                                                subscriber.onNext(bean.getStatus());
                                                subscriber.onCompleted();
                                            } else {
                                                // A null parse result is reported with the same
                                                // "-1001" JSON parse error as the other parsed
                                                // responses.
                                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                            }
                                        }
                                        if (!subscriber.isUnsubscribed()) {
                                            subscriber.unsubscribe();
                                        }
                                    }

                                    @Override
                                    public void onFailed(int statusCode, String errorCode, String errorMsg) {
                                        subscriber.onError(new BaseException(errorCode, errorMsg));
                                        if (!subscriber.isUnsubscribed()) {
                                            subscriber.unsubscribe();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, List<ExtraBean> extraList, Object msg) {
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Base URL for every endpoint here except getColdCageDest. It is looked up on each call rather
     * than cached in a field.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
