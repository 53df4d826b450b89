/*
 * Network model for vehicle loading and sealing tasks. Each public method wraps one remote call in
 * an RxJava 1 Observable that runs on the io scheduler and delivers on the Android main thread.
 * Each POST body is built either as a parameter map or as a JSON-serialised bean. The response is
 * parsed with GsonUtil, and the callback is turned into onNext plus onCompleted, or into onError
 * carrying a BaseException. State shared across calls lives outside this class: NewCarTaskCache
 * supplies the entrance type and seal details, and VirtualContentCache receives the virtual
 * content returned by scan uploads.
 */
package com.sf.leafnet.handover.model.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.CallRlsByBnoBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.VehicleLicenceUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.NewCardVirtualRes;
import com.sf.leafnet.handover.bean.SealVehicleFinishReq;
import com.sf.leafnet.handover.bean.SealVehicleReq;
import com.sf.leafnet.handover.constants.NewCarTaskCache;
import com.sf.leafnet.handover.model.intfc.INewCarTaskModel;
import com.sf.leafnet.handover.util.VirtualContentCache;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields, so each call builds its own request from its arguments and the two caches.
 * Because Observable.create is used, no request is sent until something subscribes, and every new
 * subscription sends the request again.
 */
public class NewCarTaskImpl extends BaseModelImpl implements INewCarTaskModel {

    /**
     * Fetches load tasks, optionally filtered by task code and vehicle code. It parses the reply
     * into LoadSealTaskListResp items, fills in the missing half of each plate pair, and emits the
     * whole list once.
     */
    @Override
    public Observable<List<LoadSealTaskListResp>> queryNewCarTask(String taskCode, String taskType, String vehicleCode) {
        return Observable.create(new Observable.OnSubscribe<List<LoadSealTaskListResp>>() {
            @Override
            public void call(final Subscriber<? super List<LoadSealTaskListResp>> subscriber) {
                // Only filters that carry a value go into the body, so a blank taskCode or
                // vehicleCode is left out entirely rather than sent empty.
                Map<String, Object> params = new HashMap<String, Object>();
                if (StringUtil.isNotBlank(taskCode)) {
                    params.put("requireId", taskCode);
                }
                // loadType "1" is sent only when taskType equals the localised vehicle_load_new
                // string. The comparison depends on the string resource of the current locale. Any
                // other taskType, including null, sends no loadType.
                if (TextUtils.equals(taskType,LeafnetAppContext.getAppContext().getString(R.string.vehicle_load_new))) {
                    params.put("loadType", "1");
                }
                if (StringUtil.isNotBlank(vehicleCode)) {
                    params.put("vehicleCode", vehicleCode);
                }

                String targetUrl = BuildConfigUtils.getHandoverUrl()+"vehicleService/getLoadVehicleTaskV1";
                // Of the two onSuccess overloads of ICallBack2, only the two-argument one emits
                // anything. The three-argument overload has an empty body, so a call through it
                // leaves the subscriber without an event.
                ComRequestManager.sendPostHttpRequest(targetUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int ret, Object resp) {
                        List<LoadSealTaskListResp> dataList;
                        try {
                            // The TypeToken keeps the element type, so Gson builds a List of
                            // LoadSealTaskListResp rather than a list of generic maps.
                            dataList = GsonUtil.obj2Array(resp, new TypeToken<List<LoadSealTaskListResp>>() {
                            });
                        } catch (Exception e) {
                            Log.e("HandoverTag", "queryNewCarTask parse json # e=" + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            return;
                        } catch (Throwable t) {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            throw t;
                        }
                        // A null list is treated as a parse failure. An empty list is not an
                        // error; it skips the plate loop and is emitted as is.
                        if (dataList == null) {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            return;
                        } else {
                            if (!dataList.isEmpty()) {
                                // Each item should end up with both plate forms or with neither.
                                // If only the Chinese form is present, getENCarNo derives the
                                // English form. When that result is blank, the Chinese form is
                                // cleared too. For example, Chinese set and English empty becomes
                                // both set when conversion works, and both empty when it returns
                                // blank. Items with both forms, or with neither, are left
                                // untouched.
                                for (LoadSealTaskListResp item : dataList) {
                                    if (StringUtil.isNotBlank(item.getChinaPlateSerial()) && StringUtil.isTextEmpty(item.getEnglishPlateSerial())) {
                                        if (StringUtil.isNotBlank(VehicleLicenceUtils.getENCarNo(item.getChinaPlateSerial()))) {
                                            item.setEnglishPlateSerial(VehicleLicenceUtils.getENCarNo(item.getChinaPlateSerial()));
                                        } else {
                                            item.setChinaPlateSerial("");  //异常数据直接擦除车牌数据,防止炸
                                        }
                                    } else if (StringUtil.isTextEmpty(item.getChinaPlateSerial()) && StringUtil.isNotBlank(item.getEnglishPlateSerial())) {
                                        if (StringUtil.isNotBlank(VehicleLicenceUtils.getCNCarNo(item.getEnglishPlateSerial()))) {
                                            item.setChinaPlateSerial(VehicleLicenceUtils.getCNCarNo(item.getEnglishPlateSerial()));
                                        } else {
                                            item.setEnglishPlateSerial("");  //异常数据直接擦除车牌数据,防止炸
                                        }
                                    }
                                }
                            }
                        }
                        // The items are changed in place, and the same list object is emitted once
                        // and then completed.
                        subscriber.onNext(dataList);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {
                    }

                    // A server-side failure is passed on with its own error code and message, not
                    // the "-1001" parse code.
                    @Override
                    public void onFailed(int ret, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks a single seal task by its code against checkSealVehicleTask. When taskCode is blank
     * the body is empty. Parsing, null handling and plate filling follow queryNewCarTask exactly.
     */
    @Override
    public Observable<List<LoadSealTaskListResp>> querySealTask(String taskCode) {
        return Observable.create(new Observable.OnSubscribe<List<LoadSealTaskListResp>>() {
            @Override
            public void call(final Subscriber<? super List<LoadSealTaskListResp>> subscriber) {
                Map<String, Object> params = new HashMap<String, Object>();
                if (StringUtil.isNotBlank(taskCode)) {
                    params.put("requireId", taskCode);
                }

                String targetUrl = BuildConfigUtils.getHandoverUrl()+"vehicleService/checkSealVehicleTask";
                ComRequestManager.sendPostHttpRequest(targetUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int ret, Object resp) {
                        List<LoadSealTaskListResp> dataList;
                        try {
                            dataList = GsonUtil.obj2Array(resp, new TypeToken<List<LoadSealTaskListResp>>() {
                            });
                        } catch (Exception e) {
                            Log.e("HandoverTag", "queryNewCarTask parse json # e=" + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            return;
                        } catch (Throwable t) {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            throw t;
                        }
                        // A null parse result fails the stream just as a parse exception does. An
                        // empty list still succeeds.
                        if (dataList == null) {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            return;
                        } else {
                            if (!dataList.isEmpty()) {
                                // This plate rule is duplicated in all three list queries, so any
                                // change to it has to be made in each of them.
                                for (LoadSealTaskListResp item : dataList) {
                                    if (StringUtil.isNotBlank(item.getChinaPlateSerial()) && StringUtil.isTextEmpty(item.getEnglishPlateSerial())) {
                                        if (StringUtil.isNotBlank(VehicleLicenceUtils.getENCarNo(item.getChinaPlateSerial()))) {
                                            item.setEnglishPlateSerial(VehicleLicenceUtils.getENCarNo(item.getChinaPlateSerial()));
                                        } else {
                                            item.setChinaPlateSerial("");  //异常数据直接擦除车牌数据,防止炸
                                        }
                                    } else if (StringUtil.isTextEmpty(item.getChinaPlateSerial()) && StringUtil.isNotBlank(item.getEnglishPlateSerial())) {
                                        if (StringUtil.isNotBlank(VehicleLicenceUtils.getCNCarNo(item.getEnglishPlateSerial()))) {
                                            item.setChinaPlateSerial(VehicleLicenceUtils.getCNCarNo(item.getEnglishPlateSerial()));
                                        } else {
                                            item.setEnglishPlateSerial("");  //异常数据直接擦除车牌数据,防止炸
                                        }
                                    }
                                }
                            }
                        }
                        // The list is emitted with its plates already filled in or cleared, so
                        // subscribers never see a one-sided pair that this loop could resolve.
                        subscriber.onNext(dataList);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {
                    }

                    @Override
                    public void onFailed(int ret, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Binds destination codes to vehicle codes by sending the whole task object as JSON. The
     * passed listResp is changed in place before it is serialised, so the caller's object keeps
     * those changes afterwards. getObjList() must not return null, because it is iterated without
     * a check.
     */
    @Override
    public Observable<Boolean> onBindDestCodeVehicleCode(LoadSealTaskListResp listResp) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {

                //置空非必须字段
                for (DestCodeVehicleCodeEntity subEntity : listResp.getObjList()) {
                    // These two fields stay null on the caller's sub-entities after the call, not
                    // only in the request.
                    subEntity.setIsNormal(null);
                    subEntity.setCheckType(null);
                }
                // The entrance is read from NewCarTaskCache here, not from an argument. It
                // therefore has to be set before subscribing for loadType "1" to be added.
                if (TextUtils.equals(NewCarTaskCache.getNewEntrance(),LeafnetAppContext.getAppContext().getString(R.string.vehicle_load_new))) {
                    listResp.setLoadType("1");
                }
                listResp.setNotZoneAddr(listResp.getNotZoneAddr());
                String targetUrl = BuildConfigUtils.getHandoverUrl()+"vehicleService/bindDestCodeVehicleCode";
                // The body is the JSON text of listResp converted with getBytes(), which on
                // Android uses UTF-8, so Chinese plate text is sent as UTF-8.
                ComRequestManager.sendPostHttpRequest(targetUrl, GsonUtil.bean2Json(listResp).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int ret, Object resp) {
                        // Success is judged from text: the reply is lower-cased and searched for
                        // "true". For example, "True" emits true, while "false" or "{}" emits
                        // false. Either way the stream completes; only onFailed produces an error.
                        if (resp.toString().toLowerCase().contains("true")) {
                            subscriber.onNext(true);
                        }else {
                            subscriber.onNext(false);
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {
                    }

                    @Override
                    public void onFailed(int ret, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uploads one scanned content item for the vehicle at index destPos in listResp's objList.
     * destPos must be a valid index, because get(destPos) is called directly inside the
     * subscription.
     */
    @Override
    public Observable<Boolean> onScanLoadExpress(LoadSealTaskListResp listResp, int destPos, ContentInfo info, String tuneSingle, String extraInfo) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("checkIntercept", extraInfo);
                params.put("requireId", listResp.getRequireId());
                params.put("vehicleCode", listResp.getObjList().get(destPos).getVehicleCode());
                params.put("contentNo", info.getContentNo());
                params.put("lineCode", listResp.getLineCode());
                params.put("lineCodeNew", listResp.getLineCodeNew());
                // Content type is mapped before sending. "4" is sent as "2", while "7", "11" and
                // "6" pass through unchanged. Anything else, including null, is sent as "1", so a
                // type of "9" goes out as "1".
                if(TextUtils.equals(info.getContentType(), "4")){
                    params.put("contentType", "2");
                }else if(TextUtils.equals(info.getContentType(), "7")){
                    params.put("contentType", "7");
                }else if(TextUtils.equals(info.getContentType(), "11")){
                    params.put("contentType", "11");
                }else if(TextUtils.equals(info.getContentType(), "6")){
                    params.put("contentType", "6");
                }else{
                    params.put("contentType", "1");
                }
                // fBoxNo is added only when the box code is non-empty. Otherwise the key is
                // absent.
                if(!TextUtils.isEmpty(info.getFBOXCode())){
                    params.put("fBoxNo", info.getFBOXCode());
                }
                // extendAttach23 comes from the same objList entry that supplied vehicleCode, so
                // the vehicle code and the zone code always describe one destination.
                params.put("extendAttach23",listResp.getObjList().get(destPos).getDestZoneCode());
                params.put("extendAttach30", info.getExtendAttach30());

                String targetUrl = BuildConfigUtils.getHandoverUrl()+"vehicleService/uploadByOneContentV1";
                ComRequestManager.sendPostHttpRequest(targetUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int ret, Object resp) {
                        // The reply is parsed into NewCardVirtualRes, and its vcContentList is
                        // stored in VirtualContentCache. A null parse result stores null. The
                        // stream emits true even then. It emits false only if parsing or saving
                        // throws, and it never errors on a successful HTTP reply.
                        try {
                            NewCardVirtualRes res = GsonUtil.obj2Bean(resp, NewCardVirtualRes.class);
                            VirtualContentCache.saveNewCarTask(res != null ? res.getVcContentList() : null);
                            subscriber.onNext(true);
                        } catch (Exception e) {
                            subscriber.onNext(false);
                            Log.e("HandoverTag", "onScanLoadExpress : exception -->" + e);
                        }
                        // Completion follows either branch, so subscribers always get exactly one
                        // boolean before completion on this path.
                        subscriber.onCompleted();

                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {
                    }

                    @Override
                    public void onFailed(int ret, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes a null type, so the delete request carries no "type" key at all.
     */
    @Override
    public Observable<Boolean> onDeleteScanExpress(String taskCode, String waybillNo, String vehicleCode) {
        return onDeleteScanExpress(taskCode, waybillNo, vehicleCode, null);
    }


    /**
     * Deletes one scanned content item from a vehicle within a task. The emitted boolean is read
     * from the reply text in the same way as in onBindDestCodeVehicleCode.
     */
    @Override
    public Observable<Boolean> onDeleteScanExpress(String taskCode, String waybillNo, String vehicleCode, String type) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Map<String, Object> params = new HashMap<String, Object>();
                // These three keys are added whatever their values, including null. Only type is
                // conditional.
                params.put("requireId", taskCode);
                params.put("vehicleCode", vehicleCode);
                params.put("contentNo", waybillNo);
                // Both null and "" count as empty here, so either one leaves out the type key.
                if (!TextUtils.isEmpty(type)) {
                    params.put("type", type);
                }
                String targetUrl = BuildConfigUtils.getHandoverUrl()+"vehicleService/loadVehicleDelete";
                ComRequestManager.sendPostHttpRequest(targetUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int ret, Object resp) {
                        // A reply whose lower-cased text contains "true" emits true. Any other
                        // reply emits false, and the stream still completes.
                        if (resp.toString().toLowerCase().contains("true")) {
                            subscriber.onNext(true);
                        }else {
                            subscriber.onNext(false);
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {
                    }

                    @Override
                    public void onFailed(int ret, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Finishes sealing for a set of vehicle codes and seal codes without a task id. Any successful
     * HTTP reply emits true, whatever its body. Only onFailed produces an error.
     */
    @Override
    public Observable<Boolean> getConfirmSealTask(String chinaPlateSerial, String englishPlateSerial, List<String> vehicleCodeList, List<String> sealCodeList) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                SealVehicleReq req = new SealVehicleReq();
                req.setEnglishPlateSerial(englishPlateSerial);
                req.setChinaPlateSerial(chinaPlateSerial);
                req.setSealCodeList(sealCodeList);
                req.setVehicleCodeList(vehicleCodeList);
                // requireId is set to null explicitly, so this request never carries a task id.
                // getConfirmSealTaskWithRequiredId is the variant that sends one.
                req.setRequireId(null);

                String targetUrl = BuildConfigUtils.getHandoverUrl()+"vehicleService/finishSealVehicleTask";
                ComRequestManager.sendPostHttpRequest(targetUrl, GsonUtil.bean2Json(req).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int ret, Object resp) {
                        // The reply body is not read, so the boolean is always true on this path.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {
                    }

                    @Override
                    public void onFailed(int ret, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Finishes sealing for a known task through the V2 endpoint. The per-vehicle objList is not
     * built from the arguments but looked up with
     * NewCarTaskCache.getSealResultDetails(vehicleCodeList). Seal results for those vehicle codes
     * must therefore be in the cache before subscribing.
     */
    @Override
    public Observable<Boolean> getConfirmSealTaskWithRequiredId(String requiredId,
                                                                String chinaPlateSerial, String englishPlateSerial,
                                                                List<String> vehicleCodeList,
                                                                List<String> sealCodeList, String notZoneAddr) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                SealVehicleFinishReq req = new SealVehicleFinishReq();
                req.setRequireId(requiredId);
                req.setChinaPlateSerial(chinaPlateSerial);
                req.setEnglishPlateSerial(englishPlateSerial);
                req.setSealCodeList(sealCodeList);
                req.setObjList(NewCarTaskCache.getSealResultDetails(vehicleCodeList));
                // Only null falls back to the user's org code. An empty string is sent as "", so
                // passing "" does not trigger the fallback.
                req.setNotZoneAddr(notZoneAddr == null ? UserInfo.getOrgCode() : notZoneAddr);

                String targetUrl = BuildConfigUtils.getHandoverUrl()+"vehicleService/finishSealVehicleTaskV2";
                ComRequestManager.sendPostHttpRequest(targetUrl, GsonUtil.bean2Json(req).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int ret, Object resp) {
                        // As with the first seal call, the body is ignored and success always
                        // emits true.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {
                    }

                    @Override
                    public void onFailed(int ret, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Finishes a load task and emits the list of strings parsed from the reply.
     */
    @Override
    public Observable<List<String>> onConfirmLoadTask(String requestId) {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(final Subscriber<? super List<String>> subscriber) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("requireId", requestId);

                String targetUrl = BuildConfigUtils.getHandoverUrl()+"vehicleService/finishLoadVehicleTaskV1";
                ComRequestManager.sendPostHttpRequest(targetUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int ret, Object resp) {
                        // The list starts out empty, so a null reply, a blank reply or an
                        // unparsable reply all emit an empty list rather than an error. If
                        // obj2Array returns null for a non-blank body, null is emitted instead.
                        List<String> dataList = new ArrayList<>();
                        if (resp != null && StringUtil.isNotBlank(resp.toString())) {
                            try {
                                dataList = GsonUtil.obj2Array(resp, new TypeToken<List<String>>() {
                                });
                            } catch (Exception e) {
                                Log.e("HandoverTag", "onConfirmLoadTask error:" + e);
                            }
                        }
                        subscriber.onNext(dataList);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {
                    }

                    @Override
                    public void onFailed(int ret, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up a waybill's destination department through the intercept service. This call never
     * errors. A network failure or a parse failure still emits a WaybillEntity that has only the
     * waybill number set.
     */
    @Override
    @Deprecated
    public Observable<WaybillEntity> getWaybillRls(String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<WaybillEntity>() {
            @Override
            public void call(final Subscriber<? super WaybillEntity> subscriber) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("waybillNo", waybillNo);
                params.put("sceneflag", "80");

                String targetUrl = BuildConfigUtils.getInterceptUrl()+"intercept/getRouteInterceptInfo";
                ComRequestManager.sendPostHttpRequest(targetUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int ret, Object resp) {
                        // destCode stays null unless parsing succeeds with a non-null bean. The
                        // finally block makes onResultData run even when parsing throws.
                        String destCode = null;
                        try {
                            CallRlsByBnoBean bean = GsonUtil.obj2Bean(resp, CallRlsByBnoBean.class);
                            if (bean != null) {
                                destCode = bean.destDeptCode;
                            }
                        } catch (Exception e) {
                            Log.e("HandoverTag", "getWaybillRls parse json # e=" + e);
                        } finally {
                            onResultData(destCode);
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {
                    }

                    @Override
                    public void onFailed(int ret, String errCode, String errMsg) {
                        // A failed request is treated as having no destination, so subscribers
                        // receive an entity instead of an error.
                        onResultData(null);
                    }

                    // Each call builds a fresh entity. deptCode is set only when destCode is
                    // non-blank; otherwise it is left at the entity's default.
                    private void onResultData(String destCode) {
                        WaybillEntity entity = new WaybillEntity();
                        entity.setWaybill(waybillNo);
                        if (StringUtil.isNotBlank(destCode)) {
                            entity.setDeptCode(destCode);
                        }
                        subscriber.onNext(entity);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates to the shared NetQueryRlsUtils singleton, passing the scene flag and a fixed 2.
     * The callback has only onResultData, so whatever bean it delivers is emitted and completed.
     * This stream has no error path of its own.
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillEntity, String sceneFlag) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, sceneFlag, 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean bean) {
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Fetches the full seal task list with no filters. Parsing, null handling and plate filling
     * are the same as in queryNewCarTask.
     */
    @Override
    public Observable<List<LoadSealTaskListResp>> querySealTaskList() {
        return Observable.create(new Observable.OnSubscribe<List<LoadSealTaskListResp>>() {
            @Override
            public void call(final Subscriber<? super List<LoadSealTaskListResp>> subscriber) {

                String targetUrl = BuildConfigUtils.getHandoverUrl()+"vehicleService/getSealVehicleTask";
                // A new empty map is sent, so the request goes out with no filter fields at all.
                ComRequestManager.sendPostHttpRequest(targetUrl, new HashMap<String, Object>(), new ICallBack2() {
                    @Override
                    public void onSuccess(int ret, Object resp) {
                        List<LoadSealTaskListResp> dataList;
                        try {
                            dataList = GsonUtil.obj2Array(resp, new TypeToken<List<LoadSealTaskListResp>>() {
                            });
                        } catch (Exception e) {
                            Log.e("HandoverTag", "queryNewCarTask parse json # e=" + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            return;
                        } catch (Throwable t) {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            throw t;
                        }
                        // A null parse result fails the stream; an empty list is emitted normally.
                        if (dataList == null) {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            return;
                        } else {
                            if (!dataList.isEmpty()) {
                                // This is the same rule for filling or clearing one-sided plate
                                // pairs as in the two queries above.
                                for (LoadSealTaskListResp item : dataList) {
                                    if (StringUtil.isNotBlank(item.getChinaPlateSerial()) && StringUtil.isTextEmpty(item.getEnglishPlateSerial())) {
                                        if (StringUtil.isNotBlank(VehicleLicenceUtils.getENCarNo(item.getChinaPlateSerial()))) {
                                            item.setEnglishPlateSerial(VehicleLicenceUtils.getENCarNo(item.getChinaPlateSerial()));
                                        } else {
                                            item.setChinaPlateSerial("");  //异常数据直接擦除车牌数据,防止炸
                                        }
                                    } else if (StringUtil.isTextEmpty(item.getChinaPlateSerial()) && StringUtil.isNotBlank(item.getEnglishPlateSerial())) {
                                        if (StringUtil.isNotBlank(VehicleLicenceUtils.getCNCarNo(item.getEnglishPlateSerial()))) {
                                            item.setChinaPlateSerial(VehicleLicenceUtils.getCNCarNo(item.getEnglishPlateSerial()));
                                        } else {
                                            item.setEnglishPlateSerial("");  //异常数据直接擦除车牌数据,防止炸
                                        }
                                    }
                                }
                            }
                        }
                        // Each item is changed in place before the single emission, followed by
                        // completion.
                        subscriber.onNext(dataList);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {
                    }

                    @Override
                    public void onFailed(int ret, String errCode, String errMsg) {
                        // Server errors pass through with their original code and message.
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
