/*
 * Drives the vehicle-seal screen through three requests: a check on whether a seal code can be
 * locked, the seal request itself, and the completion of the seal task with one gather record per
 * lock. Each request turns the view's busy state on before sending and turns it off in its
 * callbacks. Callbacks return early when the view is null or the activity is finishing. Seal
 * responses share a singleton interception flag with tryShowIntercept: when it is set, an
 * interception dialog runs, and if its callback reports no interception, the seal is sent again
 * with a force tag. OMCSVehicleTaskCache supplies the stop index and stores the seal response.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.SealCarResp;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromRequestUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockResp;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LockInfo;
import com.sf.leafnet.handover.bean.OmcsSealTaskReqBean;
import com.sf.leafnet.handover.bean.OmcsSealUnsealCompleteReqBean;
import com.sf.leafnet.handover.presenter.intfc.OmcsSealVehicleConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.view.OmcsSealVehicleActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OmcsSealVehiclePresenter extends BasePresenter<OmcsSealVehicleConstract.View> implements OmcsSealVehicleConstract.Presenter {
    @Override
    public void checkSealCodeLockable(String sealCode, String vehicleId) {
        // Every callback path sets this back to false, except the early return for a missing or
        // finishing view.
        mView.onSetRequest(true);
        Map<String, String> map = new HashMap<>();
        map.put("lockCode", sealCode);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .checkSealCodeLockable(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<MaintainVirtualLockResp>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<MaintainVirtualLockResp> response) {
                // The view is cast to OmcsSealVehicleActivity, so a view of any other class throws
                // ClassCastException here.
                if (mView == null || ((OmcsSealVehicleActivity) mView).isFinishing()) {
                    return;
                }
                mView.onSetRequest(false);
                // The response body is not read: any success callback means lockable, and any
                // error means not lockable.
                mView.onCheckSealCodeLockableResult(sealCode, true);

            }

            @Override
            public void _onError(BaseException throwable) {
                if (mView == null || ((OmcsSealVehicleActivity) mView).isFinishing()) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onCheckSealCodeLockableResult(sealCode, false);
            }
        });
    }


    @Override
    public void vehicleSeal(OmcsSealTaskReqBean bean, boolean isForceIntercept) {
        mView.onSetRequest(true);
        Map<String, Object> map = new HashMap<>();
        map.put("requireId", bean.getRequireId());
        map.put("taskCodes", bean.getTaskCodes());
        map.put("lockCode", bean.getLockCode());
        map.put("loaderType", bean.getLoaderType());
        map.put("lineNo", bean.getLineNo());
        map.put("chinaPlateSerial", bean.getChinaPlateSerial());
        map.put("englishPlateSerial", bean.getEnglishPlateSerial());
        // notZoneAddr is only sent when it is non-empty, while the other fields are put even when
        // their values are null.
        if (!TextUtils.isEmpty(bean.getNotZoneAddr())) {
            map.put("notZoneAddr", bean.getNotZoneAddr());
        }
        // The stop index comes from the shared task cache, not from the bean.
        map.put("zoneStopIndex", OMCSVehicleTaskCache.getCurStopIndex());
        map.put("srcLng", bean.getSrcLng());
        map.put("srcLat", bean.getSrcLat());
        map.put("tailCargoCode", bean.getTailCargoCode());
        map.put("vehicleType", bean.getVehicleType());
        map.put("vehicleTemperatureInfo", bean.getVehicleTemperatureInfo());

        // The tag goes on a singleton and is only set when forcing; the retry from
        // tryShowIntercept is the caller here that passes true.
        if (isForceIntercept) {
            InterceptFromRequestUtils.INSTANCE.setForceTag("1");
        }

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .omcsVehicleSeal(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<SealCarResp>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<SealCarResp> response) {
                if (mView == null || ((OmcsSealVehicleActivity) mView).isFinishing()) {
                    return;
                }

                // This check runs on both success and error, before the busy state is cleared. The
                // screen stays busy until the interception callback clears it or the retried
                // request finishes.
                if (InterceptFromRequestUtils.INSTANCE.isHasInterceptFromRequest()) {
                    tryShowIntercept(bean);
                    return;
                }
                mView.onSetRequest(false);
                // A null body leaves any earlier cached seal response in place.
                if (response.getObj() != null) {
                    OMCSVehicleTaskCache.setSealCarResp(response.getObj());
                }
                // A null error tells the view the seal succeeded.
                mView.onVehicleSealResult(bean.getLockCode(), null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((OmcsSealVehicleActivity) mView).isFinishing()) {
                    return;
                }

                if (InterceptFromRequestUtils.INSTANCE.isHasInterceptFromRequest()) {
                    tryShowIntercept(bean);
                    return;
                }
                mView.onSetRequest(false);
                mView.onVehicleSealResult(bean.getLockCode(), e);
            }
        });
    }

    /**
     * Wraps the intercepted express number in a waybill bean and passes it, with the stored
     * intercept details, to the shared dialog helper. This requires mView to also be a
     * BaseActivity.
     */
    private void tryShowIntercept(OmcsSealTaskReqBean bean) {
        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(InterceptFromRequestUtils.INSTANCE.getInterceptExpressNo());
        rlsWaybillBean.setNumberBean(waybillEntity);
        InterceptFromServiceUtils.getInstance().tryShowIntercept((BaseActivity) mView, InterceptFromRequestUtils.INSTANCE.getInterceptInfo().getInterceptDetailList(),
                rlsWaybillBean, new InterceptFromServiceUtils.IInterceptCallBack() {
                    @Override
                    public void isIntercept(boolean isIntercept) {
                        // The stored interception info is cleared before branching, so a retried
                        // seal does not reuse the old details.
                        InterceptFromRequestUtils.INSTANCE.clearOnlineInfo();
                        if (isIntercept) {
                            // On interception only the busy state is cleared, and no seal result
                            // reaches the view.
                            mView.onSetRequest(false);
                        } else {
                            // Not intercepted: resend the seal request with the force tag set
                            vehicleSeal(bean, true);
                        }
                    }
                });
    }

    @Override
    public void completeSealTask(OmcsSealUnsealCompleteReqBean bean, List<LockInfo> lockInfoList, HandoverGatherInfo handoverGatherInfo) {
        mView.onSetRequest(true);
        Map<String, Object> map = new HashMap<>();
        map.put("parentTaskNo", bean.getParentTaskNo());
        map.put("opType", bean.getOpType());
        map.put("unlockFlag", bean.getUnlockFlag());
        map.put("loaderType", bean.getLoaderType());
        map.put("plateNumber", bean.getPlateNumber());
        map.put("vehicleDoorCount", bean.getVehicleDoorCount());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .completeSealUnseal(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> response) {
                if (mView == null || ((OmcsSealVehicleActivity) mView).isFinishing()) {
                    return;
                }
                mView.onSetRequest(false);
                // A null body is treated as false. The single handoverGatherInfo is changed and
                // reported once per lock: for locks A and B it reports close_car_code A, then B,
                // each time with the same result.
                boolean success = Boolean.TRUE.equals(response.getObj());
                // With a null or empty lock list, no gather record is sent, but the view is still
                // told the result.
                if (lockInfoList != null && !lockInfoList.isEmpty()) {
                    for (LockInfo lockInfo : lockInfoList) {
                        handoverGatherInfo.setClose_car_code(lockInfo.getLockCode());
                        handoverGatherInfo.setResult(success ? "1" : "0");
                        HandoverGatherUtils.getInstance().onHandoverVehicleSeal(handoverGatherInfo);
                    }
                }
                // Only a body whose Boolean value is true reports success.
                mView.onCompleteSealTaskResult(success, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((OmcsSealVehicleActivity) mView).isFinishing()) {
                    return;
                }
                // The base subscriber's error handling runs first, which the success path never
                // calls.
                super._onError(e);
                mView.onSetRequest(false);

                if (lockInfoList != null && !lockInfoList.isEmpty()) {
                    for (LockInfo lockInfo : lockInfoList) {
                        handoverGatherInfo.setClose_car_code(lockInfo.getLockCode());
                        handoverGatherInfo.setResult("0");
                        // Reason and error code are set only on this path. They stay on the shared
                        // gather object that the caller passed in.
                        handoverGatherInfo.setReason("4");
                        handoverGatherInfo.setError_code(e.getErrCode());
                        HandoverGatherUtils.getInstance().onHandoverVehicleSeal(handoverGatherInfo);
                    }
                }

                // The BaseException is forwarded so the view can show why completion failed.
                mView.onCompleteSealTaskResult(false, e);
            }
        });
    }
}
