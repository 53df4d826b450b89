/*
 * Turns each scanned or typed code on the handover scan screen into a backend lookup, then hands
 * the result to the screen or to helper utilities. parseQrCode is the entry point. It drops
 * repeats, reads JSON employee payloads, classifies the code with
 * HandoverStringUtil.judgeScanCode, and then branches to a DDS vehicle-task query, an OMCS
 * load/unload query, a KC query, a heavy-warehouse query or an employee check. The static
 * HandoverScanActivity.canScan flag is cleared when a scan starts and set back on error paths and
 * in most result callbacks, so the screen can block new scans meanwhile. The analytics maps, scan
 * time and input type are filled by parseQrCode before any query and read again by the later
 * callbacks and uploadGather. setBigSmallParams must run before parseQrCode for its task-type mode
 * to take effect.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.NormalCodeVerifyUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.UnloadTypeUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherBean;
import com.sf.leafnet.handover.bean.KcTaskRequestBean;
import com.sf.leafnet.handover.bean.KcTaskResponseBean;
import com.sf.leafnet.handover.bean.KcWaybillHttpWrappedBean;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.StorageWareUserBean;
import com.sf.leafnet.handover.bean.VehicleTaskResultBean;
import com.sf.leafnet.handover.model.impl.KcHandoverModelImpl;
import com.sf.leafnet.handover.model.impl.NewCarTaskImpl;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IKcHandoverModel;
import com.sf.leafnet.handover.model.intfc.INewCarTaskModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.HandoverScanConstract;
import com.sf.leafnet.handover.util.HandoverDdsUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverKcUtils;
import com.sf.leafnet.handover.util.HandoverOmcsUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.HeavyWarehouseUtils;
import com.sf.leafnet.handover.util.KcTaskUtils;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.leafnet.handover.view.HandoverScanActivity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卸车扫描界面中，扫描相关控制器
 */

public class HandoverScanPresenter extends BasePresenter<HandoverScanConstract.View> implements HandoverScanConstract.Presenter {

    /**
     * Serves the DDS task lookup, the older OMCS task query, lock lookup by require id, the
     * all-tasks query, the employee check and the heavy handover query.
     */
    private IVehicleTaskModel vehicleTaskModel = new VehicleTaskImpl();

    /**
     * Read only by queryTaskByLogo.
     */
    private INewCarTaskModel mNewCarTask = new NewCarTaskImpl();

    /**
     * Serves the three KC lookups: by seal code, by handover code (transport id) and by KC waybill
     * code.
     */
    private IKcHandoverModel mKcModel = new KcHandoverModelImpl();

    /**
     * Filled by acquireStringArray, which must run before a vehicle code is scanned; it is the
     * option list given to showChooseDialog for code type 1.
     */
    private List<String> mVehicleLogoArray; // 车辆logo 数组
    /**
     * Given to the view for every employee that is not 星管家 and on every failed employee check;
     * acquireStringArray may replace it with a smaller copy, depending on two permission switches.
     */
    private List<String> mEmpCodeArray; // 工号 数组
    private List<String> mEmpCodeArrayForXGJ; // 工号 数组 针对星管家
    private List<String> mEmpCodeArrayForKnight; // 针对武功骑士
    /**
     * Written once per parse by setGatherCommonInfo and stamped onto every gather bean by
     * uploadGather, so callbacks that arrive later still carry the time of the scan that started
     * them.
     */
    private String mScanTime; // 扫码时间
    /**
     * Uses a different code set from the enter_type analytics field: inputMap writes "2" or "1"
     * for the same boolean, while this field holds "2" or "3".
     */
    private String mInputType; // "输入方式" "2"：手工录入；"3"：PDA
    /**
     * Rebuilt by inputMap for each classified scan and then completed by inputResultMap with
     * result, reason and error code. Because it is shared, a callback that arrives late reports
     * against whichever scan built the map last.
     */
    private HashMap<String, String> mInputMap;
    /**
     * Holds the same operator and code fields as mInputMap but gets no event when it is built;
     * operateGatherMap later adds the chosen operation and sends it.
     */
    private HashMap<String, String> mOperateMap;

    private String mCodeType;

    /**
     * Passed as both the page argument and the name argument of every trackEvent call in this
     * class.
     */
    private static final String SF_NAME = "HandoverScanP";

    private static final String TAG = "HandoverScanPresenter";

    /**
     * Set only by setBigSmallParams and copied into OMCSVehicleTaskCache after a successful OMCS
     * query, and only when it is not blank.
     */
    private String mPlatformNo;
    /**
     * 0 (the field default) keeps the normal flow. 1 or 2 switches parseQrCode to an OMCS-only
     * mode, where an OMCS result is accepted only if it has load tasks (1) or unload tasks (2).
     */
    private int mGetTaskType;

    @Override
    public void acquireStringArray() {
        // The default list is loaded first, so the field is set even when the department type is
        // not "3" and the switch returns a value other than 0, 1 or 2.
        mVehicleLogoArray = Arrays.asList(UiUtils.getResources().getStringArray(R.array.vehicle_logo_array));
        // The department-size check comes before the sort-unload switch, so for type "3" the
        // switch is never read and the default list is adjusted with the vehicle-unload label
        // instead.
        if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
            mVehicleLogoArray = UnloadTypeUtils.INSTANCE.updateChooseList(mVehicleLogoArray, UiUtils.getString(R.string.vehicle_unload));
        } else if (CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch() == 0) {
            // Switch 0 loads the same default array again, and 1 and 2 each pick a different
            // resource array. For example, 2 gives vehicle_logo_array_ext.
            mVehicleLogoArray = Arrays.asList(UiUtils.getResources().getStringArray(R.array.vehicle_logo_array));
        } else if (CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch() == 1) {
            mVehicleLogoArray = Arrays.asList(UiUtils.getResources().getStringArray(R.array.vehicle_logo_array_sort_unload));
        } else if (CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch() == 2) {
            mVehicleLogoArray = Arrays.asList(UiUtils.getResources().getStringArray(R.array.vehicle_logo_array_ext));
        }
        // The three employee arrays are loaded unchanged; only the general list is changed below
        // by the permission switches.
        mEmpCodeArray = Arrays.asList(UiUtils.getResources().getStringArray(R.array.emp_code_array));
        mEmpCodeArrayForXGJ = Arrays.asList(UiUtils.getResources().getStringArray(R.array.emp_code_array_xgj));
        mEmpCodeArrayForKnight = Arrays.asList(UiUtils.getResources().getStringArray(R.array.emp_code_array_knight));
        if (!PositionControl.isSwitchEntry("HANDOVER_2NDRECEIVESERVICE", false)) {//根据开关控制二级接驳 接货权限
            // Arrays.asList returns a fixed-size list whose remove throws
            // UnsupportedOperationException when the element is present, so the list is copied
            // into an ArrayList before any entry is removed.
            mEmpCodeArray = new ArrayList<>(mEmpCodeArray);
            mEmpCodeArray.remove(UiUtils.getString(R.string.second_feeder_shipment));
        }
        if (!PositionControl.isSwitchEntry("HANDOVER_2NDSENDSERVICE", false)) {//根据开关控制二级接驳 发货权限
            // Each switch copies the list again, so the two removals work the same whether or not
            // the first one ran.
            mEmpCodeArray = new ArrayList<>(mEmpCodeArray);
            mEmpCodeArray.remove(UiUtils.getString(R.string.second_feeder_deliver));
        }
    }

    /**
     * 解析码，发起不同状态码的请求，发起前做valid校验，如果本次扫描为防重复请求，不做任何处理
     */
    @Override
    public void parseQrCode(String qrCode, boolean inputType) {
        // Blocks further scans while this one is being handled; every early return in this method
        // that ends the scan sets the flag back first.
        HandoverScanActivity.canScan = false;
        // A repeated code is dropped with no sound, no toast and no analytics, and scanning is
        // unblocked straight away.
        if (RepeatScanUtils.isRepeatScan(qrCode)) {
            HandoverScanActivity.canScan = true;
            return;
        }

        // OMCS-only mode, set by setBigSmallParams with 1 or 2: only require-id (7) and lock (3)
        // codes are accepted. Everything else beeps and shows the scan-error toast, and the normal
        // flow below never runs.
        if (mGetTaskType == 1 || mGetTaskType == 2) {
            // Whitespace is stripped only for the classification. The value actually queried is
            // split from the raw qrCode on the next lines.
            String alterString = qrCode.replaceAll("\\s", "");
            alterString = alterString.replace("\n", "");
            int codeType = HandoverStringUtil.judgeScanCode(alterString);
            String codeInfo = HandoverStringUtil.splitQrCode(qrCode);
            if (codeType == 7) {
                // In this mode a lock code is sent as its split part, whereas the normal flow
                // below sends the whole deliverCode for type 3.
                getOMCSVehicleTask(codeInfo, 7);
            } else if (codeType == 3) {
                getOMCSVehicleTask(codeInfo, 3);
            } else {
                HandoverScanActivity.canScan = true;
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.handover_activity_scan_error_toast);
            }
            return;
        }

        Log.i("HandoverTag", "HandoverScanPresenter--- qrCode:" + qrCode);
        ((HandoverScanActivity) mView).mCurScanLockMac = "";
        BtLockExtCache.clear();
        // A blank code is rejected before any JSON parsing. It gets the error beep and toast, but
        // no gather bean is uploaded.
        if (!StringUtil.isNotBlank(qrCode)) {
            Log.i("HandoverTag", "HandoverScanPresenter--- the code is null");
            HandoverScanActivity.canScan = true;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.handover_activity_scan_error_toast);
            return;
        }
        // A cold-chain warehouse JSON payload ends the scan here. With a valid employee number the
        // view opens the store warehouse; on timeout the number has been emptied, so only the
        // timeout toast from the check is shown.
        StorageWareUserBean storageWareUserBean = checkIsFenxiaolenQR(qrCode, inputType);
        if (storageWareUserBean != null) {
            if (!TextUtils.isEmpty(storageWareUserBean.getEmployeeNo())) {
                mView.goToStoreWareHouse(storageWareUserBean.getEmployeeNo());
            }
            return;
        }
        // The second parse accepts any JSON with a non-empty employee number and system code. Its
        // employee number replaces the raw code, and the bean is passed on to the employee check.
        storageWareUserBean = checkStorageWareUser(qrCode, inputType);
        String deliverCode;
        if (storageWareUserBean != null) {
            deliverCode = storageWareUserBean.getEmployeeNo();
        } else {
            // A plain code goes through the waybill parser, and its waybill part becomes the code
            // that is classified and queried below.
            deliverCode = WayBillUtils.parseWayBill(qrCode).getWaybill();
        }

        // Scan time and input type must be set before any gather bean is uploaded, since
        // uploadGather copies them from these fields.
        setGatherCommonInfo(inputType);
        HandoverGatherBean handoverGatherBean = new HandoverGatherBean();

        handoverGatherBean.setDeliverCode(deliverCode);
        // Result "0" is preset because this bean is only uploaded on the rejection paths below;
        // success paths build their own beans.
        handoverGatherBean.setResult("0");
        // Cage-express, wine-box-prefixed and package numbers skip classification altogether and
        // fall to the rejection branch at the end.
        if (!HandoverStringUtil.isCageExpressCode(deliverCode) && !NormalCodeVerifyUtil.isPrefixWineBoxNo(deliverCode) && !WayBillUtils.isPackageNo(deliverCode)) {
            String alterString = deliverCode.replaceAll("\\s", "");
            // 首先去除换行符
            alterString = alterString.replace("\n", "");
            int codeType = HandoverStringUtil.judgeScanCode(alterString);
            Log.i("HandoverTag", "HandoverScanPresenter---codeType:" + codeType);
            // From the delivery or common-employee screens only an employee code (type 4) is
            // valid. Any other type is rejected with the ordinary error toast.
            if (mView.isFromDeliveryAct() || mView.isFromEmpCommonAct()) {
                // 如果是需要员工类型编码，但是扫描出其他类型编码，都做异常处理
                if (codeType == 4) {
                    getCheckResUser(deliverCode, storageWareUserBean);
                } else {
                    scanErrorCode(handoverGatherBean, false);
                }
            } else {
                // A vehicle code (type 1) whose split part is judged invalid gets a dedicated
                // dialog instead of the toast; the true flag passed to scanErrorCode selects that
                // dialog.
                if (codeType == 1
                        && HandoverStringUtil.isInvalidVehicleNo(HandoverStringUtil.splitQrCode(alterString))) {
                    scanErrorCode(handoverGatherBean, true);
                } else {
                    // The entry analytics event is sent before the switch, so every classified
                    // code is tracked even if its query later fails.
                    inputMap(deliverCode, codeType, inputType);

                    // Maps the classified type to a lookup: 16 heavy handover, 10 agent waybill,
                    // 12 and 15 KC, 1 vehicle, 2/14 task, 4 employee, 5/13 handover, 3 lock, 7
                    // OMCS require id; any other type is rejected.
                    switch (codeType) {
                        case 16:
                            processHeavyHandoverTask(deliverCode);
                            break;
                        case 10:
                            Log.i("HandoverTag", "HandoverScanPresenter---codeType: 代理运单");
                            scanWaybillShowDialog(deliverCode);
                            break;
                        case 12:
                            Log.i("HandoverTag", "HandoverScanPresenter---codeType: kc " + deliverCode);
                            // When getKcFunctionSwitch returns true, KC codes are refused exactly
                            // like unknown codes; the KC query runs only when it returns false.
                            if (CheckOpenUtils.getInstance().getKcFunctionSwitch()) {
                                HandoverScanActivity.canScan = true;
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                                ToastUtil.showToast(R.string.handover_activity_scan_error_toast);
                            } else {
                                // The empty seal code makes the KC gather bean record this code
                                // itself as the deliver code.
                                processKcHandover(deliverCode, "");
                            }
                            break;
                        case 15:
                            if (CheckOpenUtils.getInstance().getKcFunctionSwitch()) {
                                HandoverScanActivity.canScan = true;
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                                ToastUtil.showToast(R.string.handover_activity_scan_error_toast);
                            } else {
                                processKcWaybillHandoverTask(deliverCode);
                            }
                            break;
                        case 1:
                            Log.i("HandoverTag", "HandoverScanPresenter---codeType: vehicle code");
                            // A vehicle code needs no query, so success is tracked at once and the
                            // user chooses the operation from the logo list built by
                            // acquireStringArray.
                            inputResultMap("1", "", "");
                            if (mView != null) {
                                mView.setIsOMCSUnload(false);
                                mView.showChooseDialog(mVehicleLogoArray, deliverCode);
                            }
                            break;
                        case 2:
                        case 14:
                            Log.i("HandoverTag", "HandoverScanPresenter---codeType: task code");
                            // Types 2 and 14 are both sent to DDS as type 2, and types 5 and 13
                            // below as type 5, so the server sees only the base type.
                            getVehicleTaskCode(deliverCode, 2);
                            break;
                        case 4:
                            Log.i("HandoverTag", "HandoverScanPresenter---codeType: emp code");
                            getCheckResUser(deliverCode, storageWareUserBean);
                            break;
                        case 5:
                        case 13:
                            Log.i("HandoverTag", "HandoverScanPresenter---codeType: handover code");
                            getVehicleTaskCode(deliverCode, 5);
                            break;
                        case 3:
                            Log.i("HandoverTag", "HandoverScanPresenter---codeType: lock code");
                            // A lock code is accepted only if it is also a seal-vehicle code. The
                            // refactor switch then chooses the newer OMCS query or the DDS query,
                            // and the DDS query can still fall back to OMCS on failure.
                            if (HandoverStringUtil.isSealVehicleCode(deliverCode)) {
                                if (CheckOpenUtils.getInstance().getOmcsRefactorSwitch()) {
                                    getOMCSVehicleTask(deliverCode, 3);
                                } else {
                                    getVehicleTaskCode(deliverCode, 3);
                                }
                            } else {
                                scanErrorCode(handoverGatherBean, false);
                            }
                            break;
                        case 7:
                            Log.i("HandoverTag", "HandoverScanPresenter---codeType: omcs require id");
                            // Only the split id part of a require-id code is sent to OMCS.
                            getOMCSVehicleTask(HandoverStringUtil.splitQrCode(deliverCode), 7);
                            break;
                        default:
                            scanErrorCode(handoverGatherBean, false);
                            break;
                    }
                }
            }
        } else {
            Log.i("HandoverTag", "HandoverScanPresenter--- the code is null");
            scanErrorCode(handoverGatherBean, false);
        }
    }

    /**
     * 解析丰小冷二维码，超时则清空工号
     *
     * @param qrCode 扫码的字符集
     * @return 丰小冷2.0地址码信息
     */
    private StorageWareUserBean checkIsFenxiaolenQR(String qrCode, boolean inputType) {
        // Manually typed codes are never treated as JSON payloads, so typing a payload by hand
        // does not trigger this branch.
        if (inputType) {
            return null;
        }
        try {
            // Any exception thrown while parsing is caught below and treated as "not this kind of
            // code", so ordinary waybill or vehicle codes simply return null.
            StorageWareUserBean storageWareUserBean = GsonUtil.json2Bean(qrCode, StorageWareUserBean.class);
            if (storageWareUserBean != null && TextUtils.equals("SCS-OMS2-COLD", storageWareUserBean.getSystemCode()) &&
                    !TextUtils.isEmpty(storageWareUserBean.getEmployeeNo())) {
                long currentTime = System.currentTimeMillis();
                // The configured value is in minutes. For example, a setting of 5 gives 300000 ms;
                // a QR stamped 6 minutes ago gives elapsed 360000 and 300000 − 360000 = −60000 ≤
                // 0, so it counts as expired. The payload time must be in epoch milliseconds to
                // compare with currentTimeMillis.
                long time = CheckOpenUtils.getInstance().getFengxiaolenStoreWareHouseQrTime() * 60L * 1000L;
                if (time - (currentTime - storageWareUserBean.getCurrentTime()) <= 0) {
                    ToastUtil.showToast(R.string.handover_scan_fengxiaolen_qt_time_out);
                    // The expired bean is still returned, with its employee number emptied, so
                    // parseQrCode stops without opening the warehouse screen instead of falling
                    // through to the other parsers.
                    storageWareUserBean.setEmployeeNo("");
                    Log.e("HandoverScanPresenter", "丰小冷二维码超时无效, " + storageWareUserBean.getCurrentTime());
                }
                return storageWareUserBean;
            }
        } catch (Exception e) {
            Log.e("HandoverScanPresenter", "丰小冷二维码 解析错误");
            return null;
        }
        return null;
    }

    /**
     * Like the cold-chain check but with no system-code match and no expiry: any JSON with both an
     * employee number and a system code counts. Manual input and parse failures give null.
     */
    private StorageWareUserBean checkStorageWareUser(String qrCode, boolean inputType) {
        if (inputType) {
            return null;
        }
        try {
            StorageWareUserBean storageWareUserBean = GsonUtil.json2Bean(qrCode, StorageWareUserBean.class);
            if (storageWareUserBean != null && !TextUtils.isEmpty(storageWareUserBean.getEmployeeNo()) && !TextUtils.isEmpty(storageWareUserBean.getSystemCode())) {
                return storageWareUserBean;
            }
        } catch (Exception e) {
            Log.e("HandoverScanPresenter", "StorageWareUserBean date error.");
            return null;
        }
        return null;
    }

    /**
     * 不合法码or 合法但是快递公司 不按照需求跳转提示
     *
     * @param handoverGatherBean 采集
     * @param isInvalidCarCode   是否是假dds码
     */
    private void scanErrorCode(HandoverGatherBean handoverGatherBean, boolean isInvalidCarCode) {
        // 播放声音
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        // The gather bean arrives with deliver code and result "0" already set by parseQrCode;
        // only the reason is added here, and scanning is unblocked before the upload.
        HandoverScanActivity.canScan = true;
        handoverGatherBean.setReason("1");
        uploadGather(handoverGatherBean);
        // True only for the invalid vehicle-number case in parseQrCode. Every other rejection
        // shows the shared scan-error toast.
        if (isInvalidCarCode) {
            mView.showInvalidVehicleNoDialog();
        } else {
            ToastUtil.showToast(R.string.handover_activity_scan_error_toast);
        }
    }

    /**
     * Offers the agent handover and agent receipt operations only when the HANDOVER_OTHERS
     * permission is granted along with each operation's own permission; a permission that is
     * missing defaults to denied.
     */
    private void scanWaybillShowDialog(String code) {
        List<String> list = new ArrayList<>();
        if (PositionControl.isSwitchEntry("HANDOVER_OTHERS", false)) {
            if (PositionControl.isSwitchEntry("HANDOVER_AGENTSENDSERVICE", false)) {
                list.add(UiUtils.getString(R.string.handover_act_title_agent_handover));
            }
            if (PositionControl.isSwitchEntry("HANDOVER_AGENTRECEIVESERVICE", false)) {
                list.add(UiUtils.getString(R.string.handover_act_title_agent_receipt));
            }
        }
        // With neither operation allowed, the agent waybill is refused like an unknown code, but
        // no gather bean is uploaded.
        if (list.isEmpty()) {
            // 播放声音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            HandoverScanActivity.canScan = true;
            ToastUtil.showToast(R.string.handover_activity_scan_error_toast);
        } else {
            if (mView != null) {
                mView.setIsOMCSUnload(false);
                mView.showChooseDialog(list, code);
            }
        }
    }

    /**
     * 根据扫描码查询DDS车辆任务
     */
    private void getVehicleTaskCode(String deliverCode, int codeType) {
        // Without a view there is no activity to record the code on or to show results, so no
        // request is sent.
        if (mView == null) {
            return;
        }
        ((HandoverScanActivity) mView).mCurScanLockMac = deliverCode;
        // The code is recorded on the activity before the request, so later steps driven by the
        // result can read which code was scanned.
        Log.i("HandoverTag", "scanning lockCode:" + deliverCode);
        addSubscription(vehicleTaskModel.getVehicleTaskByScanCode(deliverCode, codeType)
                .subscribe(new ResultSubscriber<VehicleTaskResultBean>() {

                    @Override
                    public void _onSuccess(VehicleTaskResultBean vehicleTaskResultBean) {
                        // A response can arrive normally yet report that the query failed. That
                        // case goes to getVehicleTaskFailed, which may fall back to an OMCS query
                        // instead of showing an error.
                        if (!vehicleTaskResultBean.isQuerySuccess()) {
                            // 上传信息收集
                            getVehicleTaskFailed(vehicleTaskResultBean, codeType, deliverCode);
                            return;
                        }
                        // The view is checked only after the failure branch, since
                        // getVehicleTaskFailed itself calls mView on its error-toast path.
                        if (mView == null) {
                            // activity已被销毁
                            return;
                        }
                        inputResultMap("1", "", "");

                        // This success bean carries no deliver code here; the remaining fields
                        // come from the DDS task through processDDSTaskGather.
                        HandoverGatherBean handoverGatherBean = new HandoverGatherBean();
                        handoverGatherBean.setResult("1");

                        HandoverGatherUtils.getInstance().processDDSTaskGather(handoverGatherBean, vehicleTaskResultBean);
                        HandoverDdsUtils.resultVehicleTaskWithPreposeInfo(deliverCode, vehicleTaskResultBean,
                                (HandoverScanActivity) mView);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        // The base handling runs first; then scanning is unblocked and the failure
                        // is tracked with the exception's message and code.
                        super._onError(baseException);
                        HandoverScanActivity.canScan = true;
                        inputResultMap("0", baseException.getErrMsg(), baseException.getErrCode());
                    }
                }));
    }

    private void getVehicleTaskFailed(VehicleTaskResultBean vehicleTaskResultBean, int codeType, String deliverCode) {
        // The analytics event is always sent, even when the flow then falls back to OMCS.
        inputResultMap("0", vehicleTaskResultBean.errorMessage, vehicleTaskResultBean.errorCode);
        HandoverGatherBean handoverGatherBean = new HandoverGatherBean();
        handoverGatherBean.setDeliverCode(deliverCode);
        handoverGatherBean.setResult("0");
        // Task type "2" tags this bean as a DDS lookup; the OMCS paths use "4" and the KC path
        // uses "10".
        handoverGatherBean.setTaskType("2");
        handoverGatherBean.setErrorCode(vehicleTaskResultBean.getErrorCode());
        Log.i("HandoverTag", "HandoverScanPresenter:acquire dds vehicle task fail, errorCode " +
                vehicleTaskResultBean.getErrorCode() + "--codeType " + codeType);
        // Falls back to OMCS only for error 30509001 with code type 6, or with code type 3 while
        // the refactor switch is off. For example, with the switch off, a lock code that DDS
        // answers with 30509001 uploads reason "3" and then queries OMCS.
        if ("30509001".equals(vehicleTaskResultBean.getErrorCode()) &&
                (codeType == 6 || (codeType == 3 &&
                !CheckOpenUtils.getInstance().getOmcsRefactorSwitch()))) {
            handoverGatherBean.setReason("3");
            // 查询不到dds任务，转查OMCS任务
            uploadGather(handoverGatherBean);
            // Passing true skips the refactor branch in getOMCSVehicleTask. The query uses the
            // scan code echoed in the response rather than deliverCode.
            getOMCSVehicleTask(vehicleTaskResultBean.getScanCode(), codeType, true);
        } else {
            HandoverScanActivity.canScan = true;
            // 按错误码区分网络异常
            processNetErrorCode(vehicleTaskResultBean.getErrorCode(), handoverGatherBean);
            uploadGather(handoverGatherBean);
            if (vehicleTaskResultBean != null) {
                // Error 5001 is replaced by a fixed localized message; every other failure shows
                // the server's own message.
                if (!"5001".equals(vehicleTaskResultBean.errorCode)) {
                    mView.showErrorToast(vehicleTaskResultBean.getErrorMessage());
                } else {
                    mView.showErrorToast(UiUtils.getString(R.string.handover_vehicle_eaoms_faile));
                }
            }
        }
    }

    @Override
    public void getOMCSVehicleTask(String deliverCode, int codeType) {
        // Public calls are never DDS fallbacks, so with the refactor switch on they always take
        // the newer query.
        getOMCSVehicleTask(deliverCode, codeType, false);
    }

    /**
     * 查询OMCS卸车/装车任务
     *
     * @param deliverCode     扫描码
     * @param codeType        扫码类型
     * @param backToOMCSQuery 是否是dds查询失败后的回退点
     */
    private void getOMCSVehicleTask(String deliverCode, int codeType, boolean backToOMCSQuery) {
        ((HandoverScanActivity) mView).mCurScanLockMac = deliverCode;
        // With the refactor switch on and no DDS fallback, the newer endpoint is used: a
        // seal-vehicle code is sent with operateType "1" and anything else with "2". Only "1" lets
        // that endpoint fall back to DDS, and DDS falls back here only while the switch is off, so
        // the two fallbacks cannot loop.
        if (CheckOpenUtils.getInstance().getOmcsRefactorSwitch() && !backToOMCSQuery) {
            if (HandoverStringUtil.isSealVehicleCode(deliverCode)) {
                queryOmcsLoadUnloadTasks(deliverCode, "1");
            } else {
                queryOmcsLoadUnloadTasks(deliverCode, "2");
            }
            return;
        }
        // The OMCS permission defaults to granted when missing; without it the scan just ends
        // silently with scanning unblocked.
        if (!PositionControl.isSwitchEntry("HANDOVER_OMCSENTRUCKING", true)) {
            HandoverScanActivity.canScan = true;
            return;
        }
        Log.i("HandoverTag", "HandoverScanPresenter:dds can not query handover task,then query the omcs");
        mView.showProgress("");
        addSubscription(vehicleTaskModel.getOMCSVehicleTask(deliverCode, codeType)
                .subscribe(new ResultSubscriber<OMCSVehicleLoadUnloadTaskDto>() {
                    @Override
                    public void _onSuccess(OMCSVehicleLoadUnloadTaskDto omcsVehicleLoadUnloadTaskDto) {
                        Log.i("HandoverTag", "HandoverScanPresenter:dds can not query handover task," +
                                "query omcs success");
                        mView.cancelProgress();
                        // False marks tasks as coming from this older endpoint;
                        // queryOmcsLoadUnloadTasks sets true for the newer one.
                        OMCSVehicleTaskCache.checkOmcsTaskWithRf = false;
                        // In OMCS-only mode the result must contain the list that matches the
                        // mode: load tasks for 1, unload tasks for 2. Otherwise the scan is
                        // refused and nothing is handed to the screen.
                        if (mGetTaskType == 1) {
                            if (omcsVehicleLoadUnloadTaskDto.getVehicleLoadTaskDtoList().isEmpty()) {
                                // 播放声音
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                                ToastUtil.showToast(R.string.handover_omcs_load_task_null);
                                HandoverScanActivity.canScan = true;
                                return;
                            }
                        } else if (mGetTaskType == 2) {
                            if (omcsVehicleLoadUnloadTaskDto.getVehicleUnloadTaskDtoList().isEmpty()) {
                                // 播放声音
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                                ToastUtil.showToast(R.string.handover_omcs_unload_task_null);
                                HandoverScanActivity.canScan = true;
                                return;
                            }
                        }
                        if (StringUtil.isNotBlank(mPlatformNo)) {
                            OMCSVehicleTaskCache.setPlatformNo(mPlatformNo);
                        }
                        // The result is handed over before tracking, and the success event and
                        // gather bean follow regardless of what the utility does.
                        HandoverOmcsUtils.resultOMCSWithPreposeInfo(omcsVehicleLoadUnloadTaskDto,
                                codeType, deliverCode, (HandoverScanActivity) mView);
                        inputResultMap("1", "", "");
                        HandoverGatherBean handoverGatherBean = new HandoverGatherBean();
                        handoverGatherBean.setDeliverCode(deliverCode);
                        handoverGatherBean.setResult("1");
                        handoverGatherBean.setTaskType("4");
                        // 收集OMCS任务查询成功数据
                        HandoverGatherUtils.getInstance().processOMCSTaskGather(handoverGatherBean, omcsVehicleLoadUnloadTaskDto);
                        // Missing rights on the related query are reported only as an extra toast
                        // after the hand-off; the flow is not stopped.
                        if (omcsVehicleLoadUnloadTaskDto != null && !omcsVehicleLoadUnloadTaskDto.getQueryPPRight()) {
                            ToastUtil.showToast(R.string.handover_vehicle_eaoms_faile);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Failure is tracked before the activity check, so the analytics event is
                        // recorded even when the activity has already closed.
                        inputResultMap("0", e.getErrMsg(), e.getErrCode());
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            // activity已被销毁
                            return;
                        }
                        mView.cancelProgress();
                        HandoverGatherBean handoverGatherBean = new HandoverGatherBean();
                        handoverGatherBean.setDeliverCode(deliverCode);
                        handoverGatherBean.setResult("0");
                        handoverGatherBean.setTaskType("4");
                        handoverGatherBean.setErrorCode(e.getErrCode());
                        Log.i("HandoverTag", "HandoverScanPresenter:dds can not query handover task," +
                                "query omcs error,errorCode:" + e.getErrCode() + "--errorMsg:"
                                + e.getErrMsg());

                        // 30509310 opens the require-id dialog and leaves canScan unchanged, while
                        // 30509103 shows a lock-code message. Both set reason "3"; any other code
                        // shows the server message and gets a network reason.
                        if (TextUtils.equals(e.getErrCode(), "30509310")) {
                            handoverGatherBean.setReason("3");
                            mView.showRequiredIDWithDDSDialog();
                        } else if (TextUtils.equals(e.getErrCode(), "30509103")) {
                            handoverGatherBean.setReason("3");
                            HandoverScanActivity.canScan = true;
                            ToastUtil.showToast(UiUtils.getString(R.string.handover_lockcode_query_omcs_fail));
                        } else {
                            HandoverScanActivity.canScan = true;
                            ToastUtil.showToast(e.getErrMsg());
                            processNetErrorCode(e.getErrCode(), handoverGatherBean);
                        }
                        uploadGather(handoverGatherBean);
                    }
                }));
    }

    /**
     * 根据需求ID查询电子锁信息
     */
    @Override
    public void queryLockInfoByRequireId(String requireId, String action, final Context context) {

        // The cached lock info is reset to an empty object first, so a failed lookup never leaves
        // the previous task's lock behind.
        mView.showProgress("");
        OMCSVehicleTaskCache.setLockInfo(new LockInfo());
        addSubscription(vehicleTaskModel.queryLockInfoByRequireId(requireId)
                .subscribe(new ResultSubscriber<List<LockInfo>>() {
                    @Override
                    public void _onSuccess(List<LockInfo> lockInfos) {
                        HandoverScanActivity.canScan = true;
                        mView.cancelProgress();

                        /*
                         * 锁号为封车码且未开启开关时，屏蔽扫描的铅封码
                         */
                        if (lockInfos != null && !lockInfos.isEmpty() && lockInfos.get(0) != null) {
                            if (!CheckOpenUtils.getInstance().getOmcsLockWithSealCodeSwitch() && HandoverStringUtil.isSealVehicleCode(lockInfos.get(0).getLockCode())) {
                                ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_lock_by_sealcode));
                                return;
                            }
                        }

                        Log.i("HandoverTag", "HandoverScanPresenter--query lock info by requireId success ");
                        // query result to cache
                        OMCSVehicleTaskCache.setLockInfos(lockInfos);
                        HandoverOmcsUtils.getLockInfo(requireId, lockInfos, action, (HandoverScanActivity) mView);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        super._onError(baseException);
                        mView.cancelProgress();
                        HandoverScanActivity.canScan = true;
                        Log.i("HandoverTag", "HandoverScanPresenter--query lock info by requireId fail," +
                                "errorCode:" + baseException.getErrCode() + "--msg:" + baseException.getErrMsg());
                        // On failure only the OMCS load screen, with loader type "s1", continues,
                        // and does so by opening the Bluetooth lock scan screen; every other
                        // action just shows a toast. The cached load-task list must not be empty,
                        // because get(0) is read before the loader-type check.
                        if (action.equals("com.sf.leafnet.handover.view.OMCSLoadVehicleActivity")) {
                            OMCSVehicleLoadTaskDto omcsVehicleLoadTaskDto = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(0);
                            if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "s1")) {
                                BtLockExtCache.requireId = requireId;
                                // Collects the non-empty task codes of every cached load task with
                                // the same require id into the Bluetooth lock extra cache.
                                for (OMCSVehicleLoadTaskDto taskDto : OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList()) {
                                    if (taskDto.getRequireId().equals(requireId) && !TextUtils.isEmpty(taskDto.getTaskCode())) {
                                        BtLockExtCache.taskCodes.add(taskDto.getTaskCode());
                                    }
                                }
                                BtLockExtCache.lineNo = omcsVehicleLoadTaskDto.getLineCode();
                                BtLockExtCache.operateType = "5";
                                Intent intent = new Intent("com.sf.leafnet.electroniclock.BluetoothScanActivity");
                                OpenLockBean mHolder = new OpenLockBean();//蓝牙锁
                                mHolder.setBlutoothOpenOrClose("btlocker_open_true");
                                mHolder.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
                                mHolder.setOpenLockStartAction(action);
                                mHolder.setCityCode(UserInfo.getCityCode());
                                mHolder.setOrgCode(UserInfo.getOrgCode());
                                mHolder.setOperateEmpCode(UserInfo.getEmpCode());
                                mHolder.setOmcsUpload("5");
                                mHolder.setLockInfo(OMCSVehicleTaskCache.getLockInfo());
                                mHolder.setBtLockType("btLock_Type_handover_omcs");
                                // The open-lock settings are handed to the next screen through the
                                // static holder, not through the intent, so it must be set before
                                // the activity is started.
                                OpenLockBean.mHolder = mHolder;
                                context.startActivity(intent);
                            }
                        } else {
                            ToastUtil.showToast(R.string.handover_can_not_query_lock_info);
                        }
                    }
                }));
    }

    /**
     * 校验员工工号
     */
    private void getCheckResUser(String deliverCode, StorageWareUserBean storageWareUserBean) {
        // The code is normalized before the request, and the normalized form is what the view
        // receives back.
        String empCode = StringUtil.normEmpCode(deliverCode);
        addSubscription(vehicleTaskModel.getCheckResUser(empCode, "2")
                .subscribe(new ResultSubscriber<RespUserBean>() {
                    @Override
                    public void _onSuccess(RespUserBean respUserBean) {
                        HandoverScanActivity.canScan = true;
                        // 星管家使用单独的功能列表
                        if (TextUtils.equals(respUserBean.getPositionName(), "星管家")) {
                            mView.getCheckResUserResult(mEmpCodeArrayForXGJ, empCode, respUserBean, storageWareUserBean, null);
                        } else {
                            // 非星管家使用通用列表
                            mView.getCheckResUserResult(mEmpCodeArray, empCode, respUserBean, storageWareUserBean, null);
                        }
                        inputResultMap("1", "", "");
                    }

                    @Override
                    public void _onError(BaseException e) {
                        HandoverScanActivity.canScan = true;
                        // A failed check still calls the view, with a null user and the exception,
                        // so the view decides how to show the error.
                        mView.getCheckResUserResult(mEmpCodeArray, empCode, null, storageWareUserBean, e);
                        inputResultMap("0", e.getErrMsg(), e.getErrCode());
                    }
                }));
    }

    /**
     * 根据车辆logo查询任务
     */
    @Override
    public void queryTaskByLogo(String vehicleLogo, final String operateType) {
        // Only the vehicle logo is sent; the first two query arguments are null. Success and error
        // both go to the same view callback, told apart by which argument is null.
        addSubscription(mNewCarTask.queryNewCarTask(null, null, vehicleLogo)
                .subscribe(new ResultSubscriber<List<LoadSealTaskListResp>>() {
                    @Override
                    public void _onSuccess(List<LoadSealTaskListResp> loadSealTaskListResps) {
                        mView.onQueryTaskResult(loadSealTaskListResps, operateType, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.onQueryTaskResult(null, operateType, e);
                    }
                }));

    }

    @Override
    public void queryAllOmcsTasksByRequireId(String requireId, List<LockInfo> requestLockInfoCode, String startActivityAction) {
        // The progress shown here is cancelled on success and error only while the activity is
        // alive.
        mView.showProgress("");
        addSubscription(vehicleTaskModel.queryAllOmcsTasksByRequireId(requireId)
                .subscribe(new ResultSubscriber<OmcsAllTaskByRequireIdRespBean>() {
                    @Override
                    public void _onSuccess(OmcsAllTaskByRequireIdRespBean omcsAllTaskByRequireIdRespBean) {
                        Log.i("HandoverTag", "HandoverScanPresenter queryAllOmcsTasksByRequireId success");
                        // Scanning is unblocked before the activity check, so it happens even if
                        // the screen has closed.
                        HandoverScanActivity.canScan = true;
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        // A null body only logs; the screen is not told, and the progress has
                        // already been cancelled.
                        if (omcsAllTaskByRequireIdRespBean != null) {
                            HandoverOmcsUtils.onQueryAllOmcsTasksResult(omcsAllTaskByRequireIdRespBean.getOmcsVehicleLoadUnloadTaskDto(),
                                    requestLockInfoCode, startActivityAction, null, (HandoverScanActivity) mView);
                        } else {
                            Log.e("HandoverTag", "HandoverScanPresenter queryAllOmcsTasksByRequireId success with empty alltaskbean");
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            // activity已被销毁
                            return;
                        }
                        mView.cancelProgress();
                        HandoverScanActivity.canScan = true;
                        HandoverOmcsUtils.onQueryAllOmcsTasksResult(null, requestLockInfoCode, startActivityAction, e,
                                (HandoverScanActivity) mView);
                        Log.i("HandoverTag", "HandoverScanPresenter queryAllOmcsTasksByRequireId error,errorCode:"
                                + e.getErrCode() + "--errorMsg:" + e.getErrMsg());
                    }
                }));
    }

    @Override
    public void processKcSealCode(String kcCode) {
        // Two-step KC lookup: the seal code resolves to a transport id, which is queried through
        // processKcHandover with the seal code kept for the gather bean. Conversion failures and
        // empty bodies go to the KC result handler as failures.
        addSubscription(mKcModel.queryTransportIdBySealCode(kcCode)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (o != null) {
                            try {
                                // The body arrives as an untyped Object and is converted with
                                // GsonUtil; any conversion exception is caught below.
                                KcTaskResponseBean kcTaskResponseBean = GsonUtil.obj2Bean(o, KcTaskResponseBean.class);
                                processKcHandover(kcTaskResponseBean.getTransportId(), kcCode);
                            } catch (Exception ex) {
                                HandoverKcUtils.onQueryKcTaskResult(null, new BaseException(ex.getMessage()),
                                        (HandoverScanActivity) mView);
                            }
                        } else {
                            HandoverKcUtils.onQueryKcTaskResult(null, null, (HandoverScanActivity) mView);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        HandoverKcUtils.onQueryKcTaskResult(null, new BaseException(e.getErrMsg()), (HandoverScanActivity) mView);
                    }
                }));
    }

    private void processKcHandover(String kcCode, String kcSealCode) {
        // The first argument is sent as the transport id, whether it came from a scanned KC code
        // or was resolved from a seal code.
        KcTaskRequestBean kcTaskBody = new KcTaskRequestBean();
        kcTaskBody.setTransportId(kcCode);

        Log.i("HandoverTag", "HandoverScanPresenter:query kc task");
        mView.showProgress("");

        addSubscription(mKcModel.queryKcTaskByKcHandoverCode(kcTaskBody)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        mView.cancelProgress();

                        HandoverGatherBean handoverGatherBean = new HandoverGatherBean();
                        // The deliver code recorded is the seal code when the lookup started from
                        // one, otherwise the transport id.
                        if (TextUtils.isEmpty(kcSealCode)) {
                            handoverGatherBean.setDeliverCode(kcCode);
                        } else {
                            handoverGatherBean.setDeliverCode(kcSealCode);
                        }
                        handoverGatherBean.setResult("1");
                        handoverGatherBean.setTaskType("10");

                        if (o != null) {
                            try {
                                KcTaskResponseBean kcTaskResponseBean = GsonUtil.obj2Bean(o, KcTaskResponseBean.class);
                                handoverGatherBean.setDemandId(kcTaskResponseBean.getTransportId());
                                // The job type is filled in before the result is routed, and the
                                // bean is uploaded after all three outcomes.
                                processKCTaskGather(handoverGatherBean, kcTaskResponseBean);
                                HandoverKcUtils.onQueryKcTaskResult(kcTaskResponseBean, null, (HandoverScanActivity) mView);
                                Log.i("HandoverTag", "HandoverScanPresenter:query kc task ok");
                            } catch (Exception e) {
                                // A body that fails conversion is recorded as result "0" with
                                // reason "3". A null body below gets reason "2", and both cases
                                // report a failure to the KC result handler.
                                handoverGatherBean.setResult("0");
                                handoverGatherBean.setReason("3");
                                Log.i("HandoverTag", ":query kc fail." + e);
                                HandoverKcUtils.onQueryKcTaskResult(null, new BaseException(e.getMessage()),
                                        (HandoverScanActivity) mView);
                            }
                        } else {
                            handoverGatherBean.setResult("0");
                            handoverGatherBean.setReason("2");
                            HandoverKcUtils.onQueryKcTaskResult(null, null, (HandoverScanActivity) mView);
                            Log.i("HandoverTag", "HandoverScanPresenter:query kc fail.t == null");
                        }
                        uploadGather(handoverGatherBean);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        HandoverGatherBean handoverGatherBean = new HandoverGatherBean();
                        // The error bean always records the transport id, even when the lookup
                        // started from a seal code.
                        handoverGatherBean.setDeliverCode(kcCode);
                        handoverGatherBean.setResult("0");
                        handoverGatherBean.setTaskType("10");
                        handoverGatherBean.setErrorCode(e.getErrCode());
                        processNetErrorCode(e.getErrCode(), handoverGatherBean);
                        uploadGather(handoverGatherBean);
                        Log.i("HandoverTag", "HandoverScanPresenter:query kc fail.errorMessage=" + e.getMessage());
                        HandoverKcUtils.onQueryKcTaskResult(null, null, (HandoverScanActivity) mView);
                        mView.cancelProgress();
                    }
                }));
    }

    private void processKcWaybillHandoverTask(String waybillCode) {
        mView.showProgress("");
        // No gather bean or analytics result is recorded for KC waybill lookups; the view gets the
        // waybill code with either the result or the error.
        addSubscription(mKcModel.queryKcWaybillTaskByCode(waybillCode)
                .subscribe(new ResultSubscriber<KcWaybillHttpWrappedBean>() {
                    @Override
                    public void _onSuccess(KcWaybillHttpWrappedBean kcWaybillHttpWrappedBean) {
                        // Success is dropped when the view is gone, so the progress is cancelled
                        // only while it exists.
                        if (mView == null) return;

                        mView.cancelProgress();
                        mView.onQueryKcWaybillTaskResult(waybillCode, kcWaybillHttpWrappedBean, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        mView.onQueryKcWaybillTaskResult(waybillCode, null, e);
                        mView.cancelProgress();
                    }
                }));
    }

    private void processHeavyHandoverTask(String heavyHandoverCode) {
        mView.showProgress("");
        addSubscription(vehicleTaskModel.onQueryHeavyHandoverTask(heavyHandoverCode)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (mView == null) {
                            return;
                        }
                        mView.cancelProgress();
                        try {
                            // The body is converted to a list of strings. Any conversion failure
                            // gives the error beep, unblocks scanning and shows a toast prefixed
                            // with -1001.
                            List contentList = GsonUtil.obj2Array(o, new TypeToken<List<String>>() {
                            });
                            HeavyWarehouseUtils.onQueryHeavyWarehouseResult(heavyHandoverCode,
                                    contentList, (HandoverScanActivity) mView);
                        } catch (Exception e) {
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                            HandoverScanActivity.canScan = true;
                            ToastUtil.showToast("-1001 " + HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The view check comes before the base error handling, so nothing at all
                        // runs once the activity is gone.
                        if (mView == null) {
                            return;
                        }
                        super._onError(e);
                        mView.cancelProgress();
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        HandoverScanActivity.canScan = true;
                    }
                }));
    }

    private void processKCTaskGather(HandoverGatherBean handoverGatherBean,
                                     KcTaskResponseBean kcTaskResponseBean) {
        // Sets the job type from the KC response. At the origin department it is "1" when a load
        // task exists, otherwise left unset. Elsewhere, both tasks give "3", a load task alone
        // gives "1", and anything else, even no task at all, gives "2".
        if (KcTaskUtils.isOriginDept(kcTaskResponseBean)) {
            if (KcTaskUtils.isExistKcLoadTask(kcTaskResponseBean)) {
                handoverGatherBean.setJobType("1");
            }
        } else {
            if (KcTaskUtils.isExistKcUnloadTask(kcTaskResponseBean)
                    && KcTaskUtils.isExistKcLoadTask(kcTaskResponseBean)) {
                handoverGatherBean.setJobType("3");
            } else {
                if (KcTaskUtils.isExistKcLoadTask(kcTaskResponseBean)) {
                    handoverGatherBean.setJobType("1");
                } else {
                    handoverGatherBean.setJobType("2");
                }
            }
        }
    }

    private void inputMap(String code, int codeType, boolean inputType) {
        // Both maps are rebuilt for every classified scan, so fields from an earlier scan, such as
        // operation or result, do not remain.
        mInputMap = new HashMap<>();
        mOperateMap = new HashMap<>();
        mInputMap.put("opreater_dept", UserInfo.getOrgCode());
        mOperateMap.put("opreater_dept", UserInfo.getOrgCode());
        mInputMap.put("opreater_no", UserInfo.getEmpCode());
        mOperateMap.put("opreater_no", UserInfo.getEmpCode());
        // The numeric scan type is mapped to a string analytics type. When that maps to "3", only
        // the split part of the code is recorded.
        String codeTypeStr = HandoverUtils.judgeCodeType(codeType);
        if (TextUtils.equals(codeTypeStr, "3")) {
            code = HandoverStringUtil.splitQrCode(code);
        }
        mInputMap.put("code_info", code);
        mOperateMap.put("code_info", code);
        Log.i("AutoWarehouseTag", "HandoverScanPresenter:sf gather code type is " + codeTypeStr);
        mInputMap.put("code_type", codeTypeStr);
        mOperateMap.put("code_type", codeTypeStr);
        // Manual entry is recorded as "2" and scanner entry as "1", while the gather bean's input
        // type uses "2" and "3" for the same flag.
        mInputMap.put("enter_type", inputType ? "2" : "1");
        mOperateMap.put("enter_type", inputType ? "2" : "1");
        // Base properties go into the input map at once; the operate map only gets them when
        // operateGatherMap sends it.
        mInputMap = SfGatherUtils.addBasePropertyGather(mInputMap);
        SfGatherUtils.trackEvent("DeliverEntr_001", SF_NAME, SF_NAME, mInputMap);
    }

    private void inputResultMap(String result, String reason, String errorCode) {
        if (mInputMap == null) {
            // When no entry map exists yet, one is built from the result string itself as the
            // code, with type 4 and manual entry. For example, a success reported before any scan
            // records code_info "1".
            inputMap("" + result, 4, true);
        }
        String codeType = mInputMap.get("code_type");
        // A task number is reported only for analytics code type "2", where it is the recorded
        // code; every other type gets an empty string.
        mInputMap.put("task_no", TextUtils.equals(codeType, "2") ? mInputMap.get("code_info") : "");
        mInputMap.put("result", result);
        mInputMap.put("reason", reason);
        mInputMap.put("error_code", errorCode);
        // Each call overwrites result, reason and error code in the shared map, so only the fields
        // of the latest outcome are sent.
        SfGatherUtils.trackEvent("DeliverEntr_002", SF_NAME, SF_NAME, mInputMap);
    }

    //    操作
    @Override
    public void operateGatherMap(String operate) {
        // A missing operate map is created empty, so an operation picked before any scan is sent
        // with only the operation and base properties.
        if (mOperateMap == null)
            mOperateMap = new HashMap<>();
        mOperateMap.put("operation", operate);
        mOperateMap = SfGatherUtils.addBasePropertyGather(mOperateMap);
        SfGatherUtils.trackEvent("DeliverEntr_003", SF_NAME, SF_NAME, mOperateMap);
    }

    private void setGatherCommonInfo(boolean inputType) {
        // Scan time is formatted with DateUtil's first format. Manual entry becomes "2" and
        // scanner entry "3", matching the field comment.
        mScanTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        mInputType = inputType ? "2" : "3";
    }

    private void processNetErrorCode(String errorCode, HandoverGatherBean handoverGatherBean) {
        // Reason "5" is the default, and a blank or non-numeric code keeps it. For example,
        // "-1002" parses below −1000 and becomes "4", "30509001" stays "5", and "abc" fails to
        // parse, is logged and stays "5".
        handoverGatherBean.setReason("5");
        if (!StringUtil.isNotBlank(errorCode)) return;
        try {
            int errorCodeInt = Integer.parseInt(errorCode);
            if (errorCodeInt < -1000) {
                // 小于-1000，是客户端与服务器网络异常错误码，
                handoverGatherBean.setReason("4");
            }
        } catch (Exception e) {
            Log.i(TAG, " processNetErrorCode : " + e);
        }
    }

    @Override
    public void uploadGather(HandoverGatherBean handoverGatherBean) {
        // Both values come from the most recent parseQrCode; they are null if no scan has been
        // parsed yet.
        handoverGatherBean.setInputType(mInputType);
        handoverGatherBean.setScanCodeTime(mScanTime);
        HandoverGatherUtils.getInstance().uploadGather(handoverGatherBean);
    }

    /**
     * 查询OMCS卸车/装车任务
     */
    @Override
    public void queryOmcsLoadUnloadTasks(String deliverCode, String operateType) {
        // Same permission gate as the older OMCS path: when it is denied, scanning is unblocked
        // and nothing else happens.
        if (!PositionControl.isSwitchEntry("HANDOVER_OMCSENTRUCKING", true)) {
            HandoverScanActivity.canScan = true;
            return;
        }
        Log.i("HandoverTag", "HandoverScanPresenter:dds can not query handover task,then query the omcs");
        mView.showProgress("");
        ((HandoverScanActivity) mView).mCurScanLockMac = deliverCode;
        // The endpoint takes the operator's organization and employee code, the scanned code and
        // the operation type ("1" for seal-vehicle codes, "2" otherwise).
        Map<String, String> map = new HashMap<>();
        map.put("orgCode", UserInfo.getOrgCode());
        map.put("operateEmpCode", UserInfo.getEmpCode());
        map.put("operateCode", deliverCode);
        map.put("operateType", operateType);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                HandoverUtils.getRequestURL())
                .queryOmcsLoadUnloadTasks(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean> o) {
                        if (mView == null || ((HandoverScanActivity) mView).isFinishing()) {
                            // activity已被销毁
                            return;
                        }
                        mView.cancelProgress();
                        RfOmcsLoadUnloadTaskRespBean bean = o.getObj();
                        // A missing body, or one with neither unload nor load tasks, is refused
                        // before the mode-specific checks below.
                        if (bean == null || (bean.getVehicleUnloadTaskDtoList().isEmpty() &&
                                bean.getVehicleLoadTaskDtoList().isEmpty())) {
                            // 播放声音
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                            ToastUtil.showToast(R.string.handover_omcs_task_null);
                            HandoverScanActivity.canScan = true;
                            return;
                        }
                        // Marks the cached tasks as coming from this newer endpoint; the older
                        // path sets false.
                        OMCSVehicleTaskCache.checkOmcsTaskWithRf = true;
                        if (mGetTaskType == 1) {
                            if (bean.getVehicleLoadTaskDtoList().isEmpty()) {
                                // 播放声音
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                                ToastUtil.showToast(R.string.handover_omcs_load_task_null);
                                HandoverScanActivity.canScan = true;
                                return;
                            }
                        } else if (mGetTaskType == 2) {
                            if (bean.getVehicleUnloadTaskDtoList().isEmpty()) {
                                // 播放声音
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                                ToastUtil.showToast(R.string.handover_omcs_unload_task_null);
                                HandoverScanActivity.canScan = true;
                                return;
                            }
                        }

                        // Here the platform number is cached after the hand-off, whereas the older
                        // path caches it before.
                        RfHandoverOmcsUtils.resultOmcsLoadUnloadTask(bean, deliverCode, (HandoverScanActivity) mView);
                        if (StringUtil.isNotBlank(mPlatformNo)) {
                            OMCSVehicleTaskCache.setPlatformNo(mPlatformNo);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Failure is tracked before the activity check, as in the older OMCS path.
                        inputResultMap("0", e.getErrMsg(), e.getErrCode());
                        if (mView == null || ((HandoverScanActivity) mView).isFinishing()) {
                            // activity已被销毁
                            return;
                        }
                        mView.cancelProgress();
                        HandoverGatherBean handoverGatherBean = new HandoverGatherBean();
                        handoverGatherBean.setDeliverCode(deliverCode);
                        handoverGatherBean.setResult("0");
                        handoverGatherBean.setTaskType("4");
                        handoverGatherBean.setErrorCode(e.getErrCode());

                        // 30509104 falls back to DDS only for operateType "1", that is a
                        // seal-vehicle code. For example, with the refactor switch on that code
                        // queries DDS as type 3, and a DDS 30509001 reply then cannot return here,
                        // because the DDS fallback requires the switch off.
                        if ("30509103".equals(e.getErrCode())) {
                            handoverGatherBean.setReason("3");
                            HandoverScanActivity.canScan = true;
                            ToastUtil.showToast(UiUtils.getString(R.string.handover_lockcode_query_omcs_fail));
                        } else if ("30509104".equals(e.getErrCode()) && "1".equals(operateType)) {
                            // 转查DDS任务
                            getVehicleTaskCode(deliverCode, 3);
                        } else {
                            HandoverScanActivity.canScan = true;
                            ToastUtil.showToast(e.getErrMsg());
                            processNetErrorCode(e.getErrCode(), handoverGatherBean);
                        }
                        uploadGather(handoverGatherBean);
                    }
                });
    }

    //区分干仓和冷仓，判断装车任务是否为无温控类型的冷链车型
    private boolean isCold(RfOmcsLoadUnloadTaskRespBean bean) {
        // Returns true only for a cold-chain department whose first load task has no monitor
        // types, where there are no unload tasks and the first load task's vehicle type is a cold
        // type; every other case gives false.
        if (ColdContralUtils.isColdDeptByHqCode()) {
            if (!bean.getVehicleLoadTaskDtoList().isEmpty()
                    && (bean.getVehicleLoadTaskDtoList().get(0).getMonitorTypes() == null ||
                    bean.getVehicleLoadTaskDtoList().get(0).getMonitorTypes().isEmpty()) &&
                    (bean.getVehicleUnloadTaskDtoList() == null || bean.getVehicleUnloadTaskDtoList().isEmpty())) {
                if (isCarType(bean)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isCarType(RfOmcsLoadUnloadTaskRespBean bean) {
        // With no load tasks, the check ends with false and nothing is logged.
        String vehicleType = "";
        if (bean.getVehicleLoadTaskDtoList() != null && !bean.getVehicleLoadTaskDtoList().isEmpty()) {
            vehicleType = bean.getVehicleLoadTaskDtoList().get(0).getVehicleType();
            Log.i("HandoverScanPresenter", " isCarType : " + vehicleType);
            if (ColdContralUtils.isColdType(vehicleType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param requireId requireid
     * @param action    跳转动作
     */
    @Override
    public void queryLockInfoByRequireId(String requireId, String action) {
        // Newer-endpoint version of the lock lookup. Cached lock info is cleared first, and
        // success hands off to the RF utility rather than the older OMCS utility.
        mView.showProgress("");
        OMCSVehicleTaskCache.setLockInfo(new LockInfo());
        Map<String, String> map = new HashMap<>();
        map.put("requireId", requireId);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                HandoverUtils.getRequestURL())
                .queryLockInfoByRequireId(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<LockInfo>>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<LockInfo>> o) {
                        // Scanning is unblocked before the activity check, so this happens even if
                        // the screen has closed.
                        HandoverScanActivity.canScan = true;
                        if (mView == null || ((HandoverScanActivity) mView).isFinishing()) {
                            // activity已被销毁
                            return;
                        }
                        mView.cancelProgress();
                        // The response is converted to the handover module's own LockInfo type so
                        // VehicleTaskUtils can decide whether a Bluetooth lock seals the task.
                        List<com.sf.leafnet.handover.bean.LockInfo> lockInfo = VehicleTaskUtils.getHandoverLockInfos(o.getObj());
                        if (!lockInfo.isEmpty() && VehicleTaskUtils.isSealWithBtLock(lockInfo)) {
                            // A Bluetooth-sealed task is sent on as an OMCS require-id query (type
                            // 7). The fallback flag keeps it on the older endpoint, and the lock
                            // list is not cached.
                            getOMCSVehicleTask(requireId, 7, true);

                            return;
                        }
                        Log.i("HandoverTag", "HandoverScanPresenter--query lock info by requireId success ");
                        // query result to cache
                        OMCSVehicleTaskCache.setLockInfos(o.getObj());
                        RfHandoverOmcsUtils.queryLockInfoByRequireIdResult(requireId, o.getObj(), action, (HandoverScanActivity) mView);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((HandoverScanActivity) mView).isFinishing()) {
                            // activity已被销毁
                            return;
                        }
                        super._onError(baseException);
                        mView.cancelProgress();
                        HandoverScanActivity.canScan = true;
                    }
                });
    }

    /**
     * 查询整个路线所有任务
     *
     * @param requireId              requireid
     * @param requestLockInfoCode    电子锁列表
     * @param startActivityAction    跳转动作
     */
    @Override
    public void queryWholeLineOmcsTasks(String requireId, List<LockInfo> requestLockInfoCode, String startActivityAction) {
        // Newer-endpoint version of the all-tasks query. It shows no progress itself but cancels
        // it on error, and every outcome is routed to RfHandoverOmcsUtils.
        Map<String, String> map = new HashMap<>();
        map.put("requireId", requireId);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                HandoverUtils.getRequestURL())
                .queryAllOmcsTasksByRequireId(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<OmcsAllTaskByRequireIdRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<OmcsAllTaskByRequireIdRespBean> o) {
                        if (mView == null || ((HandoverScanActivity) mView).isFinishing()) {
                            // activity已被销毁
                            return;
                        }
                        // A null body is routed as a failure carrying a "scan again" message, so
                        // the utility always gets a result or an error.
                        if (o.getObj() != null) {
                            RfHandoverOmcsUtils.onQueryAllOmcsTasksResult(o.getObj().getOmcsVehicleLoadUnloadTaskDto(),
                                    requestLockInfoCode, startActivityAction, null, (HandoverScanActivity) mView);
                        } else {
                            Log.e("HandoverTag", "HandoverScanPresenter queryAllOmcsTasksByRequireId success with empty alltaskbean");
                            RfHandoverOmcsUtils.onQueryAllOmcsTasksResult(null,
                                    requestLockInfoCode, startActivityAction, new BaseException(UiUtils.getString(R.string.pls_scan_again)),
                                    (HandoverScanActivity) mView);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((HandoverScanActivity) mView).isFinishing()) {
                            // activity已被销毁
                            return;
                        }
                        // Scanning is unblocked only on the error path; on success the utility
                        // gets the tasks and canScan is left as it is.
                        mView.cancelProgress();
                        HandoverScanActivity.canScan = true;
                        RfHandoverOmcsUtils.onQueryAllOmcsTasksResult(null, requestLockInfoCode, startActivityAction, e,
                                (HandoverScanActivity) mView);
                    }
                });
    }

    /**
     * 设置大件平台号及任务获取类型
     * */
    @Override
    public void setBigSmallParams(String platformNo, int getTaskType) {
        // Both values stay in effect until called again. mGetTaskType is read at the start of each
        // parseQrCode and by both OMCS success callbacks, and mPlatformNo after successful OMCS
        // queries.
        mGetTaskType = getTaskType;
        mPlatformNo = platformNo;
    }
}
