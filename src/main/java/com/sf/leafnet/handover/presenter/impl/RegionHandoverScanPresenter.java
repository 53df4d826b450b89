/*
 * Presenter for the region handover scan screen: it classifies a scanned or typed code, looks up
 * the matching vehicle task through the vehicle task model, and reports results to the view.
 * parseQrCode drops repeated and blank codes, records an input analytics event, then sends task
 * codes (type 2), handover codes (type 5) and seal-vehicle codes (type 3) to getVehicleTaskCode.
 * getOMCSVehicleTask and queryLockInfoByRequireId are further lookups the view calls separately.
 * The activity's static canScan flag is set back to true on most finishing and failure paths so
 * the next scan is accepted. mInputMap is built by inputMap and extended by inputResultMap, so a
 * result can only be logged after an input has been logged.
 */
package com.sf.leafnet.handover.presenter.impl;

import static com.sf.leafnet.handover.view.RegionHandoverScanActivity.canScan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VehicleTaskResultBean;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.RegionHandoverScanConstract;
import com.sf.leafnet.handover.view.RegionHandoverScanActivity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RegionHandoverScanPresenter extends BasePresenter<RegionHandoverScanConstract.View> implements RegionHandoverScanConstract.Presenter {

    /**
     * Network source for the task lookup, the OMCS task lookup and the lock info lookup.
     */
    private IVehicleTaskModel vehicleTaskModel;
    private static final String TAG = "RegionHandoverScanPresenter";
    private static final String SF_NAME = "RegionHandoverScanP";
    /**
     * Analytics payload for the current scan; inputMap rebuilds it for each scan and
     * inputResultMap adds the result fields to the same map.
     */
    private HashMap<String,String> mInputMap;
    /**
     * Built alongside mInputMap with the same department, employee, code and entry fields;
     * operateGatherMap appends the operation and sends it.
     */
    private HashMap<String,String> mOperateMap;     //手动操作动作map
    /**
     * Stays null until acquireStringArray runs; it is handed to the view with every OMCS task
     * result.
     */
    private List<String> mLockCodeArray;

    public RegionHandoverScanPresenter() {
        vehicleTaskModel = new VehicleTaskImpl();
    }

    @Override
    public void acquireStringArray() {
        // Arrays.asList returns a fixed-size list backed by the resource array, so adding to or
        // removing from it throws.
        mLockCodeArray = Arrays.asList(UiUtils.getResources().getStringArray(R.array.lock_code_array));
    }

    @Override
    public void parseQrCode(String qrCode, boolean enterFlag) {
        // A repeated code is ignored, but canScan is re-enabled first so the scanner is not left
        // blocked.
        if (RepeatScanUtils.isRepeatScan(qrCode)){
            canScan = true;
            return;
        }

        Log.i("HandoverTag",TAG + "--- qrCode:" + qrCode);

        ((RegionHandoverScanActivity)mView).mCurScanLockMac = "";
        BtLockExtCache.clear();
        //解析条码的类型
        if (!StringUtil.isNotBlank(qrCode)) {
            //提示无法识别
            Log.i("HandoverTag",TAG + "--- the code is null");
            canScan = true;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
            ToastUtil.showToast(R.string.handover_activity_scan_right_code);
            return;
        }

        // Whitespace is stripped only for classification; the raw qrCode is what gets queried and
        // logged.
        int codeType = HandoverStringUtil.judgeScanCode(qrCode.replaceAll("\\s","").replace("\n",""));
        // The input event is logged before routing, so unrecognised codes are tracked too.
        inputMap(qrCode,codeType,enterFlag);

        Log.i("HandoverTag",TAG + "---codeType:" + codeType);

        switch (codeType) {
            case 2:
                //任务编号
                Log.i("HandoverTag",TAG + "---codeType: task code");
                getVehicleTaskCode(qrCode,2);
                break;
            case 5:
                //交接单
                Log.i("HandoverTag",TAG + "---codeType: handover code");
                getVehicleTaskCode(qrCode,5);
                break;
            case 3:
                //车签
                Log.i("HandoverTag",TAG + "---codeType: lock code");
                // A code classified as type 3 must also pass isSealVehicleCode; otherwise it gets
                // the same error as an unknown type.
                if (HandoverStringUtil.isSealVehicleCode(qrCode)){
                    getVehicleTaskCode(qrCode,3);
                }else {
                    canScan = true;
                    ToastUtil.showToast(UiUtils.getString(R.string.region_pls_input_correct_code));
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                }
                break;
            // Every other type, such as a waybill, is rejected with an error beep and a toast.
            default:
                canScan = true;
                ToastUtil.showToast(UiUtils.getString(R.string.region_pls_input_correct_code));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
                break;
        }
    }

    /**
     * Records the code as the activity's current lock MAC and queries the task. An answer flagged
     * as not successful goes to getVehicleTaskFailed. A successful one goes to the view and is
     * logged as result "1". canScan is not reset on this success path.
     */
    private void getVehicleTaskCode(String codeStr, final int codeType) {
        ((RegionHandoverScanActivity)mView).mCurScanLockMac = codeStr;
        Log.i("HandoverTag","scanning lockCode:"+codeStr);
        addSubscription(vehicleTaskModel.getVehicleTaskByScanCode(codeStr, codeType)
                .subscribe(new ResultSubscriber<VehicleTaskResultBean>() {
                    @Override
                    public void _onSuccess(VehicleTaskResultBean vehicleTaskResultBean) {
                        if (!vehicleTaskResultBean.isQuerySuccess()){
                            getVehicleTaskFailed(vehicleTaskResultBean, codeType);
                        }else{
                            mView.resultVehicleTaskWithPreposeInfo(vehicleTaskResultBean);
                            inputResultMap("1","","");
                        }
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        // After the base error handling, scanning is re-enabled and the failure is
                        // logged with the server message and code.
                        super._onError(baseException);
                        canScan = true;
                        inputResultMap("0",baseException.getErrMsg(),baseException.getErrCode());
                    }
                }));

    }

    /**
     * Handles a response that arrived but reports a failed query: it re-enables scanning, logs
     * result "0" with the bean's message and code, and shows a generic error toast.
     */
    private void getVehicleTaskFailed(VehicleTaskResultBean vehicleTaskResultBean, int codeType ) {
        Log.i("HandoverTag",TAG + ":acquire dds vehicle task fail, errorCode " + vehicleTaskResultBean.getErrorCode() + "--codeType " + codeType);
        canScan = true;
        inputResultMap("0",vehicleTaskResultBean.errorMessage,vehicleTaskResultBean.errorCode);
        mView.showErrorToast(UiUtils.getString(R.string.vehicle_get_task_error));
    }

    /**
     * Shows progress until the OMCS answer arrives. On success it passes the DTO, the code type,
     * the lock code list and the raw scan data to the view. If the DTO reports getQueryPPRight as
     * false, an extra warning toast is shown.
     */
    @Override
    public void getOMCSVehicleTask(String scanData, final int codeType) {
        Log.i("HandoverTag", TAG + ":dds can not query handover task,then query the omcs");
        mView.showProgress("");
        addSubscription(vehicleTaskModel.getOMCSVehicleTask(scanData,codeType)
                .subscribe(new ResultSubscriber<OMCSVehicleLoadUnloadTaskDto>() {
                    @Override
                    public void _onSuccess(OMCSVehicleLoadUnloadTaskDto dto) {
                        Log.i("HandoverTag",TAG + ":dds can not query handover task,query omcs success");
                        mView.cancelProgress();
                        canScan = true;
                        mView.resultOMCSVehicleTask(dto, codeType, mLockCodeArray, scanData);
                        inputResultMap("1","","");
                        if(dto!= null && !dto.getQueryPPRight()){
                            ToastUtil.showToast(R.string.handover_vehicle_eaoms_faile);
                        }
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        inputResultMap("0",baseException.getErrMsg(),baseException.getErrCode());
                        // The failure is logged before this check, so it is tracked even when the
                        // activity is already gone; the UI is then left untouched.
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) return;
                        mView.cancelProgress();
                        Log.i("HandoverTag",TAG + ":dds can not query handover task,query omcs error,errorCode:" + baseException.getErrCode() + "--errorMsg:" + baseException.getErrMsg());
                        // Error code 30509310 opens the required-ID dialog instead of a toast, and
                        // canScan is not reset on that branch.
                        if (TextUtils.equals(baseException.getErrCode(), "30509310")){
                            mView.showRequiredIDWithDDSDialog();
                        }else{
                            canScan = true;
                            ToastUtil.showToast(baseException.getErrMsg());
                        }
                    }
                }));

    }

    /**
     * Resets the cached LockInfo before the request. On success the list is cached and handed to
     * the view together with the action.
     */
    @Override
    public void queryLockInfoByRequireId(String requireId, final String action, final Context mContext) {
        mView.showProgress("");
        OMCSVehicleTaskCache.setLockInfo(new LockInfo());
        addSubscription(vehicleTaskModel.queryLockInfoByRequireId(requireId)
                .subscribe(new ResultSubscriber<List<LockInfo>>() {
                    @Override
                    public void _onSuccess(List<LockInfo> lockInfos) {
                        canScan = true;
                        mView.cancelProgress();
                        Log.i("HandoverTag",TAG + "--query lock info by requireId success ");
                        OMCSVehicleTaskCache.setLockInfos(lockInfos);
                        mView.getLockInfo(lockInfos, action);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        super._onError(baseException);
                        mView.cancelProgress();
                        canScan = true;
                        Log.i("HandoverTag",TAG + "--query lock info by requireId fail,errorCode:" + baseException.getErrCode() + "--msg:" + baseException.getErrMsg());
                        // On failure, the fallback runs only for the OMCS load activity action
                        // with loader type "s1". It fills BtLockExtCache and starts the Bluetooth
                        // scan screen to open the lock. The load activity action with any other
                        // loader type shows nothing, and other actions get a toast.
                        if (action.equals("com.sf.leafnet.handover.view.OMCSLoadVehicleActivity")){
                            // Assumes the cached load task list is non-empty; an empty list throws
                            // here. The first entry supplies the line code.
                            OMCSVehicleLoadTaskDto dto = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(0);
                            if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(),"s1")){
                                BtLockExtCache.requireId = requireId;
                                for (OMCSVehicleLoadTaskDto dto1 :  OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList()){
                                    // Only tasks with the same requireId and a non-empty task code
                                    // contribute codes.
                                    if (dto1.getRequireId().equals(requireId) && !TextUtils.isEmpty(dto1.getTaskCode())){
                                        BtLockExtCache.taskCodes.add(dto1.getTaskCode());
                                    }
                                }
                                BtLockExtCache.lineNo = dto.getLineCode();
                                BtLockExtCache.operateType = "5";
                                Intent intent = new Intent("com.sf.leafnet.electroniclock.BluetoothScanActivity");
                                OpenLockBean bean = new OpenLockBean();
                                bean.setBlutoothOpenOrClose("btlocker_open_true");
                                bean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
                                bean.setOpenLockStartAction(action);
                                bean.setCityCode(UserInfo.getCityCode());
                                bean.setOrgCode(UserInfo.getOrgCode());
                                bean.setOperateEmpCode(UserInfo.getEmpCode());
                                bean.setOmcsUpload("5");
                                bean.setLockInfo(OMCSVehicleTaskCache.getLockInfo());
                                bean.setBtLockType("btLock_Type_handover_omcs");
                                // The bean is passed through the static holder rather than intent
                                // extras, so it must be set before startActivity.
                                OpenLockBean.mHolder = bean;
                                mContext.startActivity(intent);

                            }
                        }else{
                            ToastUtil.showToast(R.string.handover_can_not_query_lock_info);
                        }
                    }
                }));

    }

    //输入数据埋点
    private void inputMap(String codeInfo, int codeType, boolean enterFlag) {
        // Both maps are recreated for each scan, so result fields from an earlier scan never leak
        // into the new events.
        mInputMap = new HashMap<>();
        mOperateMap = new HashMap<>();
        mInputMap.put("opreater_dept", UserInfo.getOrgCode());  //操作部门
        mOperateMap.put("opreater_dept", UserInfo.getOrgCode());  //操作部门
        mInputMap.put("opreater_no", UserInfo.getEmpCode());    //用户工号
        mOperateMap.put("opreater_no", UserInfo.getEmpCode());    //用户工号
        String codeTypeStr = judgeCodeType(codeType);
        // Analytics type "3" comes from internal type 7 in judgeCodeType; only that type has its
        // code shortened by splitQrCode before logging.
        if(TextUtils.equals(codeTypeStr,"3")){
            codeInfo = HandoverStringUtil.splitQrCode(codeInfo);
        }
        mInputMap.put("code_info",codeInfo); //扫描的条码
        mOperateMap.put("code_info",codeInfo); //扫描的条码
        Log.i("AutoWarehouseTag",TAG + ":sf gather code type is " + codeTypeStr);
        mInputMap.put("code_type",codeTypeStr);  //扫描的条码类型
        mOperateMap.put("code_type",codeTypeStr);  //扫描的条码类型
        // Both lines yield the same value, "2" when enterFlag is true and "1" otherwise.
        mInputMap.put("enter_type",enterFlag?"2":"1");   //输入方式:1扫码输入，2手动输入
        mOperateMap.put("enter_type",!enterFlag?"1":"2");   //输入方式:1扫码输入，2手动输入
        // 添加通用基础参数信息
        mInputMap = SfGatherUtils.addBasePropertyGather(mInputMap);
        // 日志埋点
        SfGatherUtils.trackEvent("DeliverEntr_001", SF_NAME, SF_NAME, mInputMap);
    }

    //输出数据埋点
    private void inputResultMap(String result, String reason, String errorCode){
        // Reads back the analytics type written by inputMap; task_no is filled only for type "2",
        // which comes from internal type 2.
        String codeType = mInputMap.get("code_type");

        mInputMap.put("task_no",codeType.equals("2")?mInputMap.get("code_info"):""); //扫描的任务号:扫描类型为2时任务号为扫描内容，其他情况为空

        mInputMap.put("result",result);  //操作结果:1成功，0失败
        mInputMap.put("reason",reason);  //失败原因
        mInputMap.put("error_code",errorCode);  //错误码
        SfGatherUtils.trackEvent("DeliverEntr_002", SF_NAME, SF_NAME, mInputMap);
    }

    //手动操作埋点
    @Override
    public void operateGatherMap(String operation){
        // Adds the operation to the field set built for the latest scan, then merges the base
        // properties and sends event 003.
        mOperateMap.put("operation",operation);
        // 添加通用基础参数信息
        mOperateMap = SfGatherUtils.addBasePropertyGather(mOperateMap);
        // 日志埋点
        SfGatherUtils.trackEvent("DeliverEntr_003", SF_NAME, SF_NAME, mOperateMap);
    }


    /**
     * Translates the code type from HandoverStringUtil into the analytics code type. For example,
     * 5 becomes "1" and 3 becomes "5", while any value outside 1 to 7 becomes an empty string.
     */
    private String judgeCodeType(int codeType){
        //条码类型 1运单，2任务单，3车签,4分拨单，5交接单，6任务编号，7清单编号(多个运单)
        String retType = "";
        switch (codeType){
            case 1:
                retType = "6";
                break;
            case 2:
                retType = "2";
                break;
            case 3:
                retType = "5";
                break;
            case 4:
                retType = "7";
                break;
            case 5:
                retType = "1";
                break;
            case 6:
                retType = "4";
                break;
            case 7:
                retType = "3";
                break;
        }
        return retType;
    }
}
