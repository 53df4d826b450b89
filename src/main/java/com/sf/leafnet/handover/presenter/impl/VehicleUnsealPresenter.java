/*
 * Unseals a vehicle. The vehicle code is read from the launching intent. Each scanned code that
 * passes the repeat-scan and seal-code checks is sent to the unseal endpoint, and the view is
 * either told of success or shown a failure toast. acquireVehicleCode must run before parseCode,
 * since the request and all tracking data use the stored vehicle code. Tracking is done in two
 * stages through a shared map: parseCode starts it with operator and seal data, and the response
 * handler adds the result fields and sends a second event. A separate gather record is reported
 * after the view is updated.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.content.Intent;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.VehicleUnsealRequestBean;
import com.sf.leafnet.handover.model.impl.VehicleCommonModel;
import com.sf.leafnet.handover.model.intfc.IVehicleCommonModel;
import com.sf.leafnet.handover.presenter.intfc.VehicleUnsealConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 实现扫描封车二维码，向后台发送请求，由后台控制解封
 * 接口路径：handover/unsealVehicle
 */
public class VehicleUnsealPresenter extends BasePresenter<VehicleUnsealConstract.View> implements VehicleUnsealConstract.Presenter {
    /**
     * Passed twice to each trackEvent call.
     */
    private static final String SF_NAME = "VUnsealP";
    private static final String TAG = "VehicleUnsealPresenter";
    /**
     * 从intent获取的车辆标签
     */
    private String mVehicleCode = "";
    /**
     * Posts the unseal request to the given path and reports back through an ICallBack2.
     */
    IVehicleCommonModel<VehicleUnsealRequestBean> mUnsealModel = new VehicleCommonModel();
    private Map<String, String> mResultMap;
    /**
     * Rebuilt on each accepted scan, then extended by the response handler with result fields.
     */
    private HashMap<String, String> mFinishMap;


    /**
     * 获取车辆二维码
     *
     * @param intent
     */
    @Override
    public void acquireVehicleCode(Intent intent) {
        // Without an intent the previous code, initially empty, is kept; a missing extra leaves
        // the code null.
        if (intent != null) {
            mVehicleCode = intent.getStringExtra("scan_code");
            Log.i("HandoverTag", TAG + "---mVehicleCode:" + mVehicleCode);
        }
    }

    @Override
    public void parseCode(String qrCode, boolean isScanInput) {
        //防重复扫描
        if (RepeatScanUtils.isRepeatScan(qrCode)) {
            // A repeat scan is dropped with no sound or message.
            return;
        }
        if (HandoverStringUtil.isSealVehicleCode(qrCode)) {
            // Scanner input is recorded as entry type "2", other input as "1"; this first tracking
            // event is sent before the request starts.
            finishUnsealVehicleMap(qrCode, mVehicleCode, isScanInput ? "2" : "1");
            requestUnsealUrl(qrCode);
        } else {
            Log.i("HandoverTag", TAG + "--the code is not seal code");
            ToastUtil.showToast(R.string.vehicle_unseal_act_scan_right_seal_code);
            //没扫成功提示
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,false);
        }
    }

    /**
     * 发URL请求到后台，根据后台返回的状态，来判断该车是否解封
     *
     * @param qrCode 需要解封的车封条编码
     */
    public void requestUnsealUrl(final String qrCode) {
        // The request carries the operator's org and employee codes from the session, the scanned
        // seal code, and the vehicle code from the intent.
        VehicleUnsealRequestBean request = new VehicleUnsealRequestBean();
        request.setDeptCode(UserInfo.getOrgCode());
        request.setOperateEmpCode(UserInfo.getEmpCode());
        request.setSealVehicleCode(qrCode);
        request.setVehicleCode(mVehicleCode);
        // Progress is shown before the call and hidden in both outcomes, but only while the view
        // is still alive.
        mView.showProgress("");
        mUnsealModel.requestVehicleUrl(request, "handover/unsealVehicle", new ICallBack2() {
            @Override
            public void onSuccess(int retCode, Object data) {
                Log.i("HandoverTag", TAG + "--result:" + data);
                // The vehicle counts as unsealed only when data is a Boolean true; any other value
                // counts as failure and its string form becomes the reason, so data "busy" gives
                // result "0" with reason "busy".
                boolean isUnseal = data instanceof Boolean;
                if (isUnseal && (Boolean) data) {
                    // The result event is sent before the view check, so it is recorded even if
                    // the screen has closed.
                    unsealVehicleResultMap("1", "", "");
                } else {
                    unsealVehicleResultMap("0", String.valueOf(data), "");
                }
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    if (isUnseal && (Boolean) data) {
                        //声音
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS,true,false);
                        mView.unsealVehicleSuccess(mVehicleCode);
                    } else {
                        ToastUtil.showToast(R.string.vehicle_unseal_act_unseal_vehicle_failed);
                        //声音;
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,false);
                    }
                    mView.cancelProgress();
                    if (isUnseal && (Boolean) data) {
                        // The gather record mirrors the tracking result: "1" with no reason on
                        // success, "0" with the response text otherwise.
                        gatherVehicleUnSeal(qrCode, "1", "");
                    } else {
                        gatherVehicleUnSeal(qrCode, "0", String.valueOf(data));
                    }
                }

            }

            @Override
            public void onSuccess(int retCode, List<ExtraBean> extra, Object data) {

            }

            @Override
            public void onFailed(int retCode, String errorCode, String msg) {
                Log.e("HandoverTag", TAG + "--errorCode:" + errorCode + "--msg:" + msg);
                // The failure event records the server message and error code, while the toast
                // shows a fixed local text instead.
                unsealVehicleResultMap("0", msg, errorCode);
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    ToastUtil.showToast(R.string.vehicle_unseal_act_unseal_vehicle_failed);
                    mView.cancelProgress();
                    gatherVehicleUnSeal(qrCode, "0", msg);
                }
            }
        });
    }

    /**
     * A fresh map per scan keeps fields from an earlier scan's result out of the new events; base
     * properties are merged in before the first event is sent.
     */
    private void finishUnsealVehicleMap(String closeCarCode, String carLabel, String closeCarCodeEnterType) {
        mFinishMap = new HashMap<>();
        mFinishMap.put("opreater_dept", UserInfo.getOrgCode());//操作部
        mFinishMap.put("opreater_no", UserInfo.getEmpCode());//操作人员
        mFinishMap.put("close_car_code", closeCarCode);//封条号
        mFinishMap.put("car_label", carLabel);//车辆标签
        mFinishMap.put("close_car_code_enter_type", closeCarCodeEnterType);//封条码录入方式
        mFinishMap = SfGatherUtils.addBasePropertyGather(mFinishMap);
        SfGatherUtils.trackEvent("DeliverDWJFC_001", SF_NAME, SF_NAME, mFinishMap);
    }

    /**
     * Adds result, reason and error code to the map created at scan start and sends the second
     * event, so finishUnsealVehicleMap must have run first.
     */
    private void unsealVehicleResultMap(String result, String failCause, String errorCode) {
        mFinishMap.put("result", result);
        mFinishMap.put("reason", failCause);
        mFinishMap.put("error_code", errorCode);
        SfGatherUtils.trackEvent("DeliverDWJFC_002", SF_NAME, SF_NAME, mFinishMap);
    }

    /**
     * 车辆解封
     */
    private void gatherVehicleUnSeal(String sealCode, String result, String failCause) {
        // Only vehicle label, seal code, result and reason carry data; the lock, task and route
        // fields are sent empty.
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setCar_label(mVehicleCode); //车辆标签
        gatherInfo.setClose_car_code(sealCode);  //封条码
        gatherInfo.setLock_code("");      //电子锁编号
        gatherInfo.setLock_MAC_address(""); //电子锁mac
        gatherInfo.setTask_type("");         //任务类型
        gatherInfo.setDemand_id("");     //需求ID
        gatherInfo.setTask_id("");      //任务ID
        gatherInfo.setTask_code("");    //任务编号
        gatherInfo.setDeliver_code(""); //DeliverList表码
        gatherInfo.setRoute_code("");   //网点代码
        gatherInfo.setResult(result);  //结果（成功|失败）
        gatherInfo.setReason(failCause); //失败原因
        //上报车辆解封采集数据
        HandoverGatherUtils.getInstance().onHandoverVehicleUnSeal(gatherInfo);
    }

}
