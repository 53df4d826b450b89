/*
 * Drives a vehicle-seal form by sorting each scanned or typed value into a seal code or a licence
 * plate, treating the form as complete only when every field is non-blank, and sending one seal
 * request through the model on confirmation. acquireVehicleCode supplies the vehicle code from the
 * launching intent, and judgeQrCode records whether each value was scanned or typed.
 * confirmSealVehicle first builds a tracking map. Its callbacks then add the outcome to that same
 * map and also send a separate gather record, so the map has to exist before any reply arrives.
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
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EdtAutomaticView;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.VehicleSealRequestBean;
import com.sf.leafnet.handover.model.impl.VehicleCommonModel;
import com.sf.leafnet.handover.model.intfc.IVehicleCommonModel;
import com.sf.leafnet.handover.presenter.intfc.VehicleSealConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

public class VehicleSealPresenter extends BasePresenter<VehicleSealConstract.View> implements VehicleSealConstract.Presenter {
    /**
     * Prefix for every log line here, all of which are written under the shared "HandoverTag" tag.
     */
    private static final String TAG = "VehicleSealPresenter";
    /**
     * Passed as both name arguments to each SfGatherUtils.trackEvent call.
     */
    private static final String SF_NAME = "VSealP";
    /**
     * Vehicle code from the intent's "scan_code" extra, sent in the request and written into both
     * tracking records.
     */
    private String mVehicleCode;
    /**
     * Model that posts the seal request; it is created in the constructor and never replaced.
     */
    private IVehicleCommonModel<VehicleSealRequestBean> mSealModel;
    /**
     * Plate entry type, "1" or "2" as set by judgeQrCode; it stays null until a plate is accepted
     * and goes into the tracking map as it stands.
     */
    private String mVehicleCodeType;
    /**
     * Seal-code entry type under the same rule; a rejected or repeated code leaves both entry
     * types unchanged.
     */
    private String mSealCodeType;
    /**
     * Tracking properties for the current confirmation: a new map per confirmSealVehicle call,
     * later extended with the outcome by completeSealResultMap.
     */
    private HashMap<String, String> mCompleteSealMap;

    /**
     * Starting mVehicleCode at "" means the request carries "" rather than null if
     * acquireVehicleCode is never called.
     */
    public VehicleSealPresenter() {
        mSealModel = new VehicleCommonModel();
        mVehicleCode = "";
    }

    @Override
    public void acquireVehicleCode(Intent intent) {
        // A null intent keeps the previous code, while an intent without the "scan_code" extra
        // sets it to null.
        if (intent != null) {
            mVehicleCode = intent.getStringExtra("scan_code");
            Log.i("HandoverTag", TAG + "---mVehicleCode:" + mVehicleCode);
        }
    }

    @Override
    public void judgeQrCode(String code, boolean isHandClick) {
        // When RepeatScanUtils reports the code as a repeat, the method returns with no sound,
        // toast or field update.
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        // entry type: "2" when typed by hand, "1" when scanned
        if (HandoverStringUtil.isSealVehicleCode(code)) {
            mSealCodeType = isHandClick ? "2" : "1";
            Log.i("HandoverTag", TAG + "--seal vehicle code:" + code);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mView.setSealVehicleValue(code);
        } else if (HandoverStringUtil.judgeLicencePlate(code)) {
            mVehicleCodeType = isHandClick ? "2" : "1";
            Log.i("HandoverTag", TAG + "--seal vehicle license:" + code);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mView.setVehicleLicenceValue(code);
        } else {
            // A value matching neither rule changes no field and no entry type; it only shows the
            // hint toast and plays the error sound.
            Log.i("HandoverTag", TAG + "--the scan result is not valid");
            ToastUtil.showToast(R.string.vehicle_seal_act_scan_code_hint);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    /**
     * Returns false as soon as one field is blank; an empty content array passes the loop and
     * gives true.
     */
    @Override
    public boolean canClickButton(EdtAutomaticView edtAutomaticView) {
        String[] results = edtAutomaticView.getEdtContent();
        for (String result : results) {
            if (!StringUtil.isNotBlank(result)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends one seal request built from the user's organisation and employee codes, the form
     * values and mVehicleCode, then reports the outcome to the view, to SfGatherUtils tracking and
     * to HandoverGatherUtils.
     */
    @Override
    public void confirmSealVehicle(final String sealCode, final String plateNo, final String loadRate) {
        // This has to run before the request, because both callbacks put result keys into
        // mCompleteSealMap; on a first call without it that map would still be null.
        completeSealMap(sealCode, plateNo, loadRate);
        VehicleSealRequestBean requestBean = new VehicleSealRequestBean();
        requestBean.setDeptCode(UserInfo.getOrgCode());
        requestBean.setOperateEmpCode(UserInfo.getEmpCode());
        requestBean.setLoadRate(loadRate);
        requestBean.setVehicleCode(mVehicleCode);
        requestBean.setVehicleLicence(plateNo);
        requestBean.setSealVehicleCode(sealCode);
        // The progress shown here is cancelled only inside the callbacks, and only while the view
        // is still attached.
        mView.showProgress("");
        mSealModel.requestVehicleUrl(requestBean, "handover/sealVehicle", new ICallBack2() {
            @Override
            public void onSuccess(int what, List<ExtraBean> extraBeanList, Object result) {

            }

            @Override
            public void onSuccess(int what, Object result) {
                // This guard covers only the view work; the gather record below is sent even after
                // the view has gone.
                if (mView != null) {
                    mView.cancelProgress();
                    Log.i("HandoverTag", TAG + "--- result:" + result);
                    // Success needs a Boolean true. A null, a false, or a non-Boolean reply such
                    // as the String "true" takes the failure branch and records "0".
                    if (result instanceof Boolean && (Boolean) result) {
                        completeSealResultMap("1", "", "");
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                        mView.sealVehicleSuccess();
                    } else {
                        completeSealResultMap("0", "", "");
                        mView.showToast("", R.string.vehicle_seal_act_seal_vehicle_failed);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                    }
                }
                // Gathering records "1" only for a Boolean true reply, otherwise "0". Both callers
                // pass "0" for promptlyClose.
                gatherVehicleSeal(sealCode, plateNo, loadRate,
                        (result instanceof Boolean && (Boolean) result) ? "1" : "0", "", "", "0");
            }

            @Override
            public void onFailed(int what, String code, String message) {
                // A network failure records "0" together with the server's code and message in
                // both tracking records, even when the view is detached.
                completeSealResultMap("0", code, message);
                gatherVehicleSeal(sealCode, plateNo, loadRate, "0", message, code, "0");
                if (mView != null) {
                    mView.cancelProgress();
                    mView.showToast(message, 0);
                }
                Log.e("HandoverTag", TAG + "--errorCode:" + code + "--msg:" + message);
            }
        });
    }

    /**
     * Builds a fresh map of operator, seal code, vehicle code, plate, load rate and both entry
     * types, then sends it as event "DeliverDWFC_001".
     */
    private void completeSealMap(String sealCode, String plateNo, String loadRate) {
        mCompleteSealMap = new HashMap<>();
        mCompleteSealMap.put("opreater_dept", UserInfo.getOrgCode());
        mCompleteSealMap.put("opreater_no", UserInfo.getEmpCode());
        mCompleteSealMap.put("close_car_code", sealCode);
        mCompleteSealMap.put("car_label", mVehicleCode);
        mCompleteSealMap.put("close_car_code_enter_type", mSealCodeType);
        mCompleteSealMap.put("plate_no", plateNo);
        mCompleteSealMap.put("plate_no_type", mVehicleCodeType);
        mCompleteSealMap.put("Loading_rate", loadRate);
        // The assignment inside the argument replaces mCompleteSealMap with the map returned by
        // addBasePropertyGather, so later result keys go into that returned map.
        SfGatherUtils.trackEvent("DeliverDWFC_001", SF_NAME, SF_NAME,
                mCompleteSealMap = SfGatherUtils.addBasePropertyGather(mCompleteSealMap));
    }

    /**
     * Adds the outcome ("1" or "0"), the error code and the reason to the map from completeSealMap
     * and sends it as event "DeliverDWFC_002".
     */
    private void completeSealResultMap(String result, String code, String msg) {
        mCompleteSealMap.put("result", result);
        mCompleteSealMap.put("error_code", code);
        mCompleteSealMap.put("reason", msg);
        SfGatherUtils.trackEvent("DeliverDWFC_002", SF_NAME, SF_NAME, mCompleteSealMap);
    }

    /**
     * Lock, task, demand and deliver fields are set to empty strings; only the seal code, vehicle
     * code, plate, load rate and outcome fields carry values.
     */
    private void gatherVehicleSeal(String sealCode, String plateNo, String loadRate, final String result, final String reason, final String errorCode, String promptlyClose) {
        HandoverGatherInfo info = new HandoverGatherInfo();
        info.setDemand_id("");
        info.setLock_code("");
        info.setLock_MAC_address("");
        info.setTask_type("");
        info.setTask_id("");
        info.setTask_code("");
        info.setDeliver_code("");
        info.setClose_car_code(sealCode);
        info.setCar_label(mVehicleCode);
        info.setCar_no(plateNo);
        info.setLoading_rate(loadRate);
        info.setResult(result);
        info.setReason(reason);
        info.setError_code(errorCode);
        info.setPromptly_close(promptlyClose);
        HandoverGatherUtils.getInstance().onHandoverVehicleSeal(info);
    }
}
