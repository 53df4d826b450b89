/*
 * Turns a scanned code on the weighing-load screen into a vehicle-task lookup and reports the
 * results and errors back to the view. Each scan is cleaned and classified, then sent either to
 * the model's task lookup or, when the refactor switch is on and the code is a seal code or
 * require id, to the direct load/unload task query. Lock lookups by require id put their results
 * in the shared OMCSVehicleTaskCache, and one of them can re-enter the task lookup with the
 * refactor path skipped. Most exits set the static WeightingLoadScanActivity.canScan back to true
 * so the next scan is accepted. The view is cast to concrete activity types, so it must be a
 * WeightingLoadScanActivity.
 */
package com.sf.leafnet.handover.presenter.impl;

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
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.WeightingLoadScanConstract;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.leafnet.handover.view.HandoverScanActivity;
import com.sf.leafnet.handover.view.WeightingLoadScanActivity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightingLoadScanPresenter extends BasePresenter<WeightingLoadScanConstract.View> implements WeightingLoadScanConstract.Presenter {
    private static final String TAG = "WeightingLoadScanPresenter";

    /**
     * Model used by the legacy task lookup and by the context-taking lock query and the all-task
     * query; the remaining queries call HandoverNetworkService directly through RetrofitManager.
     */
    private IVehicleTaskModel vehicleTaskModel = new VehicleTaskImpl();

    /**
     * Classifies the scan and starts the matching lookup. A repeat scan is dropped but still
     * re-enables scanning. The view's current lock MAC and BtLockExtCache are reset before any
     * lookup, so state from a prior scan is not carried over. isCustclass is not read.
     */
    @Override
    public void parseQrCode(String qrcode, boolean isCustclass) {
        if (RepeatScanUtils.isRepeatScan(qrcode)) {
            WeightingLoadScanActivity.canScan = true;
            return;
        }
        Log.i("HandoverTag", "WeightingLoadScanPresenter--- qrCode:" + qrcode);
        ((WeightingLoadScanActivity)mView).mCurScanLockMac = "";
        BtLockExtCache.clear();
        if (StringUtil.isNotBlank(qrcode)) {
            // Only the waybill part parsed from the QR content is classified, after whitespace is
            // stripped. For codes 3 and 6 the unstripped waybill is passed on.
            String waybill = WayBillUtils.parseWayBill(qrcode).getWaybill();
            String afterStr = waybill.replaceAll("\\s", "").replace("\n", "");
            int codeType = HandoverStringUtil.judgeScanCode(afterStr);
            Log.i("HandoverTag", "WeightingLoadScanPresenter---codeType:" + codeType);
            // 3: lock code, 7: omcs require id, 6: mac lock
            switch (codeType) {
                case 3: {
                    Log.i("HandoverTag", "WeightingLoadScanPresenter---codeType: lock code");
                    getOMCSVehicleTask(waybill, 3);
                    break;
                }

                case 7: {
                    Log.i("HandoverTag", "WeightingLoadScanPresenter---codeType: omcs require id");
                    // For a require id, only the part returned by splitQrCode is queried, not the
                    // whole scanned text.
                    String splitCode = HandoverStringUtil.splitQrCode(waybill);
                    getOMCSVehicleTask(splitCode, 7);
                    break;
                }

                case 6: {
                    Log.i("HandoverTag", "WeightingLoadScanPresenter---codeType: mac lock");
                    getOMCSVehicleTask(waybill, 6);
                    break;
                }

                // Any other code type is rejected: scanning is re-enabled, the error tone plays
                // and a prompt asks for a valid code.
                default: {
                    WeightingLoadScanActivity.canScan = true;
                    ToastUtil.showToast(R.string.handover_activity_scan_right_code);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);  //扫码异常提示音
                    break;
                }
            }
        } else {
            // Blank input gets the same rejection as an unknown code type.
            Log.i("HandoverTag", "WeightingLoadScanPresenter--- the code is null");
            WeightingLoadScanActivity.canScan = true;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);  //扫码异常提示音
            ToastUtil.showToast(R.string.handover_activity_scan_right_code);
        }
    }

    /**
     * The public entry is always eligible for the refactor path. Only the two-argument
     * queryLockInfoByRequireId calls the private overload with skipRefactor set to true.
     */
    @Override
    public void getOMCSVehicleTask(String code, int codeType) {
        getOMCSVehicleTask(code, codeType, false);
    }

    /**
     * needQueryOmcs is true for a seal-vehicle code or for code type 7. When the refactor switch
     * is on, skipRefactor is false and needQueryOmcs is true, the call goes to
     * queryOmcsLoadUnloadTasks with operateType "1" for a seal code and "2" otherwise, so a type-7
     * require id that is not a seal code sends "2". Every other case uses the model's
     * getOMCSVehicleTask.
     */
    private void getOMCSVehicleTask(String code, int codeType, boolean skipRefactor) {
        ((WeightingLoadScanActivity)mView).mCurScanLockMac = code;
        boolean needQueryOmcs = HandoverStringUtil.isSealVehicleCode(code) || (7 == codeType);
        if(CheckOpenUtils.getInstance().getWeightOmcsRefactorSwitch() && !skipRefactor && needQueryOmcs){
            String operateType = HandoverStringUtil.isSealVehicleCode(code)
                ? "1" : "2";
            queryOmcsLoadUnloadTasks(code, operateType);
            return;
        }
        addSubscription(vehicleTaskModel.getOMCSVehicleTask(code, codeType).subscribe(new ResultSubscriber<OMCSVehicleLoadUnloadTaskDto>() {
            @Override
            public void _onSuccess(OMCSVehicleLoadUnloadTaskDto OMCSBean) {
                // The view gets the result even when the user lacks execution rights, and a null
                // result is also passed through. The rights toast is shown in addition.
                mView.resultOMCSWithPreposeInfo(OMCSBean, codeType, code);
                if (OMCSBean != null && !OMCSBean.getQueryPPRight()) {
                    //用户无执行权限
                    ToastUtil.showToast(R.string.handover_vehicle_eaoms_faile);
                }
            }

            @Override
            public void _onError(BaseException e) {
                // Returns early when the view is gone or its activity is finishing, so no sound or
                // toast targets a closed screen.
                if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                    return;
                }

                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                Log.i("HandoverTag", "WeightingLoadScanPresenter:dds can not query handover task,query omcs error,errorCode:" + e.getErrCode()
                        + "--errorMsg:" + e.getErrMsg());
                // Error 30509310 opens the require-id DDS dialog and leaves canScan unchanged.
                // 30509103 shows a fixed lock-code failure text, and any other code shows the
                // server message. Both of those branches re-enable scanning.
                if (TextUtils.equals(e.getErrCode(), "30509310")) {
                    mView.showRequiredIDWithDDSDialog();
                } else if (TextUtils.equals(e.getErrCode(), "30509103")) {
                    WeightingLoadScanActivity.canScan = true;
                    ToastUtil.showToast(UiUtils.getString(R.string.handover_lockcode_query_omcs_fail));
                } else {
                    WeightingLoadScanActivity.canScan = true;
                    ToastUtil.showToast(e.getErrMsg());
                }
            }
        }));
    }

    /**
     * Lock lookup through the model. An empty LockInfo is cached first, so
     * OMCSVehicleTaskCache.getLockInfo returns a fresh object for this request. On error the
     * lookup may start the Bluetooth open-lock flow using the given context.
     */
    @Override
    public void queryLockInfoByRequireId(String requireId, String action, final Context context) {
        LockInfo lockInfo = new LockInfo();
        OMCSVehicleTaskCache.setLockInfo(lockInfo);
        addSubscription(vehicleTaskModel.queryLockInfoByRequireId(requireId).subscribe(new ResultSubscriber<List<LockInfo>>() {


            @Override
            public void _onSuccess(List<LockInfo> obj) {
                WeightingLoadScanActivity.canScan = true;
                // When the first lock has a seal-vehicle code and the lock-with-seal-code switch
                // is off, the result is rejected with a toast and is neither cached nor sent to
                // the view. A null or empty list skips this check and is cached and forwarded as
                // it is.
                if (obj != null && !obj.isEmpty() && obj.get(0) != null) {
                    if (!CheckOpenUtils.getInstance().getOmcsLockWithSealCodeSwitch()) {
                        if (HandoverStringUtil.isSealVehicleCode(obj.get(0).getLockCode())) {
                            ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_lock_by_sealcode));
                            return;
                        }
                    }
                }
                Log.i("HandoverTag", "WeightingLoadScanPresenter--query lock info by requireId success ");
                OMCSVehicleTaskCache.setLockInfos(obj);
                mView.getLockInfo(requireId, obj, action);
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                WeightingLoadScanActivity.canScan = true;
                Log.i("HandoverTag", "WeightingLoadScanPresenter--query lock info by requireId fail,errorCode:" + e.getErrCode()
                        + "--msg:" + e.getErrMsg());

                // Only a failure for the OMCS load-vehicle screen action can fall back to the
                // Bluetooth lock flow; any other action only gets a toast.
                if (action.equals("com.sf.leafnet.handover.view.OMCSLoadVehicleActivity")) {
                    OMCSVehicleLoadTaskDto tempBean = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(0);
                    // The fallback also needs the cached task bean's loader type to be s1;
                    // otherwise nothing happens after the log. tempBean is the first cached load
                    // task and is used only for its line code.
                    if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "s1")) { // 根据返回LoaderType来区分是否开锁
                        //启动蓝牙线
                        BtLockExtCache.requireId = requireId;
                        // Adds the task code of every cached load task with this require id,
                        // skipping empty codes. taskCodes is appended to and is not cleared in
                        // this method.
                        for (OMCSVehicleLoadTaskDto item : OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList()) {
                            if (item.getRequireId().equals(requireId) && !TextUtils.isEmpty(item.getTaskCode())) {
                                BtLockExtCache.taskCodes.add(item.getTaskCode());
                            }
                        }
                        BtLockExtCache.lineNo = tempBean.getLineCode();
                        BtLockExtCache.operateType = "5";
                        // The open-lock parameters travel in the static OpenLockBean.mHolder, not
                        // as intent extras. The intent only names the Bluetooth scan action, while
                        // the bean records the open-lock screen action and the caller's action.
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
                        OpenLockBean.mHolder = bean;
                        context.startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(R.string.handover_can_not_query_lock_info);
                }
            }
        }));

    }

    /**
     * Fetches every task for the require id through the model and hands the load/unload task, the
     * caller's lock list and the action to the view. On error the view gets null along with the
     * exception. Unlike the rest of this class, it resets HandoverScanActivity.canScan rather than
     * WeightingLoadScanActivity.canScan.
     */
    @Override
    public void queryAllOmcsTasksByRequireId(String qrcode, List<LockInfo> lockInfo, String action) {
        addSubscription(vehicleTaskModel.queryAllOmcsTasksByRequireId(qrcode).subscribe(
                new ResultSubscriber<OmcsAllTaskByRequireIdRespBean>() {
                    @Override
                    public void _onSuccess(OmcsAllTaskByRequireIdRespBean obj) {
                        Log.i("HandoverTag", "WeightingLoadScanPresenter queryAllOmcsTasksByRequireId success");
                        // On success canScan is set before the view check, but on error it is set
                        // after it, so an error on a finishing screen leaves the flag untouched.
                        HandoverScanActivity.canScan = true;
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        // A null body is only logged, and the view gets no callback in that case.
                        if (obj != null) {
                            mView.onQueryAllOmcsTasksResult(obj.getOmcsVehicleLoadUnloadTaskDto(), lockInfo, action, null);
                        } else {
                            Log.e("HandoverTag", "WeightingLoadScanPresenter queryAllOmcsTasksByRequireId success with empty alltaskbean");
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        HandoverScanActivity.canScan = true;
                        mView.onQueryAllOmcsTasksResult(null, lockInfo, action, e);
                        Log.i("HandoverTag", "WeightingLoadScanPresenter queryAllOmcsTasksByRequireId error,errorCode:" + e.getErrCode()
                                + "--errorMsg:" + e.getErrMsg());
                    }
                }
        ));
    }

    /**
     * 查询装卸车任务
     *
     * @param scanCode     输入码
     * @param operateType  操作类型
     */
    @Override
    public void queryOmcsLoadUnloadTasks(String scanCode, String operateType) {
        // When PositionControl.isSwitchEntry rejects HANDOVER_OMCSENTRUCKING, the query is dropped
        // and only canScan is reset, with no toast or sound.
        if (!PositionControl.isSwitchEntry("HANDOVER_OMCSENTRUCKING", true)) {
            WeightingLoadScanActivity.canScan = true;
            return;
        }
        ((WeightingLoadScanActivity)mView).showLoadingDialog();
        ((WeightingLoadScanActivity)mView).mCurScanLockMac = scanCode;
        // The request carries the user's org code, the employee code, the scanned code and the
        // operate type. When called from getOMCSVehicleTask, operateType is "1" for seal codes and
        // "2" otherwise.
        Map<String, String> map = new HashMap<>();
        map.put("orgCode", UserInfo.getOrgCode());
        map.put("operateEmpCode", UserInfo.getEmpCode());
        map.put("operateCode", scanCode);
        map.put("operateType", operateType);

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
            .queryOmcsLoadUnloadTasks(map)
            .subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>>() {

                @Override
                public void _onSuccess(HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean> beanHttpResult2TBean) {
                    if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                        return;
                    }
                    ((WeightingLoadScanActivity) mView).hideLoadingDialog();

                    RfOmcsLoadUnloadTaskRespBean bean = beanHttpResult2TBean.getObj();
                    if (null == bean || (bean.getVehicleUnloadTaskDtoList().isEmpty() && bean.getVehicleLoadTaskDtoList()
                        .isEmpty())) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.handover_omcs_task_null);
                        WeightingLoadScanActivity.canScan = true;
                        return;
                    }

                    // Marks in the shared cache that these tasks came from this direct query
                    // before the view handles them.
                    OMCSVehicleTaskCache.checkOmcsTaskWithRf = true;
                    mView.onQueryOmcsLoadUnloadTasksResult(bean, scanCode);
                }

                @Override
                public void _onError(BaseException e) {
                    if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                        return;
                    }
                    ((WeightingLoadScanActivity) mView).hideLoadingDialog();
                    // Error 30509103, or 30509104 when operateType is "1", shows the fixed
                    // lock-code failure text. For example, 30509104 with operateType "2" falls
                    // through to the server's message.
                    if ("30509103".equals(e.getErrCode()) ||
                        ("30509104".equals(e.getErrCode())
                        && "1".equals(operateType))
                    ) {
                        ToastUtil.showToast(UiUtils.getString(R.string.handover_lockcode_query_omcs_fail));
                    } else {
                        ToastUtil.showToast(e.getErrMsg());
                    }

                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    WeightingLoadScanActivity.canScan = true;
                }
        });
    }

    /**
     * Lock lookup over the network service. The locks are converted to handover LockInfo beans. If
     * the list is non-empty and VehicleTaskUtils reports a Bluetooth-lock seal, the task lookup is
     * re-run as a type-7 require id with skipRefactor true, so the refactor switch cannot route it
     * back to queryOmcsLoadUnloadTasks. Otherwise the raw lock list is cached and given to the
     * view.
     */
    @Override
    public void queryLockInfoByRequireId(String requireId, String action) {
        ((WeightingLoadScanActivity)mView).showLoadingDialog();
        // A fresh empty LockInfo replaces the cached one before the request, as in the
        // context-taking overload.
        LockInfo lockInfo = new LockInfo();
        OMCSVehicleTaskCache.setLockInfo(lockInfo);
        Map<String, String> map = new HashMap<>();
        map.put("requireId", requireId);

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
            .queryLockInfoByRequireId(map)
            .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<LockInfo>>>() {

            @Override
            public void _onSuccess(HttpResult2TBean<List<LockInfo>> listHttpResult2TBean) {
                if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                    return;
                }
                ((WeightingLoadScanActivity) mView).hideLoadingDialog();
                WeightingLoadScanActivity.canScan = true;
                List<com.sf.leafnet.handover.bean.LockInfo> locks = VehicleTaskUtils.getHandoverLockInfos(listHttpResult2TBean.getObj());
                if (!locks.isEmpty() && VehicleTaskUtils.isSealWithBtLock(locks)) {
                    // 蓝牙封签查询支线封签/支线蓝牙锁
                    getOMCSVehicleTask(requireId, 7, true);
                } else {
                    Log.i("HandoverTag", "WeightingLoadScanPresenter--query lock info by requireId success ");
                    OMCSVehicleTaskCache.setLockInfos(listHttpResult2TBean.getObj());
                    mView.onQueryLockInfoByRequireIdResult(requireId, listHttpResult2TBean.getObj(), action);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                    return;
                }
                ((WeightingLoadScanActivity) mView).hideLoadingDialog();
                // The base error handling runs after the dialog is hidden. It is skipped entirely,
                // along with the canScan reset, when the view is gone or finishing.
                super._onError(e);
                WeightingLoadScanActivity.canScan = true;
            }
        });
    }

    /**
     * Runs the same all-task query as queryAllOmcsTasksByRequireId, but over the network service
     * and with a loading dialog. It reports to onQueryWholeLineOmcsTasksResult and resets
     * WeightingLoadScanActivity.canScan on success.
     */
    @Override
    public void queryWholeLineOmcsTasks(String qrcode, List<LockInfo> lockInfo, String action) {
        ((WeightingLoadScanActivity)mView).showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("requireId", qrcode);

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
            .queryAllOmcsTasksByRequireId(map)
            .subscribe(new ResultSubscriberNet<HttpResult2TBean<OmcsAllTaskByRequireIdRespBean>>() {

            @Override
            public void _onSuccess(HttpResult2TBean<OmcsAllTaskByRequireIdRespBean> Obj) {
                Log.i("HandoverTag", "WeightingLoadScanPresenter queryAllOmcsTasksByRequireId success");
                WeightingLoadScanActivity.canScan = true;
                if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                    return;
                }
                ((WeightingLoadScanActivity)mView).hideLoadingDialog();
                // A null body is turned into an error for the view: a BaseException carrying the
                // scan-again text, with the action passed as null.
                if (Obj.getObj() != null) {
                    mView.onQueryWholeLineOmcsTasksResult(Obj.getObj().getOmcsVehicleLoadUnloadTaskDto(), lockInfo, action, null);
                } else {
                    Log.e("HandoverTag", "WeightingLoadScanPresenter queryWholeLineOmcsTasks success with empty alltaskbean");
                    mView.onQueryWholeLineOmcsTasksResult(null, lockInfo, null,
                        new BaseException(UiUtils.getString(R.string.pls_scan_again)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                    return;
                }
                ((WeightingLoadScanActivity)mView).hideLoadingDialog();
                // canScan is not reset on this error path. The view receives the exception
                // together with the original action.
                mView.onQueryWholeLineOmcsTasksResult(null, lockInfo, action, e);
            }
        });
    }
}
