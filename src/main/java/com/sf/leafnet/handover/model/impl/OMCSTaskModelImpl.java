/*
 * Wraps a set of handover HTTP POST calls as RxJava 1 Observables. On subscription, each method
 * builds a JSON body or a parameter map, posts it through ComRequestManager to a base URL plus a
 * fixed path, and turns the ICallBack2 callbacks into onNext or onError on the subscriber.
 * Requests start on an io or new thread, and results are observed on the Android main thread. The
 * only member shared by the methods is the TAG constant. Most paths end by unsubscribing rather
 * than calling onCompleted, and the RFID bind is the only one that completes.
 */
package com.sf.leafnet.handover.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.TaskBagDestRequestBean;
import com.sf.leafnet.handover.bean.TaskBagDestResultBean;
import com.sf.leafnet.handover.bean.UploadOMCSTaskAppRes;
import com.sf.leafnet.handover.bean.WaybillRouteResultBean;
import com.sf.leafnet.handover.model.intfc.IOMCSTaskModel;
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

/**
 * Every request is built lazily inside Observable.create, so nothing is sent until a subscriber
 * attaches, and each new subscription sends the request again.
 */
public class OMCSTaskModelImpl implements IOMCSTaskModel {
    /**
     * Used as a prefix in log lines that are all written under the shared "HandoverTag" tag.
     */
    private static final String TAG = "OMCSTaskModelImpl";

    @Override
    public Observable<TaskBagDestResultBean> getTaskBagDestCode(TaskBagDestRequestBean taskBagDestRequestBean) {

        return Observable.create(new Observable.OnSubscribe<TaskBagDestResultBean>() {
            @Override
            public void call(Subscriber<? super TaskBagDestResultBean> subscriber) {
                // String.getBytes() with no argument encodes with the platform default charset.
                byte[] content = GsonUtil.bean2Json(taskBagDestRequestBean).getBytes();
                String url = BuildConfigUtils.getHandoverUrl() + "handover/queryBagDest";
                ComRequestManager.sendPostHttpRequest(url, content, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object object) {
                        Log.e("HandoverTag", TAG + ":get task bag dest code success,result:" + object);

                        if (object != null) {
                            TaskBagDestResultBean taskBagDestResultBean = GsonUtil.obj2Bean(object, TaskBagDestResultBean.class);
                            subscriber.onNext(taskBagDestResultBean);
                        } else {
                            // The toast is posted through the main-thread handler because the
                            // callback may arrive on a background thread.
                            UiUtils.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(UiUtils.getString(R.string.omcs_query_bag_dest_fail));
                                }
                            });
                        }
                    }

                    // This list-carrying overload is left empty, so any result delivered through
                    // it produces no event on the subscriber.
                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        // The server error code and message go into BaseException as they are,
                        // even when null, unlike the other methods, which replace null with an
                        // empty string.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> acquireLoadScanExpress(String requireId, String orgCode, String notZoneAddr, List<String> taskCodes) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Map<String, Object> map = new HashMap<>();
                map.put("requireId", requireId);
                map.put("orgCode", orgCode);
                map.put("notZoneAddr", notZoneAddr != null ? notZoneAddr : UserInfo.getOrgCode());
                // Leaving taskCodeList out when null keeps the key out of the request entirely,
                // rather than sending an explicit null.
                if (taskCodes != null) {
                    map.put("taskCodeList", taskCodes);
                }
                String url = BuildConfigUtils.getHandoverUrl() + "handover/queryOMCSTask";
                ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object object) {
                        Log.e("HandoverTag", TAG + ":acquire load scan express success,result:" + object);
                        subscriber.onNext(object);
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        // Null error fields are replaced with empty strings so the BaseException
                        // never carries null code or message.
                        subscriber.onError(new BaseException(errorCode == null ? "" : errorCode, errorMsg == null ? "" : errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    @Deprecated
    public Observable<WaybillRouteResultBean> acquireWaybillRouteInfo(String waybill, String orgCode, String notZoneCode) {
        return Observable.create(new Observable.OnSubscribe<WaybillRouteResultBean>() {
            @Override
            public void call(Subscriber<? super WaybillRouteResultBean> subscriber) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("waybillNo", waybill);
                    json.put("sceneflag", "80");
                    byte[] content = json.toString().getBytes();
                    String url = BuildConfigUtils.getInterceptUrl() + "intercept/getRouteInterceptInfo";
                    ComRequestManager.sendPostHttpRequest(url, content, new ICallBack2() {
                        @Override
                        public void onSuccess(int type, Object object) {
                            Log.e("HandoverTag", TAG + ":acquire waybill route info success,result:" + object);

                            WaybillRouteResultBean waybillRouteResultBean = GsonUtil.obj2Bean(object, WaybillRouteResultBean.class);
                            subscriber.onNext(waybillRouteResultBean);
                        }

                        @Override
                        public void onSuccess(int i, List<ExtraBean> list, Object o) {

                        }

                        @Override
                        public void onFailed(int type, String errorCode, String errorMsg) {
                            subscriber.onError(new BaseException(errorCode == null ? "" : errorCode, errorMsg == null ? "" : errorMsg));
                        }
                    });
                } catch (JSONException e) {
                    Log.e("HandoverTag", TAG + "JSONException:" + e);
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<UploadOMCSTaskAppRes> getUpdateUnLoadTask(OMCSVehicleLoadTaskDto omcsTaskBean, List<ContentInfo> unloadNumList, String loadType, String extraParam, int destIndex, String taskDestCode) {
        return Observable.create(new Observable.OnSubscribe<UploadOMCSTaskAppRes>() {
            @Override
            public void call(Subscriber<? super UploadOMCSTaskAppRes> subscriber) {
                Map<String, Object> map = new HashMap<>();
                map.put("requireId", omcsTaskBean.getRequireId());
                // The taskCode source depends on the load type. Example: with loadType "4" and
                // destIndex 1, the second destination entry's task code is sent; any other
                // loadType sends the bean's own taskCode.
                if (loadType.equals("4")) {
                    map.put("taskCode",omcsTaskBean.getDestTaskCodeInfos().get(destIndex).getTaskCode());
                } else {
                    map.put("taskCode", omcsTaskBean.getTaskCode());
                }

                map.put("orgCode", omcsTaskBean.getOrgCode());
                map.put("operateEmpCode", UserInfo.getEmpCode());
                map.put("destDeptCode", omcsTaskBean.getDestDeptCode());
                map.put("lineCode", omcsTaskBean.getLineCode());
                map.put("vehicleCode", omcsTaskBean.getVehicleLicenceCN());
                map.put("operateType", "5");
                map.put("taskStatus", "1");
                // unloadNumList is placed in the map as the list object itself and is serialized
                // when the request is sent.
                map.put("contentInfoList", unloadNumList);
                map.put("planSendTm", omcsTaskBean.getPlanSendTm());
                map.put("planArriveTm", omcsTaskBean.getPlanArriveTm());
                map.put("notZoneAddr", omcsTaskBean.getNotZoneAddr());
                map.put("extendAttach23", taskDestCode);
                Log.i("HandoverTag", TAG + ":upload express to omcs,taskCode:" + omcsTaskBean.getDestDeptCode() + "---destDeptCode:" + omcsTaskBean.getDestDeptCode());
                String url = BuildConfigUtils.getHandoverUrl() + "handover/uploadOMCSTaskV2";
                ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object object) {
                        Log.i("HandoverTag", TAG + ":upload express to omcs success,result:" + object + "---requireId:" + omcsTaskBean.getRequireId());
                        if (object != null) {
                            try {
                                UploadOMCSTaskAppRes res = GsonUtil.obj2Bean(object, UploadOMCSTaskAppRes.class);
                                // After the single result is emitted, the subscription is ended by
                                // unsubscribing, so observers waiting for onCompleted will not see
                                // it.
                                subscriber.onNext(res);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }

                            } catch (Exception e) {
                                Log.e("HandoverTag", TAG + "Exception:" + e);
                                subscriber.onError(new BaseException("", "json transfer error"));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }
                        } else {
                            // A null response shows an upload-failure toast and leaves the stream
                            // open with no item or error.
                            UiUtils.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(R.string.omcs_upload_fail);
                                }
                            });
                        }
                    }


                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        Log.i("HandoverTag", TAG + ":upload express to omcs error,errorCode:" + errorCode + "--msg:" + errorMsg);
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        // The unsubscribe guard keeps every exit path ending the subscription the
                        // same way, whether it succeeded or failed.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<QueryLoadedDetailResp> queryLoadDetail(String requestID, List<String> taskCodes, String queryFlag) {
        return Observable.create(new Observable.OnSubscribe<QueryLoadedDetailResp>() {
            @Override
            public void call(Subscriber<? super QueryLoadedDetailResp> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + "handover/queryLoadedDetail";
                Map<String,Object> parma  =new HashMap<>();
                parma.put("taskCodes",taskCodes);
                parma.put("requireId",requestID);
                if(!TextUtils.isEmpty(queryFlag)){
                    parma.put("queryFlag",queryFlag);
                }
                ComRequestManager.sendPostHttpRequest(url, parma , new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object object) {

                        // res starts as null so that the finally block sees null when the
                        // conversion throws, and routes that case to onError.
                        QueryLoadedDetailResp res = null;
                        try {
                            res = GsonUtil.obj2Bean(object, QueryLoadedDetailResp.class);
                        } catch (Exception e) {
                            Log.e("HandoverTag", "queryLoadDetail parse json # e=" + e);
                        } finally {
                            // a failed or empty parse is reported as an error
                            if (res!=null){
                                subscriber.onNext(res);
                            }else{
                                subscriber.onError(new BaseException("", UiUtils.getString(R.string.vehicle_fail)));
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
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        // Same null-to-empty handling of the error code and message as in
                        // acquireLoadScanExpress.
                        subscriber.onError(new BaseException(errorCode == null ? "" : errorCode, errorMsg == null ? "" : errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> onBindByRFIDForAllPackage(RFIDBindPackageNoBean packageNoBean,String requestID) {
        // The URL is read when this method is called, not when the Observable is subscribed, so a
        // later change to the base URL does not affect an Observable that has already been
        // created.
        String upUrl = BuildConfigUtils.getBuildUnitUrl() + "commonBuildBag/buildReplaceRfid2BuiltBag";
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Map<String, Object> map = new HashMap<>();
                map.put("rfid", packageNoBean.getRfid());
                map.put("requireId", requestID);
                map.put("bagNo", packageNoBean.getBagNo());
                ComRequestManager.sendPostHttpRequest(upUrl, map, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object object) {
                        // The response is cast directly to Boolean. A null response emits null,
                        // and a non-Boolean response throws ClassCastException inside the
                        // callback.
                        subscriber.onNext((Boolean) object);
                        // This is the only method here that calls onCompleted before
                        // unsubscribing.
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        // Error code and message are passed through unchanged, nulls included.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
