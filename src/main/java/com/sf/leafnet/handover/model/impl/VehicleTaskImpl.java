/*
 * Wraps each vehicle-task operation in a lazy RxJava Observable. Most methods build a parameter
 * map, usually adding the logged-in user's org, city and employee codes. They pass it, with a
 * service URL and an optional Gson TypeToken, to the shared post helper. post sends the request
 * through ComRequestManager on the io scheduler when subscribed and converts the answer with
 * parse. Route queries skip post and wrap NetQueryRlsUtils callbacks in queryRls.
 * getVehicleTaskByScanCode is the only method that also writes shared state, storing a successful
 * result in VehicleTaskCache.
 */
package com.sf.leafnet.handover.model.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.HandoverConstants;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.ColdSortInfoAppResp;
import com.sf.leafnet.handover.bean.DecryptRespBean;
import com.sf.leafnet.handover.bean.HandoverFinishedResBean;
import com.sf.leafnet.handover.bean.QueryContentCountAppRes;
import com.sf.leafnet.handover.bean.TailCargoTypeBean;
import com.sf.leafnet.handover.bean.TaskBagDestRequestBean;
import com.sf.leafnet.handover.bean.TaskBagDestResultBean;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.bean.VehicleTaskResultBean;
import com.sf.leafnet.handover.constants.VehicleTaskCache;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Vehicle task model of the handover screens: each method posts one request to the handover
 * service (the common service for users, departments and decryption) when subscribed, and emits
 * the parsed obj of the answer on the main thread; a failed answer arrives as a BaseException with
 * its code and message.
 */
public class VehicleTaskImpl implements IVehicleTaskModel {
    /**
     * Prefix of the log lines written by post; the log tag itself is always the fixed
     * "HandoverTag".
     */
    private static final String TAG = "VehicleTaskImpl";

    @Override
    public Observable<Object> onQueryHeavyHandoverTask(String requireId) {
        Map<String, Object> params = new HashMap<>();
        params.put("requireId", requireId);
        params.put("orgCode", UserInfo.getOrgCode());
        // A null TypeToken makes post emit the raw answer object, with no Gson conversion.
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_HEAVY_QUERY_WAYBILL, params, null);
    }

    @Override
    public Observable<DeptCodeDetail> onGetDeptCodeInfo(String departCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("deptCode", departCode);
        // Goes to the common service rather than the handover one, and its path is written inline
        // instead of coming from HandoverConstants.
        return post(BuildConfigUtils.getCommonUrl() + "checkup/queryDeptInfoFromCms", params, new TypeToken<DeptCodeDetail>() {});
    }

    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillEntity, String waybillNo) {
        // The string argument becomes the mark of the route query; the waybill to look up travels
        // in waybillEntity. The presenter passes "15" here.
        return queryRls(waybillEntity, waybillNo);
    }

    @Override
    public Observable<VehicleTaskResultBean> getVehicleTaskByScanCode(String scanCode, int scanType) {
        Map<String, Object> params = new HashMap<>();
        params.put("operateCode", scanCode);
        params.put("operateCodeType", scanType);
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("cityCode", UserInfo.getCityCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        // The cache write happens in doOnNext, after post's observeOn, so it runs on the main
        // thread before subscribers see the result. A result whose isQuerySuccess is false leaves
        // the previous cache untouched.
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_QUERY_TASK_BY_SCAN, params, new TypeToken<VehicleTaskResultBean>() {})
                .doOnNext(result -> {
                    // the task found becomes the cached one, split into load and unload lists
                    if (result != null && result.isQuerySuccess()) {
                        VehicleTaskCache.setTaskResultBean(result);
                    }
                });
    }

    @Override
    public Observable<List<QueryContentCountAppRes>> onQueryContentCount(List<String> scanCode, String scanType, String requireId) {
        Map<String, Object> params = new HashMap<>();
        // The arguments are sent under other keys: the code list as taskCodeList, scanType as
        // taskType and requireId as opType.
        params.put("taskCodeList", scanCode);
        params.put("taskType", scanType);
        params.put("opType", requireId);
        params.put("orgCode", UserInfo.getOrgCode());
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_QUERY_CONTENT_COUNT, params, new TypeToken<List<QueryContentCountAppRes>>() {});
    }

    @Override
    public Observable<Object> unloadMergeDelayError(String requireId, String packCode, boolean isEmergencyDelay) {
        Map<String, Object> params = new HashMap<>();
        // requireId is sent as waybillNo and packCode as opCode. The presenter calls this with a
        // scan code and "15" for cold sort unloading. The TypeToken is null, so the raw answer
        // object is emitted.
        params.put("waybillNo", requireId);
        params.put("opCode", packCode);
        params.put("emergencyDelay", isEmergencyDelay);
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_UPLOAD_VEHICLE_UNLOAD_FVP_31, params, null);
    }

    @Override
    public Observable<HandoverFinishedResBean> getVehicleUnLoadTaskOneKeyAchieve(List<VehicleTaskBean> mVehicleTaskBeanList) {
        Map<String, Object> params = new HashMap<>();
        // The whole task list is serialized into the request. Unlike achieve, it carries no
        // cityCode.
        params.put("taskList", mVehicleTaskBeanList);
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_ONE_KEY_UNLOAD_VEHICLE, params, new TypeToken<HandoverFinishedResBean>() {});
    }

    @Override
    public Observable<HandoverFinishedResBean> onAchieveLoadTask(List<VehicleTaskBean> mVehicleTaskBeanList) {
        // Load completion shares achieve with unload completion. A null content list leaves the
        // contentList key out of the request entirely.
        return achieve(mVehicleTaskBeanList, null, "1");
    }

    @Override
    public Observable<UpdateTaskResultBean> getUpdateUnLoadTask(VehicleTaskBean vehicleTaskBean, List<ContentInfo> mDepartCodeBeanInfoList, String containerCodes) {
        Map<String, Object> params = new HashMap<>();
        params.put("task", vehicleTaskBean);
        params.put("contentList", mDepartCodeBeanInfoList);
        // containerCodes is sent under the key zhdFlag.
        params.put("zhdFlag", containerCodes);
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("cityCode", UserInfo.getCityCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_UPLOAD_TASK_INFO, params, new TypeToken<UpdateTaskResultBean>() {});
    }

    @Override
    public Observable<HandoverFinishedResBean> getVehicleTaskUnLoadAchieve(List<VehicleTaskBean> vehicleTaskBean, List<ContentInfo> mDepartCodeBeanInfoList) {
        return achieve(vehicleTaskBean, mDepartCodeBeanInfoList, "2");
    }

    @Override
    public Observable<Boolean> onDeleteTaskUnloadListByExpress(ContentInfo waybillNo) {
        // With this overload the requireId key is left out of the request rather than sent as
        // null, because the two-argument version adds it only when it is non-null.
        return onDeleteTaskUnloadListByExpress(waybillNo, null);
    }

    @Override
    public Observable<Boolean> onDeleteTaskUnloadListByExpress(ContentInfo waybillNo, String requireId) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", waybillNo);
        if (requireId != null) {
            params.put("requireId", requireId);
        }
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_TASK_DELETE_EXPRESS, params, new TypeToken<Boolean>() {});
    }

    @Override
    public Observable<Boolean> onUploadTaskService(List<VehicleTaskBean> allCodeList) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskList", allCodeList);
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_UPLOAD_TASK_SERVICE, params, new TypeToken<Boolean>() {});
    }

    @Override
    public Observable<Object> uploadLicensePlate(String requestId, String empCode, byte[] imageStream) {
        Map<String, Object> params = new HashMap<>();
        params.put("requireId", requestId);
        params.put("vehicleNo", empCode);
        // A null image is sent as an empty string. Otherwise the bytes go as Base64 with NO_WRAP,
        // so the value holds no line breaks inside the JSON field. empCode is sent under the key
        // vehicleNo.
        params.put("image", imageStream == null ? "" : android.util.Base64.encodeToString(imageStream, android.util.Base64.NO_WRAP));
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_OMCS_UPLOAD_LICENSE_PLATE, params, null);
    }

    @Override
    public Observable<AoiBean> queryAoiEmpCode(String waybillNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", waybillNo);
        params.put("orgCode", UserInfo.getOrgCode());
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_GETAOIPOINTV1, params, new TypeToken<AoiBean>() {});
    }

    @Override
    public Observable<DecryptRespBean> queryDecryptInfo(String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("encryptData", msg);
        // Decryption goes to the common service, posting the encrypted text as encryptData with no
        // user codes.
        return post(BuildConfigUtils.getCommonUrl() + HandoverConstants.URL_QUERY_DECRYPT_DATA, params, new TypeToken<DecryptRespBean>() {});
    }

    @Override
    public Observable<RespUserBean> getCheckResUser(String requireId, String deptCode) {
        Map<String, Object> params = new HashMap<>();
        // requireId is sent as empCode and deptCode as areaCheckFlag, and the answer is parsed as
        // a RespUserBean.
        params.put("empCode", requireId);
        params.put("areaCheckFlag", deptCode);
        return post(BuildConfigUtils.getCommonUrl() + "checkup/checkMixResUser", params, new TypeToken<RespUserBean>() {});
    }

    @Override
    public Observable<RlsWaybillBean> acquireWaybillRouteInfo(String requireId, String waybillNo) {
        // requireId is parsed by WayBillUtils.parseWayBill into the entity of the route query, and
        // waybillNo becomes its mark.
        return queryRls(WayBillUtils.parseWayBill(requireId), waybillNo);
    }

    @Override
    public Observable<OMCSVehicleLoadUnloadTaskDto> getOMCSVehicleTask(String scanCode, int scanCodeType, String tailCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("operateCode", scanCode);
        params.put("operateCodeType", scanCodeType);
        // tailCode is sent only when non-null. The two-argument overload passes null, so its
        // requests have no tailCode key.
        if (tailCode != null) {
            params.put("tailCode", tailCode);
        }
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("cityCode", UserInfo.getCityCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_QUERY_OMCS_TASK, params, new TypeToken<OMCSVehicleLoadUnloadTaskDto>() {});
    }

    @Override
    public Observable<List<LockInfo>> queryLockInfoByRequireId(String requireId) {
        Map<String, Object> params = new HashMap<>();
        params.put("requireId", requireId);
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_QUERY_LOCK_INFO_BY_REQUIREID, params, new TypeToken<List<LockInfo>>() {});
    }

    @Override
    public Observable<OMCSVehicleLoadUnloadTaskDto> getOMCSVehicleTask(String scanCode, int scanCodeType) {
        return getOMCSVehicleTask(scanCode, scanCodeType, null);
    }

    @Override
    public Observable<OmcsAllTaskByRequireIdRespBean> queryAllOmcsTasksByRequireId(String requireId) {
        Map<String, Object> params = new HashMap<>();
        params.put("requireId", requireId);
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_QUERY_ALL_OMCS_TASKS_BY_REQUIREDID, params, new TypeToken<OmcsAllTaskByRequireIdRespBean>() {});
    }

    @Override
    public Observable<ColdSortInfoAppResp> queryColdSortInfo(String requireId) {
        Map<String, Object> params = new HashMap<>();
        params.put("requireId", requireId);
        params.put("orgCode", UserInfo.getOrgCode());
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_COLD_SORT, params, new TypeToken<ColdSortInfoAppResp>() {});
    }

    @Override
    public Observable<TaskBagDestResultBean> getTaskBagDestCode(TaskBagDestRequestBean taskBagDestRequestBean) {
        // The request bean becomes a map through a JSON round trip, so its field names as GsonUtil
        // writes them become the parameter keys. No user codes are added here.
        Map<String, Object> params = GsonUtil.json2Map(GsonUtil.bean2Json(taskBagDestRequestBean));
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_TASK_BAG_DEST, params, new TypeToken<TaskBagDestResultBean>() {});
    }

    @Override
    public Observable<List<TailCargoTypeBean>> queryTailCargoType(String requireId, String subBillsId) {
        Map<String, Object> params = new HashMap<>();
        params.put("requireId", requireId);
        params.put("subBillsId", subBillsId);
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_QUERY_TAIL_CARGO_LIST, params, new TypeToken<List<TailCargoTypeBean>>() {});
    }

    /**
     * Reports tasks as achieved (opType "1" load, "2" unload), with the unloaded contents if any.
     */
    private Observable<HandoverFinishedResBean> achieve(List<VehicleTaskBean> tasks, List<ContentInfo> contents, String opType) {
        // Every achieve request carries the org, city and employee codes of the logged-in user.
        // contentList appears only when contents is non-null, so load completion sends none.
        Map<String, Object> params = new HashMap<>();
        params.put("taskList", tasks);
        if (contents != null) {
            params.put("contentList", contents);
        }
        params.put("opType", opType);
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("cityCode", UserInfo.getCityCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        return post(BuildConfigUtils.getHandoverUrl() + HandoverConstants.URL_ACHIEVE_VEHICLE_TASK_, params, new TypeToken<HandoverFinishedResBean>() {});
    }

    /**
     * Route (RLS) query of a waybill; every outcome arrives as a bean, followed by completion.
     */
    private Observable<RlsWaybillBean> queryRls(WaybillEntity waybillEntity, String mark) {
        // Subscribing starts the query on an io thread, and observeOn moves the emitted bean to
        // the main thread on whatever thread the callback runs. The callback has no error path, so
        // a failed lookup has to be read from the bean's own success flag and message.
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, mark, 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsWaybillBean) {
                        subscriber.onNext(rlsWaybillBean);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts params to url and emits the answer's obj parsed as type (as received when type is null).
     */
    private static <T> Observable<T> post(final String url, final Map<String, Object> params, final TypeToken<T> type) {
        // Nothing is sent until subscription, and every new subscription sends the request again,
        // because the work sits inside Observable.create.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int taskId, Object obj) {
                        Log.i("HandoverTag", TAG + ": " + url + " success");
                        try {
                            // parse runs inside the try block. A Gson failure therefore becomes
                            // onError with a BaseException carrying only the message, instead of
                            // escaping from the network callback.
                            subscriber.onNext(parse(obj, type));
                            subscriber.onCompleted();
                        } catch (RuntimeException e) {
                            Log.e("HandoverTag", TAG + ": " + url + " parse error " + e);
                            subscriber.onError(new BaseException(e.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(int taskId, List<ExtraBean> extraList, Object obj) {
                        // The extras variant drops the extra list and emits only obj, through the
                        // same parsing and error handling.
                        onSuccess(taskId, obj);
                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        Log.e("HandoverTag", TAG + ": " + url + " failed " + errorCode + " " + errorMsg);
                        // Server failures keep both their error code and message in the
                        // BaseException, whereas parse failures carry only a message.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(Object obj, TypeToken<T> type) {
        // With no TypeToken, or with a null answer, the object is returned by an unchecked cast,
        // so a null answer reaches onNext as null.
        if (type == null || obj == null) {
            return (T) obj;
        }
        // A String answer is parsed directly. Any other object is first written back to JSON and
        // then read as the requested type, so the result has the TypeToken's full generic type,
        // for example List<LockInfo> rather than a list of maps.
        String json = obj instanceof String ? (String) obj : GsonUtil.bean2Json(obj);
        // A new Gson instance with default settings is built for each conversion.
        return new com.google.gson.Gson().fromJson(json, type.getType());
    }
}
