/*
 * Runs the network calls of the vehicle unseal flow and hands each result back to the contract's
 * view. Each method builds a request map from its arguments, sends it through a Retrofit service
 * from RetrofitManager, and answers in a subscriber that calls one view callback. The seal check,
 * unseal and complete methods set the view's busy flag before sending, and clear it only while the
 * view is non-null and its activity is not finishing. The temperature and photo queries skip both
 * the flag and that check. Unseal reads the current stop index from OMCSVehicleTaskCache and, on
 * success, passes the returned lock data to VehicleTaskUtils.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.UisqsBean;
import com.sf.basebiz.bean.UisqsBeanResp;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.electroniclock.bean.CheckIfLockAvailableRes;
import com.sf.leafnet.electroniclock.bean.LockUploadCompleteBean;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LockInfo;
import com.sf.leafnet.handover.bean.OmcsSealUnsealCompleteReqBean;
import com.sf.leafnet.handover.bean.OmcsUnsealTaskReqBean;
import com.sf.leafnet.handover.presenter.intfc.OmcsUnsealVehicleConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * At runtime the view must be a BaseScanActivity, because the callbacks cast mView to it to call
 * isFinishing.
 */
public class OmcsUnsealVehiclePresenter extends BasePresenter<OmcsUnsealVehicleConstract.View> implements OmcsUnsealVehicleConstract.Presenter {

    /**
     * 校验封条是否可解封
     */
    @Override
    public void checkSealCodeUnlockable(String sealCode, String parentTaskNo) {
        // Both callbacks below clear this flag, but only when the view is still attached and not
        // finishing.
        mView.onSetRequest(true);
        Map<String, String> map = new HashMap<>();
        map.put("lockCode", sealCode);
        map.put("parentTaskNo", parentTaskNo);
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .checkSealCodeUnlockable(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<CheckIfLockAvailableRes>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<CheckIfLockAvailableRes> t) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.onSetRequest(false);
                            // A missing obj counts the same as an obj that reports unavailable: a
                            // body with a null obj gives available = false.
                            boolean available = t.getObj() != null && t.getObj().isAvailable();
                            mView.onCheckSealCodeUnlockableResult(sealCode, available);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.onSetRequest(false);
                            // An error is reported as "not unlockable" for the same seal code, and
                            // the exception itself is not passed to the view.
                            mView.onCheckSealCodeUnlockableResult(sealCode, false);
                        }
                    }
                });
    }

    /**
     * 车辆解封
     */
    @Override
    public void vehicleUnseal(OmcsUnsealTaskReqBean reqBean) {
        mView.onSetRequest(true);
        Map<String, Object> map = new HashMap<>();
        map.put("requireId", reqBean.getRequireId());// 任务号
        map.put("taskCodes", reqBean.getTaskCodes());// 任务号
        map.put("lockCode", reqBean.getLockCode());
        map.put("loaderType", reqBean.getLoaderType());
        map.put("chinaPlateSerial", reqBean.getChinaPlateSerial());
        // These two keys are added only while the switch is on; otherwise they are left out of the
        // body entirely.
        if(CheckOpenUtils.getInstance().getUnloadLargeRouteSortSwitch()){
            map.put("orgCodeType", reqBean.getOrgCodeType());
            map.put("lineSrcZone", reqBean.getLineSrcZone());
        }
        // Null or empty optional strings are left out rather than sent as empty values, and the
        // two batch codes below follow the same rule.
        if(!TextUtils.isEmpty(reqBean.getNotZoneAddr())){
            map.put("notZoneAddr", reqBean.getNotZoneAddr());
        }
        // The stop index comes from the shared task cache, not from reqBean, so the cache must
        // already hold the current stop when this runs.
        map.put("zoneStopIndex", OMCSVehicleTaskCache.getCurStopIndex()); // 当前站点序号
        if (!TextUtils.isEmpty(reqBean.getBatchCode())) {
            map.put("batchCode", reqBean.getBatchCode()); // 批次号
        }
        if (!TextUtils.isEmpty(reqBean.getNewBatchCode())) {
            map.put("newBatchCode", reqBean.getNewBatchCode()); // 新批次号
        }
        map.put("vehicleType", reqBean.getVehicleType());// 车型
        map.put("vehicleTemperatureInfo", reqBean.getVehicleTemperatureInfo()); // 车辆温度
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .omcsVehicleUnSeal(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<LockUploadCompleteBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<LockUploadCompleteBean> t) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.onSetRequest(false);
                            // A successful response with no obj is still reported as a failure,
                            // using an exception built from two empty strings, so the view takes
                            // its error path.
                            if(t.getObj() == null){
                                mView.onVehicleUnsealResult(reqBean.getLockCode(), new BaseException("", ""));
                            }else {
                                // The returned lock data goes to VehicleTaskUtils under this type
                                // string before the view is told, and a null exception tells the
                                // view the unseal succeeded.
                                VehicleTaskUtils.updateLockInfoList(t.getObj(), "btLock_Type_handover_omcs");
                                mView.onVehicleUnsealResult(reqBean.getLockCode(), null);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.onSetRequest(false);
                            // The lock code from the request is echoed back so the view can match
                            // the result to the seal it scanned.
                            mView.onVehicleUnsealResult(reqBean.getLockCode(), e);
                        }
                    }
                });
    }

    /**
     * 完成解封任务接口
     *
     * @param lockInfoList
     * @param gatherInfo
     */
    @Override
    public void completeUnsealTask(OmcsSealUnsealCompleteReqBean bean, List<LockInfo> lockInfoList, HandoverGatherInfo gatherInfo) {
        mView.onSetRequest(true);
        Map<String, Object> map = new HashMap<>();
        map.put("parentTaskNo", bean.getParentTaskNo());
        map.put("opType", bean.getOpType());
        map.put("unlockFlag", bean.getUnlockFlag());
        map.put("loaderType", bean.getLoaderType());
        map.put("plateNumber", bean.getPlateNumber());
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .completeSealUnseal(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> t) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.onSetRequest(false);
                            // Boolean.TRUE.equals also turns a null obj into false, so an empty
                            // body is recorded with result "0".
                            boolean success = Boolean.TRUE.equals(t.getObj());
                            // Writes one gather record per lock, reusing and overwriting the same
                            // gatherInfo each time: two locks give two onHandoverVehicleUnSeal
                            // calls, each with its own lock code. gatherInfo must be non-null
                            // whenever the list has entries.
                            if (lockInfoList != null && !lockInfoList.isEmpty()) {
                                for (LockInfo lockInfo : lockInfoList) {
                                    gatherInfo.setClose_car_code(lockInfo.getLockCode());
                                    gatherInfo.setResult(success ? "1" : "0");
                                    HandoverGatherUtils.getInstance().onHandoverVehicleUnSeal(gatherInfo);
                                }
                            }
                            // Only a body whose Boolean value is true reports success.
                            mView.onCompleteUnsealTaskResult(success, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // The base subscriber's error handling runs only on this path, and
                            // only while the view is still live.
                            super._onError(e);
                            mView.onSetRequest(false);
                            if (lockInfoList != null && !lockInfoList.isEmpty()) {
                                for (LockInfo lockInfo : lockInfoList) {
                                    gatherInfo.setClose_car_code(lockInfo.getLockCode());
                                    gatherInfo.setResult("0");
                                    // Failure records carry result "0" and reason "4". The success
                                    // path above never sets a reason, so gatherInfo keeps whatever
                                    // reason it already had.
                                    gatherInfo.setReason("4");
                                    HandoverGatherUtils.getInstance().onHandoverVehicleUnSeal(gatherInfo);
                                }
                            }
                            mView.onCompleteUnsealTaskResult(false, e);

                        }
                    }
                });
    }

    /**
     * 车辆温度信息查询
     * @param vehicleNo
     */
    @Override
    public void queryTemperatureInfoByCar(String vehicleNo) {
        HashMap<String, Object> map = new HashMap<>();
        // Asks for the last ten minutes: 10 * 60 * 1000 = 600000 ms before now, up to now, both in
        // epoch milliseconds.
        long startTime =System.currentTimeMillis()-10 * 60 * 1000;//10分钟前
        long endTime = System.currentTimeMillis(); //当前时间
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        map.put("vehicleNo", vehicleNo);
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryTemperatureInfoByCar(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<ColdTemperatureInfoRes>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<ColdTemperatureInfoRes> t) {
                        // obj is passed on as it is, possibly null, with a null error. This method
                        // does not toggle the busy flag or check isFinishing before calling mView.
                        mView.showQueryTempInfoByCar(t.getObj(), null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // On failure the view receives no data and the exception, so it can tell
                        // an error apart from an empty result.
                        mView.showQueryTempInfoByCar(null, e);
                    }
                });
    }

    /**
     * 查询图片地址
     */
    @Override
    public void queryHighValuePhoto(List<String> awbList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("awbList", awbList);
        // The image type and net type are fixed for every query. The call goes to the common
        // service URL, not the handover URL used by the other methods.
        map.put("imageType","167");
        map.put("netType", 1);
        String commonUrl = BuildConfigUtils.getCommonUrl();
        RetrofitManager.getInstance()
                .getCommonUrlRetrofit(CommonNetworkService.class, commonUrl)
                .queryUisqsImages(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<UisqsBeanResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<UisqsBeanResp> bean) {
                        // Collects each image's file URL in response order. An empty images list
                        // gives an empty URL list rather than the no-pictures error.
                        if(bean!=null&&bean.getObj()!=null &&bean.getObj().getImages()!=null){
                            List<String> list = new ArrayList<>();
                            for(UisqsBean uisqsBean : bean.getObj().getImages()){
                                list.add(uisqsBean.getFileUrl());
                            }
                            mView.queryHighValuePhotoResult(list,null);
                        }else{
                            // A missing body, obj or images list is reported as an error carrying
                            // the localized no-pictures message, with no URL list.
                            mView.queryHighValuePhotoResult(null,new BaseException(
                                    UiUtils.getString(R.string.no_pics_data)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Transport or server errors reach the view unchanged, with a null list.
                        mView.queryHighValuePhotoResult(null,e);
                    }
                });
    }
}
