/*
 * Sends unload-task operations to remote handover endpoints and wraps each request/callback pair
 * in an RxJava 1 Observable. Each method first builds a HashMap or JSON body from its arguments
 * and from static sources such as UserInfo, PreferenceUtils, CheckOpenUtils and
 * OMCSVehicleTaskCache. It then posts the body through ComRequestManager. Results reach the
 * subscriber only through the single-argument onSuccess and onFailed callbacks; the three-argument
 * onSuccess overload is empty in every callback here. All returned Observables subscribe on
 * Schedulers.newThread() and observe on the Android main thread, so callers receive onNext and
 * onError on the UI thread.
 */
package com.sf.leafnet.handover.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.UploadOMCSTaskAppRes;
import com.sf.leafnet.handover.model.intfc.IOMCSUnloadTaskModel;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no per-call state apart from the TAG constant. Every method returns a cold Observable, so
 * nothing is sent until a caller subscribes, and each new subscription builds and sends the
 * request again.
 */
public class OMCSUnloadTaskModel implements IOMCSUnloadTaskModel {
    
    /**
     * Used as a prefix inside log messages, which are logged under the "HandoverTag" or
     * "BtLockerTag" tags rather than under this value.
     */
    private static final String TAG = "OMCSTaskModelImpl";
    
    /**
     * 获取更新卸车任务
     * @param omcsTaskBean 卸车任务
     * @param unloadNumList 货物集合
     * @param unloadType 卸车类型
     * @return 更新卸车之后的任务实体对象
     */
    @Override
    public Observable<UploadOMCSTaskAppRes> getUpdateUnLoadTask(OMCSVehicleUnloadTaskDto omcsTaskBean,
            List<ContentInfo> unloadNumList, String unloadType) {
        
        // The body of call runs once per subscription, on the new thread chosen by subscribeOn.
        // Every value that is read inside it, such as the switch state, the lock info and the
        // employee code, is therefore read at subscribe time, not at the time getUpdateUnLoadTask
        // is called.
        return Observable.create(new Observable.OnSubscribe<UploadOMCSTaskAppRes>() {
            @Override
            public void call(Subscriber<? super UploadOMCSTaskAppRes> subscriber) {
                //多车卸车开关打开时，按第一个运单号查找对应的卸车任务号
                String targetTaskCode = null;
                // The waybill lookup runs only when the multi-vehicle switch is on and the list
                // holds at least one item, and it uses only the first item. With a null or empty
                // list, or with the switch off, targetTaskCode stays null.
                if (CheckOpenUtils.getInstance().getUnloadWithMoreVehicleSwitch() && unloadNumList!=null && !unloadNumList.isEmpty()){
                    String waybillNo = unloadNumList.get(0).getContentNo();
                    targetTaskCode = OMCSTaskUtils.getUnloadTaskCodeByWaybill(waybillNo);
                }
                
                HashMap<String, Object> map = new HashMap<>();
                map.put("requireId", omcsTaskBean.getRequireId());
                // Falls back to the bean's own task code when the lookup is skipped or returns
                // null. For example, with the switch off, a bean task code of "T1" is sent as
                // "T1".
                map.put("taskCode", targetTaskCode!=null ? targetTaskCode : omcsTaskBean.getTaskCode());
                map.put("orgCode", omcsTaskBean.getOrgCode());

                // The lock code comes from the shared task cache, not from omcsTaskBean. The
                // getLockInfo() result is dereferenced directly, so the cache must already hold
                // lock info when a subscriber arrives.
                String lockCode = OMCSVehicleTaskCache.getLockInfo().getLockCode();
                
                map.put("lockCode", lockCode);
                map.put("operateEmpCode", UserInfo.getEmpCode());
                //卸车 此字段固定为6
                map.put("operateType", "6");
                map.put("lineCode", omcsTaskBean.getLineCode());
                map.put("vehicleCode", omcsTaskBean.getVehicleLicenceCN());
                // Type "12" is sent as taskStatus "1" and also adds unloadType "1". Any other
                // value, for example "2", is copied unchanged into taskStatus, and no unloadType
                // key is sent.
                if (TextUtils.equals("12", unloadType)) {
                    //类型为12的单子按照全部卸车的流程走
                    map.put("taskStatus", "1");
                    map.put("unloadType", "1");
                } else {
                    map.put("taskStatus", unloadType);
                }
                
                // The caller's list is placed in the map as it is, so a null list is sent as a
                // null value. The first item of this same list also picks the task code above.
                map.put("contentInfoList", unloadNumList);
                String notZoneAddr = omcsTaskBean.getNotZoneAddr();
                map.put("notZoneAddr", notZoneAddr);
                
                // The endpoint path is appended to the handover base URL, so that base is expected
                // to end with a separator.
                String url = BuildConfigUtils.getHandoverUrl() + "handover/uploadOMCSTaskV2";
                // Logs the bean's task code even when targetTaskCode replaced it in the request.
                Log.i("HandoverTag", TAG + ":" + "upload express to omcs,taskCode:" + omcsTaskBean.getTaskCode());
                ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                    
                    @Override
                    public void onSuccess(int code, Object response) {
                        Log.i("HandoverTag",TAG + ":" + "upload express to omcs success,result:" + response + "---requireId:" + omcsTaskBean.getRequireId());
                        // A non-null response is converted to UploadOMCSTaskAppRes through
                        // GsonUtil. If the conversion throws, the subscriber receives a
                        // BaseException with an empty code and the message "json transfer error"
                        // instead of a value.
                        if (response != null) {
                            UploadOMCSTaskAppRes result;
                            try {
                                result = GsonUtil.obj2Bean(response, UploadOMCSTaskAppRes.class);
                                subscriber.onNext(result);
                            } catch (Exception e) {
                                Log.e("HandoverTag",TAG + ":" + "Exception:" + e);
                                subscriber.onError(new BaseException("", "json transfer error"));
                            }
                        } else {
                            // Toasts must be shown from a Looper thread, so the toast is posted to
                            // the main handler whatever thread runs this callback. The subscriber
                            // then receives onError.
                            UiUtils.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(R.string.omcs_upload_fail);
                                }
                            });
                            subscriber.onError(new BaseException("", "empty response"));
                        }
                    }
                    
                    // The three-argument success overload is not used by this request and does
                    // nothing.
                    @Override
                    public void onSuccess(int code, List<ExtraBean> t, Object obj) {
                    
                    }
                    
                    @Override
                    public void onFailed(int code, String errorCode, String errorMsg) {
                        // Unlike the other methods, errorCode and errorMsg are passed to
                        // BaseException as they arrive, so either one may be null.
                        Log.i("HandoverTag",TAG + ":" + "upload express to omcs error,errorCode:" + errorCode + "--msg:" + errorMsg);
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * 完成OMCS卸车任务
     * @param omcsCompleteBean 上传到omcs的bean类
     * @return 拆包任务列表
     */
    @Override
    public Observable<OMCSUnpackList> completeOMCSLoadTask(OMCSCompleteUploadBean omcsCompleteBean) {
        
        // Runs per subscription on a new thread, like the other methods. The completion bean is
        // read at that time, so changes made to it after this call but before subscription are
        // included.
        return Observable.create(new Observable.OnSubscribe<OMCSUnpackList>() {
            
            @Override
            public void call(Subscriber<? super OMCSUnpackList> subscriber) {
                
            

                omcsCompleteBean.setNotZoneAddr(omcsCompleteBean.getNotZoneAddr());
                String url = BuildConfigUtils.getHandoverUrl() + "handover/uploadOMCSTaskFinishedV2";

            
                HashMap<String, Object> map = new HashMap<>();
              
                //反射获取字段
                try {
                    // Builds the request body by reflection rather than by Gson on the bean. Only
                    // fields declared on the runtime class are seen, not inherited ones, and each
                    // field name becomes a JSON key.
                    Class<? extends OMCSCompleteUploadBean> aClass = omcsCompleteBean.getClass();
                    Field[] declaredFields = aClass.getDeclaredFields();
                    for (Field f : declaredFields) {
                        // Needed because the copied fields are private; without it, f.get throws
                        // IllegalAccessException.
                        f.setAccessible(true);
                        
                        // Compares the whole modifier mask with Modifier.PRIVATE. A field is
                        // therefore copied only when private is its sole modifier; private static,
                        // private final or private transient fields are left out.
                        if (f.getModifiers() == Modifier.PRIVATE) {
                            map.put(f.getName(), f.get(omcsCompleteBean));
                        }
                    }
                    // Added after the copied fields, so it would overwrite a bean field of the
                    // same name. If IllegalAccessException is thrown mid-loop, this put is skipped
                    // and the map holds only the fields copied before the failure.
                    map.put("uploadFVP31", false);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                
                //序列化成json串
                String jsonStr = GsonUtil.map2Json(map);
                
                // String.getBytes() with no argument uses the platform default charset, which is
                // UTF-8 on Android.
                byte[] data = jsonStr.getBytes();
                // Uses the byte-array overload, so the JSON built above is the request body
                // itself, unlike the map overload used by the other methods here.
                ComRequestManager.sendPostHttpRequest(url, data, new ICallBack2() {
                    
                    @Override
                    public void onSuccess(int code, Object response) {
                        Log.i("BtLockerTag",TAG + ":" + "complete omcs load vehicle task upload fvp success,result:" + response);
                        // A null response is not an error here: the subscriber receives an empty
                        // OMCSUnpackList. A non-null response that fails to convert ends in
                        // onError with "json transfer error".
                        if (response != null ){
                            try {
                                OMCSUnpackList unpackList = GsonUtil.obj2Bean(response, OMCSUnpackList.class);
                                subscriber.onNext(unpackList);
                            } catch (Exception e) {
                                Log.e("HandoverTag",TAG + ":" + "Exception:" + e);
                                subscriber.onError(new BaseException("", "json transfer error"));
                            }
                        }else {
                            subscriber.onNext(new OMCSUnpackList());
                        }
                    }
                    
                    @Override
                    public void onSuccess(int code, List<ExtraBean> t, Object obj) {
                    
                    }
                    
                    @Override
                    public void onFailed(int code, String errorCode, String errorMsg) {
                        Log.i("BtLockerTag",TAG + ":" + "complete omcs load vehicle task upload fvp error,errorCode:" + errorCode + "--msg:" + errorMsg);
                        // Null error fields become empty strings before the BaseException is
                        // created, so subscribers never see null in either field.
                        errorCode = errorCode == null ? "" : errorCode;
                        errorMsg = errorMsg == null ? "" : errorMsg;
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
                
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * Delegates with a null customType, so the request carries no "type" key.
     */
    @Override
    public Observable<Boolean> deleteOMCSExpress(ContentInfo info, String taskCode) {
        return deleteOMCSExpress(info, taskCode, null);
    }

    /**
     * Sends the item number, its status and the given task code. A success only means the call
     * returned; the response body is not read.
     */
    @Override
    public Observable<Boolean> deleteOMCSExpress(ContentInfo info, String taskCode, String customType) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("contentNo",info.getContentNo());
                map.put("contentStatus", info.getContentStatus());
                map.put("taskCode", taskCode);
                // "type" is added only for a non-null, non-empty customType; null and "" give the
                // same request.
                if(!TextUtils.isEmpty(customType)) {
                    map.put("type", customType);
                }
                String url = BuildConfigUtils.getHandoverUrl() + "handover/deleteFromOMCS";
                ComRequestManager.sendPostHttpRequest(url,map,new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object response) {
                        // Emits true and then completes. The response value is ignored, so any
                        // successful callback counts as a deletion.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
    
                    @Override
                    public void onSuccess(int code, List<ExtraBean> t, Object obj) {
    
                    }
    
                    @Override
                    public void onFailed(int code, String errorCode, String errorMsg) {
                        // Null error fields are mapped to "" the same way as in the other failure
                        // callbacks.
                        errorCode = errorCode == null ? "" : errorCode;
                        errorMsg = errorMsg == null ? "" : errorMsg;
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
    
    @Override
    public Observable<Object> feedbackTaskInfo(OMCSVehicleUnloadTaskDto unloadTaskDto, String unloadByOne,
            String finishText, String vehicleNos, int expectWaybillCount, int expectPkgCount, int actualWaybillCount, int actualPkgCount) {
        // Both preference values are read when feedbackTaskInfo is called, not when the Observable
        // is subscribed, so a delayed or repeated subscription sends the values captured at call
        // time.
        String empInfo = PreferenceUtils.getString("omcs_1st_unload_emp", "");
        String timeInfo = PreferenceUtils
                .getString("omcs_1st_unload_tm", "");
        // The remaining fields, including the finish time and the current employee code, are read
        // at subscribe time, unlike the two preference values above.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("requireId", unloadTaskDto.getRequireId());
                map.put("unloadZoneCode", UserInfo.getOrgCode());
                map.put("lineCode", unloadTaskDto.getLineCode());
                map.put("srcZoneCode", unloadTaskDto.getLineSrcDeptCode());
                map.put("arriveZoneCode", unloadTaskDto.getLineDesDeptCode());
                map.put("sendTime", unloadTaskDto.getSendBatchTm());
                map.put("arriveTime", unloadTaskDto.getArriveBatchTm());
                map.put("sendBatch", unloadTaskDto.getSendBatch());
                map.put("arriveBatch", unloadTaskDto.getArriveBatch());
                // A null weight, level or category is sent as "" and any other value as its
                // String.valueOf text, so these three fields always reach the server as strings.
                map.put("fullLoadWeight", unloadTaskDto.getFullLoadWeight() == null ? "" : String.valueOf(unloadTaskDto.getFullLoadWeight()));
                map.put("capacityLevel", unloadTaskDto.getCapacityLevel() == null ? "" : String.valueOf(unloadTaskDto.getCapacityLevel()));
                map.put("requireCategory", unloadTaskDto.getRequireCategory() == null ? "" : String.valueOf(unloadTaskDto.getRequireCategory()));
                map.put("unloadByOne", unloadByOne);
                try {
                    // Each stored preference is split on commas and element [1] is taken; for
                    // example, "A,B" gives "B". A non-empty value with no comma throws
                    // ArrayIndexOutOfBoundsException. The catch then only logs, and neither key is
                    // added even when the first value parsed, because both puts come after both
                    // splits.
                    String unloadEmpCode = TextUtils.isEmpty(empInfo) ? "" : empInfo.split(",")[1];
                    String unloadTime = TextUtils.isEmpty(timeInfo) ? "" : timeInfo.split(",")[1];
                    map.put("unloadEmpCode", unloadEmpCode);
                    map.put("unloadTime", unloadTime);
                } catch (Exception e) {
                    Log.e("HandoverTag","OMCSTaskModelImpl, feedbackTaskInfo catch " + e);
                }
                map.put("unloadFinishEmpCode", UserInfo.getEmpCode());
                // The finish time is the device clock in epoch milliseconds, boxed as a Long
                // rather than formatted as text.
                map.put("unloadFinishTime", System.currentTimeMillis());
                map.put("unloadFinishText", finishText);
                map.put("unloadVehicleCode", vehicleNos);
                map.put("expectWaybillCount", expectWaybillCount);
                // The package counts are sent under the "Bag" key names, so expectPkgCount goes
                // out as expectBagCount and actualPkgCount as actualBagCount.
                map.put("expectBagCount", expectPkgCount);
                map.put("actualWaybillCount", actualWaybillCount);
                map.put("actualBagCount", actualPkgCount);
                String url = BuildConfigUtils.getHandoverUrl() + "handover/feedbackTaskInfo";
                ComRequestManager.sendPostHttpRequest(url,map,new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object response) {
                        // Emits true and completes on any successful callback, without reading the
                        // response.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                
                    @Override
                    public void onSuccess(int code, List<ExtraBean> t, Object obj) {
    
                    }
                
                    @Override
                    public void onFailed(int code, String errorCode, String errorMsg) {
                        errorCode = errorCode == null ? "" : errorCode;
                        errorMsg = errorMsg == null ? "" : errorMsg;
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the same request, with the same keys and endpoint, as the OMCSVehicleUnloadTaskDto
     * overload, but reads its values from RfOmcsVehicleUnloadTaskBean. A change to the payload has
     * to be made in both overloads.
     */
    @Override
    public Observable<Object> feedbackTaskInfo(RfOmcsVehicleUnloadTaskBean unloadTaskDto, String unloadByOne, String finishText, String vehicleNos, int expectWaybillCount, int expectPkgCount, int actualWaybillCount, int actualPkgCount) {
        // As in the other overload, these preferences are read at call time and split on commas
        // inside the try block below.
        String empInfo = PreferenceUtils.getString("omcs_1st_unload_emp", "");
        String timeInfo = PreferenceUtils
                .getString("omcs_1st_unload_tm", "");
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("requireId", unloadTaskDto.getRequireId());
                map.put("unloadZoneCode", UserInfo.getOrgCode());
                map.put("lineCode", unloadTaskDto.getLineCode());
                map.put("srcZoneCode", unloadTaskDto.getLineSrcDeptCode());
                map.put("arriveZoneCode", unloadTaskDto.getLineDesDeptCode());
                map.put("sendTime", unloadTaskDto.getSendBatchTm());
                map.put("arriveTime", unloadTaskDto.getArriveBatchTm());
                map.put("sendBatch", unloadTaskDto.getSendBatch());
                map.put("arriveBatch", unloadTaskDto.getArriveBatch());
                map.put("fullLoadWeight", unloadTaskDto.getFullLoadWeight() == null ? "" : String.valueOf(unloadTaskDto.getFullLoadWeight()));
                map.put("capacityLevel", unloadTaskDto.getCapacityLevel() == null ? "" : String.valueOf(unloadTaskDto.getCapacityLevel()));
                map.put("requireCategory", unloadTaskDto.getRequireCategory() == null ? "" : String.valueOf(unloadTaskDto.getRequireCategory()));
                map.put("unloadByOne", unloadByOne);
                try {
                    // Takes element [1] of each comma-separated preference. A value without a
                    // comma throws, and the catch leaves both unloadEmpCode and unloadTime out of
                    // the map.
                    String unloadEmpCode = TextUtils.isEmpty(empInfo) ? "" : empInfo.split(",")[1];
                    String unloadTime = TextUtils.isEmpty(timeInfo) ? "" : timeInfo.split(",")[1];
                    map.put("unloadEmpCode", unloadEmpCode);
                    map.put("unloadTime", unloadTime);
                } catch (Exception e) {
                    Log.e("HandoverTag","OMCSTaskModelImpl, feedbackTaskInfo catch " + e);
                }
                map.put("unloadFinishEmpCode", UserInfo.getEmpCode());
                // The finish timestamp is taken from the device clock at subscribe time.
                map.put("unloadFinishTime", System.currentTimeMillis());
                map.put("unloadFinishText", finishText);
                map.put("unloadVehicleCode", vehicleNos);
                map.put("expectWaybillCount", expectWaybillCount);
                map.put("expectBagCount", expectPkgCount);
                map.put("actualWaybillCount", actualWaybillCount);
                map.put("actualBagCount", actualPkgCount);
                String url = BuildConfigUtils.getHandoverUrl() + "handover/feedbackTaskInfo";
                ComRequestManager.sendPostHttpRequest(url,map,new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object response) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                
                    @Override
                    public void onSuccess(int code, List<ExtraBean> t, Object obj) {
                    
                    }
                
                    @Override
                    public void onFailed(int code, String errorCode, String errorMsg) {
                        errorCode = errorCode == null ? "" : errorCode;
                        errorMsg = errorMsg == null ? "" : errorMsg;
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * Sends employee info for a task and a container list. On success it emits true and completes
     * without reading the response.
     */
    @Override
    public Observable<Object> uploadEmpInfo2Scs(String requiredId, String notZoneAddr, int sceneType,
            List<String> containerList) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Exactly four keys are put, which matches the requested initial capacity.
                HashMap<String, Object> map = new HashMap<>(4);
                // The key is spelled "requiredId" here, unlike "requireId" in the other requests;
                // it goes on the wire as written.
                map.put("requiredId",requiredId);
                // Only null falls back to the current org code; an empty string is sent unchanged.
                map.put("notZoneAddr", notZoneAddr == null ? UserInfo.getOrgCode():notZoneAddr);
                // Sent as a string; for example, sceneType 3 becomes "3".
                map.put("sceneType", "" + sceneType);
                // The list reference is placed as it is; a null list is sent as a null value.
                map.put("containerNoList", containerList);
                String url = BuildConfigUtils.getHandoverUrl() + "taskEmpInfo/uploadEmpInfo2Scs";
                ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object response) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> t, Object obj) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String errorMsg) {
                        errorCode = errorCode == null ? "" : errorCode;
                        errorMsg = errorMsg == null ? "" : errorMsg;
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询卸车分拣批次
     */
    @Override
    public Observable<Object> querySortRouteLIst(List<String> taskCodeList) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                // The "vehicleNos" key carries the taskCodeList argument.
                map.put("vehicleNos", taskCodeList);
                map.put("orgCode", UserInfo.getOrgCode());
                // Uses the build-unit base URL instead of the handover base URL used by every
                // other request in this class.
                String url = BuildConfigUtils.getBuildUnitUrl() + "deptCodeAndDistributeCode/getUnloadLargeSortBatch";
                ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object response) {
                        // The raw response object is emitted without conversion, so subscribers
                        // must parse it themselves.
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                        // After completion, the subscriber is unsubscribed if it is still
                        // subscribed; the same is done after onError below.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> t, Object obj) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String errorMsg) {
                        errorCode = errorCode == null ? "" : errorCode;
                        errorMsg = errorMsg == null ? "" : errorMsg;
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

}
