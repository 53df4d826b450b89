/*
 * Wraps the sorting back-end calls used by intelligent sorting: route and interception lookups,
 * GIS team correction, box code, smart point, cabinet IP and waybill info queries, plus a bag
 * upload. Each Observable method uses Observable.create, so its request goes out only when
 * subscribed, once per subscription; the result arrives through an ICallBack2 or a utility
 * callback and is forwarded as onNext or onError. All of them observe on the Android main thread;
 * the two-argument route lookup subscribes on the IO scheduler and the rest on a new thread.
 * gisCorrectUnit also reads the shared static IntelligentSortPresenter.mCabinetIp.
 * uploadWaybillBag is not wrapped: it sends at once with the caller's callback.
 */
package com.sf.sort.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WaybillRlsInfoBean;
import com.sf.basebiz.bean.WaybillRouteResultBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.QueryGisRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillBagUploadEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.sort.bean.BoxCodeResp;
import com.sf.sort.bean.GisCorrectBean;
import com.sf.sort.bean.SmartPointResp;
import com.sf.sort.model.modelIntfc.IIntelliSortModel;
import com.sf.sort.presenter.presenterImpl.IntelligentSortPresenter;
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

public class IntelliSortModel implements IIntelliSortModel {
    /**
     * Used directly as the tag for Log.e calls and as a message prefix for entries logged under
     * "IntelliSortTag".
     */
    private static final String TAG = "IntelliSortP";

    /**
     * Delegates to NetQueryRlsUtils with an entity holding only the waybill number. The flag
     * passes through unchanged with the fixed argument 2. The callback's bean is emitted as
     * received and the stream then completes. This path has no error branch, so failures must
     * surface through what NetQueryRlsUtils hands to onResultData.
     */
    @Override
    public Observable<RlsWaybillBean> acquireWaybillRouteInfo(final String waybillNo,
                                                              final String flag) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                WaybillEntity entity = new WaybillEntity();
                entity.setWaybill(waybillNo);

                NetQueryRlsUtils.getInstance().onQueryRls(entity, flag, 2,
                        new NetQueryRlsUtils.RlsCallBack() {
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts to intercept/getRouteInterceptInfo on the intercept server and emits the parsed
     * WaybillRouteResultBean. The JSON body holds only the waybill number and the literal scene
     * flag "80". The request runs on a new thread.
     */
    @Override
    public Observable<WaybillRouteResultBean> acquireWaybillRouteInfo(final String waybillNo,
                                                                      final String mode,
                                                                      final String sceneflag) {
        return Observable.create(new Observable.OnSubscribe<WaybillRouteResultBean>() {
            @Override
            public void call(final Subscriber<? super WaybillRouteResultBean> subscriber) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("waybillNo", waybillNo);
                    jsonObject.put("sceneflag", "80");
                    // The body is sent as raw bytes rather than as a params map; getBytes uses the
                    // platform default charset.
                    byte[] content = jsonObject.toString().getBytes();
                    ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getInterceptUrl()
                                    + "intercept/getRouteInterceptInfo", content,
                            new ICallBack2() {
                                @Override
                                public void onSuccess(int requestSign, Object data) {
                                    // The response is converted with GsonUtil and emitted; the
                                    // subscriber is then released so no later callback can reach
                                    // it.
                                    WaybillRouteResultBean routeResultBean =
                                            GsonUtil.obj2Bean(data, WaybillRouteResultBean.class);
                                    subscriber.onNext(routeResultBean);
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.unsubscribe();
                                    }
                                }

                                @Override
                                public void onSuccess(int requestSign, List<ExtraBean> extras, Object data) {

                                }

                                @Override
                                public void onFailed(int requestSign, String code, String message) {
                                    // Null code or message becomes an empty string so
                                    // BaseException never receives null from this path.
                                    code = null == code ? "" : code;
                                    message = null == message ? "" : message;
                                    subscriber.onError(new BaseException(code, message));
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.unsubscribe();
                                    }
                                }
                            });

                } catch (JSONException e) {
                    // A JSONException while building the body is only logged here; no request is
                    // sent in that case.
                    Log.e(TAG, "acquireWaybillRouteInfo : exception -->" + e);
                }


            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts a GIS correction to gis/team on the GIS correction server and emits the Boolean the
     * server returns. The params map holds objects, not just strings, so the nested waybill infos
     * and collector match bean go in as they are. The literal flag "1" is always added.
     */
    @Override
    public Observable<Boolean> gisCorrectUnit(GisCorrectBean gisCorrectBean) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Map<String, Object> params = new HashMap<>();
                params.put("team", gisCorrectBean.getTeam());
                // A blank waybill number is left out entirely, so the key is absent rather than
                // empty.
                if (StringUtil.isNotBlank(gisCorrectBean.getWaybillNo())) {
                    params.put("waybillNo", gisCorrectBean.getWaybillNo());
                }
                params.put("sortPlan", gisCorrectBean.getSortPlan());
                params.put("cellNo", gisCorrectBean.getCellNo());
                params.put("waybillInfos", gisCorrectBean.getWaybillInfos());
                params.put("sortDestCode", gisCorrectBean.getSortDestCode());
                params.put("matchCollectorResp", gisCorrectBean.getCollectorMatchBean());
                params.put("planType", gisCorrectBean.getPlanType());
                params.put("flag", "1");

                Map<String, String> heads = new HashMap<>();
                // Reads the shared static cabinet IP when the request is built on subscription,
                // not when the Observable is created. For example, a cabinet IP of "" or only
                // spaces sends "BQ", and any non-blank value sends "SSG".
                heads.put("extendAttach1", (StringUtil.isNotBlank(IntelligentSortPresenter.mCabinetIp))
                        ? "SSG"
                        : "BQ");

                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getGisCorrectUrl()
                        + "gis/team", params, heads, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestSign, Object data) {
                        // Only a Boolean payload is accepted; null or any other type, such as a
                        // String "true", becomes a BaseException with empty code and message.
                        if (data != null && data instanceof Boolean) {
                            subscriber.onNext((Boolean) data);
                        } else {
                            subscriber.onError(new BaseException("", ""));
                        }
                    }

                    @Override
                    public void onSuccess(int requestSign, List<ExtraBean> extras, Object data) {

                    }

                    @Override
                    public void onFailed(int requestSign, String code, String message) {
                        // Null code or message is replaced with an empty string before wrapping.
                        code = null == code ? "" : code;
                        message = null == message ? "" : message;
                        subscriber.onError(new BaseException(code, message));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends a GET to appearIcon/aoiPointAppear on the common server and emits the server's Boolean
     * answer. There are no request parameters; the first argument to sendGetHttpRequest is an
     * empty string.
     */
    @Override
    public Observable<Boolean> querySortToPeople() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ComRequestManager.sendGetHttpRequest("", BuildConfigUtils.getCommonUrl()
                        + "appearIcon/aoiPointAppear", new ICallBack2() {
                    @Override
                    public void onSuccess(int requestSign, Object data) {
                        // A non-Boolean or null payload is reported as a BaseException with empty
                        // code and message.
                        if (data != null && data instanceof Boolean) {
                            subscriber.onNext((Boolean) data);
                        } else {
                            subscriber.onError(new BaseException("", ""));
                        }
                    }

                    @Override
                    public void onSuccess(int requestSign, List<ExtraBean> extras, Object data) {

                    }

                    @Override
                    public void onFailed(int requestSign, String code, String message) {
                        code = null == code ? "" : code;
                        message = null == message ? "" : message;
                        subscriber.onError(new BaseException(code, message));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the waybill number to deptCodeAndDistributeCode/getBoxCode on the intelli-sort server
     * and emits the parsed BoxCodeResp. Conversion failures and a null payload both become
     * BaseException with code "0".
     */
    @Override
    public Observable<BoxCodeResp> queryBoxCode(final String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<BoxCodeResp>() {
            @Override
            public void call(final Subscriber<? super BoxCodeResp> subscriber) {
                Map<String, String> params = new HashMap<>();
                params.put("waybillNo", waybillNo);

                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getIntelliSortUrl()
                                + "deptCodeAndDistributeCode/getBoxCode", params,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestSign, Object data) {
                                if (data != null) {
                                    try {
                                        // The log line calls toString on the result inside the
                                        // try. If obj2Bean returns null, the NullPointerException
                                        // is caught and reported as "json transfer error", just
                                        // like a parse failure.
                                        BoxCodeResp boxCodeResp =
                                                GsonUtil.obj2Bean(data, BoxCodeResp.class);
                                        Log.i("IntelliSortTag",
                                                TAG + ":query box code success,boxCodeResp:" +
                                                        boxCodeResp.toString());
                                        subscriber.onNext(boxCodeResp);
                                    } catch (Exception e) {
                                        Log.i("IntelliSortTag",
                                                TAG + ":query box code success,json transfer error" +
                                                        e);
                                        subscriber.onError(
                                                new BaseException("0", "json transfer error"));
                                    }

                                } else {
                                    subscriber.onError(
                                            new BaseException("0", "query box code,result is " +
                                                    "null"));
                                }

                            }

                            @Override
                            public void onSuccess(int requestSign, List<ExtraBean> extras, Object data) {
                            }

                            @Override
                            public void onFailed(int requestSign, String code, String message) {
                                // Code and message are passed through unchanged here, so they may
                                // be null, unlike the other failure handlers in this class.
                                subscriber.onError(new BaseException(code, message));
                            }
                        });


            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the bare waybill number bytes, not JSON or form params, to
     * deptCodeAndDistributeCode/getSmartPoint and emits the parsed SmartPointResp.
     */
    @Override
    public Observable<SmartPointResp> querySortToPeopleEmp(final String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<SmartPointResp>() {
            @Override
            public void call(final Subscriber<? super SmartPointResp> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getIntelliSortUrl()
                                + "deptCodeAndDistributeCode/getSmartPoint", waybillNo.getBytes(),
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestSign, Object data) {
                                if (data != null) {
                                    try {
                                        SmartPointResp smartPointResp = GsonUtil.obj2Bean(data
                                                , SmartPointResp.class);
                                        subscriber.onNext(smartPointResp);
                                    } catch (Exception e) {
                                        // The exception's message becomes the BaseException
                                        // message, or an empty string when getMessage returns
                                        // null.
                                        subscriber.onError(new BaseException("", (null == e.getMessage()) ? "" : e.getMessage()));
                                        Log.e(TAG, "acquireWaybillRouteInfo : exception -->" + e);
                                    }
                                } else {
                                    subscriber.onError(new BaseException("", ""));
                                }
                            }

                            @Override
                            public void onSuccess(int requestSign, List<ExtraBean> extras, Object data) {

                            }

                            @Override
                            public void onFailed(int requestSign, String code, String message) {
                                code = null == code ? "" : code;
                                message = null == message ? "" : message;
                                subscriber.onError(new BaseException(code, message));
                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up a cabinet's IP by posting the id under the key ssgId to ssgConfig/getSSGIp on the
     * build-unit server. A null payload is emitted as an empty string rather than as an error. Any
     * other payload is cast to String.
     */
    @Override
    public Observable<String> queryCabinetIp(final String cabinetId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                Map<String, String> params = new HashMap<>();
                params.put("ssgId", cabinetId);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl()
                                + "ssgConfig/getSSGIp", params,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestSign, Object data) {
                                if (data == null) {
                                    subscriber.onNext("");
                                } else {
                                    subscriber.onNext((String) data);
                                }
                            }

                            @Override
                            public void onSuccess(int requestSign, List<ExtraBean> extras, Object data) {

                            }

                            @Override
                            public void onFailed(int requestSign, String code, String message) {
                                // Null code or message becomes an empty string before wrapping.
                                code = null == code ? "" : code;
                                message = null == message ? "" : message;
                                subscriber.onError(new BaseException(code, message));
                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the bag entities as a JSON array to buildBag/addBagPackageBySort on the build-unit
     * server, synchronously up to the send. The caller's callback goes straight to
     * ComRequestManager. The isSsg flag picks the extendAttach1 header, "SSG" when true and "BQ"
     * when false.
     */
    @Override
    public void uploadWaybillBag(List<WaybillBagUploadEntity> waybillBagEntityList,
                                 boolean isSsg,
                                 ICallBack2 back) {
        // An empty list returns at once without sending anything and without invoking back, so
        // callers get no callback for it.
        if (waybillBagEntityList.isEmpty()) {
            return;
        }

        // Mutates the caller's entities: each gets a joint point code derived from its destination
        // dept code before serialization, so the logged and sent JSON both include it.
        for (WaybillBagUploadEntity waybillBagEntity : waybillBagEntityList) {
            waybillBagEntity.setJointPointCode(WayBillUtils.getJointPointCodeByDelivery(waybillBagEntity.getDestDeptCode()));
        }

        Log.i("IntelliSortTag", TAG +
                "--upload waybill json " +
                GsonUtil.array2Json(waybillBagEntityList, WaybillBagUploadEntity.class));

        // The list is serialized again here, separately from the log line above; both produce the
        // array JSON sent as the request body.
        byte[] content = GsonUtil.array2Json(waybillBagEntityList, WaybillBagUploadEntity.class).getBytes();
        Map<String, String> heads = new HashMap<>();
        heads.put("extendAttach1", (isSsg) ? "SSG" : "BQ");

        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl()
                        + "buildBag/addBagPackageBySort",
                content, heads, back);
    }

    /**
     * 查询运单信息
     */
    @Override
    public Observable<WaybillRlsInfoBean> queryWaybillRlsInfo(final String waybillNo) {
        // Delegates to QueryGisRlsUtils and converts its text result into a WaybillRlsInfoBean,
        // emitting it and completing. Otherwise it emits an error built from the callback's
        // BaseException. The work runs on a new thread.
        return Observable.create(new Observable.OnSubscribe<WaybillRlsInfoBean>() {
            @Override
            public void call(Subscriber<? super WaybillRlsInfoBean> subscriber) {

                QueryGisRlsUtils.getInstance().onQueryGisRls(waybillNo, new QueryGisRlsUtils.GisRlsCallBack() {
                    @Override
                    public void onResultData(boolean isSuccess, Object text, BaseException e) {
                        if (isSuccess) {
                            WaybillRlsInfoBean infoBean = null;
                            // A conversion exception is only logged; infoBean stays null, which
                            // routes the flow to the error branch below.
                            try {
                                infoBean = GsonUtil.obj2Bean(text, WaybillRlsInfoBean.class);
                            } catch (Exception e1) {
                                Log.e(TAG, e1.getMessage());
                            }
                            if (null != infoBean) {
                                subscriber.onNext(infoBean);
                                subscriber.onCompleted();

                            } else {
                                // Reached when isSuccess was true but no bean was produced; the
                                // error's code and message come from the callback's exception
                                // argument.
                                subscriber.onError(new BaseException(e.getErrCode(), e.getMessage()));
                            }

                        } else {
                            subscriber.onError(new BaseException(e.getErrCode(), e.getMessage()));
                        }
                        // Runs after the single onNext and onCompleted or onError, releasing the
                        // subscriber unless it is already unsubscribed.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }

                    }
                });


            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

    }

}
