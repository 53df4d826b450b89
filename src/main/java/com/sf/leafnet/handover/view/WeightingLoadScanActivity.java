/*
 * Runs the weighing-load scan screen. A camera scan or a typed code goes to the presenter's
 * parseQrCode, and the presenter answers through the View callbacks below. Those callbacks fill
 * shared static caches (OMCSVehicleTaskCache, BtLockExtCache, OpenLockBean.mHolder and fields on
 * OMCSLoadVehicleActivity). They then either open the loading screen directly, or ask the
 * presenter for lock info and whole-line tasks before opening a lock, Bluetooth-scan, seal-task or
 * unseal screen by intent action string. The static canScan flag is cleared when a camera scan is
 * accepted and set again where a flow ends, so camera scans are handled one at a time, and
 * mCurScanLockMac is set from the lockMac the two task callbacks receive.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OMCSTaskInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.impl.WeightingLoadScanPresenter;
import com.sf.leafnet.handover.presenter.intfc.WeightingLoadScanConstract;
import com.sf.leafnet.handover.util.HandoverOmcsUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.leafnet.xlog.AppContext;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 称重装车计划扫描界面
 */
public class WeightingLoadScanActivity extends BaseScanActivity<WeightingLoadScanConstract.View,
        WeightingLoadScanConstract.Presenter> implements WeightingLoadScanConstract.View {
    private static final String TAG = "WeightingLoadScanActivity";
    private EditText mEditInput;
    /**
     * Static, so every instance of this screen shares it and it outlives any one instance;
     * volatile makes a write on one thread visible to reads on another. While false,
     * discernSuccess drops camera results.
     */
    public static volatile boolean canScan = true;
    private Button btnConfirm;
    private ImageView ivScanIcon;
    /**
     * Kept so showRequiredIDWithDDSDialog builds no second dialog while one is still showing.
     */
    private TwoButtonDialog mRequiredWithDDSDialog;
    /**
     * 当前要开启的锁的mac
     */
    public String mCurScanLockMac="";
    /**
     * The same reuse guard, for the unload-task warning dialog built by resultOMCSVehicleTask and
     * onQueryOmcsLoadUnloadTasksResult.
     */
    private TwoButtonDialog mCommonDlg;

    @Override
    protected int onContentView() {
        return R.layout.act_weighting_load_scan;
    }

    @Override
    public WeightingLoadScanConstract.Presenter createPresenter() {
        return new WeightingLoadScanPresenter();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Copies the weighing account and destination code from the launching intent into
        // preferences, where they outlive this intent; each launch overwrites the values left by
        // the previous one.
        PreferenceUtils.putString("key_weighing_account", getIntent().getStringExtra("key_weighing_account"));
        PreferenceUtils.putString("key_weighing_dest_code", getIntent().getStringExtra("key_weighing_dest_code"));
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.weighting_load_omcs_title);
        // Resets the static flag for each new screen, because an earlier instance may have closed
        // with it still false, which would block every camera scan here.
        canScan = true;
        setRightActionLayout(R.layout.view_handover_title_action);
        getRightActionLayout().findViewById(R.id.iv_task_list).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent;
                // The refactor switch picks which task-list screen opens; either one gets the load
                // screen's action string under key_omcs_load_act.
                if (CheckOpenUtils.getInstance().getWeightOmcsRefactorSwitch()) {
                    intent = new Intent(WeightingLoadScanActivity.this, OMCSVehicleTaskListActivity.class);
                }else {
                    intent = new Intent(WeightingLoadScanActivity.this, OMCSLoadTaskListActivity.class);
                }
                intent.putExtra("key_omcs_load_act", "com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity");
                startActivity(intent);
            }
        });
        getRightActionLayout().findViewById(R.id.iv_more).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showOperatePop();
            }
        });
        mEditInput = findViewById(R.id.edit_input_no);
        mEditInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's Send or Done action, or on only the key-down half of a
                // hardware Enter, so one press submits once rather than on both down and up.
                // Returning false leaves the event unconsumed for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    // Typed input goes straight to the presenter with true as the second argument
                    // and is not gated by canScan, unlike camera results in discernSuccess, which
                    // pass false.
                    getPresenter().parseQrCode(mEditInput.getText().toString().trim(), true);
                }
                return false;
            }
        });
        btnConfirm = findViewById(R.id.btnConfirm);
        ivScanIcon = findViewById(R.id.ivScanIcon);
        mEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or whitespace-only text shows the scan icon; any other text swaps it for
                // the confirm button. INVISIBLE rather than GONE keeps the icon's space in the
                // layout.
                if (StringUtil.isTextEmpty(mEditInput.getText().toString().trim())) {
                    btnConfirm.setVisibility(View.GONE);
                    ivScanIcon.setVisibility(View.VISIBLE);
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                    ivScanIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The confirm button submits the same trimmed text as the Enter path.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().parseQrCode(mEditInput.getText().toString().trim(), true);
            }
        });
    }

    /**
     * Shows the overflow menu below the more icon, with the window dimmed to 0.7 alpha until the
     * menu is dismissed; only the advance-loading entry stays visible.
     */
    private void showOperatePop() {
        ImageView ivMore = (ImageView) getRightActionLayout().findViewById(R.id.iv_more);
        View view = View.inflate(this, R.layout.view_handover_title_pop, null);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Popup width is a fraction of screen width, e.g. 1080 px / 2.5 = 432 px.
        final PopupWindow popDlg = new PopupWindow(view, (int) (width / 2.5), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvPopAlter = view.findViewById(R.id.tv_pop_alter);
        TextView tvPopBagPrint = view.findViewById(R.id.tv_pop_bag_print);
        TextView tvPopSubMain = view.findViewById(R.id.tv_pop_sub_main);
        tvPopBagPrint.setVisibility(View.GONE);
        tvPopSubMain.setVisibility(View.GONE);
        // A background drawable plus outside touch lets a tap outside the popup dismiss it, and
        // focusable lets it take keys such as Back, which also ends the dimming through the
        // dismiss listener.
        popDlg.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popDlg.setOutsideTouchable(true);
        popDlg.setFocusable(true);
        backgroundAlpha(0.7f);
        popDlg.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // The horizontal offset is measured from the anchor's left edge: with a 1080 px screen and
        // a 432 px popup, 540 − 216 = 324 px.
        int off = displayMetrics.widthPixels / 2 - popDlg.getWidth() / 2;
        // The overload with a gravity argument exists only from API 19, so older devices use the
        // three-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popDlg.showAsDropDown(ivMore, off, 0, 8);
        } else {
            popDlg.showAsDropDown(ivMore, off, 0);
        }
        tvPopAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDlg.dismiss();
                // The advance-loading list opens only when PositionControl reports the
                // KEYACCOUNT_ADVANCE_ENTRUCKING entry as on; otherwise the tap just closes the
                // menu. The refactor switch again chooses which list screen opens.
                if (PositionControl.isSwitchEntry("KEYACCOUNT_ADVANCE_ENTRUCKING", true)) {
                    Intent intent;
                    if (CheckOpenUtils.getInstance().getWeightOmcsRefactorSwitch()) {
                        intent = new Intent(WeightingLoadScanActivity.this, RfAlContainerListActivity.class);
                    }else {
                        intent = new Intent(WeightingLoadScanActivity.this, AdvanceLoadContainerListActivity.class);
                    }
                    intent.putExtra("key_advance_load_act", "com.sf.leafnet.handover.view.RfWeightingAlLoadVehicleActivity");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sets the alpha of this activity's whole window: 1.0 is fully opaque, and the menu uses 0.7
     * while it is open.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void discernSuccess(String result) {
        // Drops camera results while an earlier scan is still being handled. The lock code is
        // cleared so a value from an earlier scan cannot reach openOmcsLock or the unseal screens
        // until a task callback sets it again.
        if (canScan) {
            canScan = false;
            mCurScanLockMac="";
            getPresenter().parseQrCode(result, false);
        }
    }

    /**
     * Any unload task on the scanned vehicle stops the flow with a warning. Otherwise at least one
     * load task must be AWAIT_EXECUTE; the load tasks then become BtLockExtCache.taskInfos, and
     * either the lock info is queried or, for an s1 loader, the loading screen opens at once.
     */
    public void resultOMCSVehicleTask(OMCSVehicleLoadUnloadTaskDto baseBean, int taskSize,String lockMac) {
        mCurScanLockMac=lockMac;
        // The task lists checked below are read back from OMCSVehicleTaskCache after baseBean is
        // stored, not taken from baseBean directly.
        OMCSVehicleTaskCache.setmOmcsTaskBean(baseBean);
        BtLockExtCache.loaderType = baseBean.getLoaderType();
        // A fresh list for each scan, so entries from an earlier vehicle are not carried into
        // taskInfos.
        BtLockExtCache.taskInfos = new ArrayList<>();
        List<String> taskNos = new ArrayList<>();
        // Static fields on OMCSLoadVehicleActivity hand the load tasks and the flow check to that
        // screen.
        OMCSLoadVehicleActivity.loadTaskInfo = baseBean.getVehicleLoadTaskDtoList();
        OMCSLoadVehicleActivity.flowCheck = baseBean.getFlowCheck();
        if (OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().isEmpty()) {
            // 是否没有待执行的装车任务
            boolean isWaitExecStatus = true;
            // One AWAIT_EXECUTE task is enough to clear the flag: statuses [DONE, AWAIT_EXECUTE]
            // go on, while [DONE, DONE] end with the task-null toast.
            for (int i = 0; i < OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().size(); i++) {
                if (TextUtils.equals("AWAIT_EXECUTE", OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(i)
                        .getStatus())) {
                    isWaitExecStatus = false;
                    break;
                }
            }
            if (OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().isEmpty() || isWaitExecStatus) {
                //判断是否是空扇 如果是空扇提示任务状态不合法
                canScan = true;
                // canScan is set back before the error, so the next camera scan is accepted.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.handover_omcs_task_null);
            } else {
                // Each load task yields one entry with its task code and destination. A non-blank
                // offline work id adds one extra entry unless that id is already in taskNos: tasks
                // A and B, both with offline id X, give A, X, B. The check applies to offline ids
                // only.
                for (OMCSVehicleLoadTaskDto bean : OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList()){
                    BtLockExtCache.taskInfos.add(mkBeanFromLoadTask(bean));
                    // 用于去重
                    taskNos.add(bean.getTaskCode());

                    if (StringUtil.isNotBlank(bean.getOfflineWorkId()) && !taskNos.contains(bean.getOfflineWorkId())) {
                        OMCSTaskInfo info = new OMCSTaskInfo();
                        info.setTaskNo(bean.getOfflineWorkId());
                        BtLockExtCache.taskInfos.add(info);
                        taskNos.add(bean.getOfflineWorkId());
                    }
                }


                // With load tasks present here, only an s1 loader with a non-empty org code skips
                // the lock lookup; every other case queries lock info with the first load task's
                // requireId.
                if ((OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList() == null ||//判断是否是空扇，如果是走下面逻辑
                        OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().isEmpty() ||
                        TextUtils.isEmpty(UserInfo.getOrgCode()))
                        || !TextUtils.equals(baseBean.getLoaderType(), "s1")) {//判断是否是s1 如果不是走下面
                    //只有装车任务
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                    // Runs before the lock query so BtLockExtCache already holds the requireId and
                    // task codes; getLockInfo checks BtLockExtCache.requireId against
                    // openedLockCache.
                    initUploadInfoParam("com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity", baseBean);
                    getPresenter().queryLockInfoByRequireId(OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(0)
                            .getRequireId(), "com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity", this);
                } else {//以下是处理s1的逻辑
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                    // Clears the cached lock info, then opens the loading screen with no lock
                    // query; canScan is reset because this branch asks the presenter for nothing
                    // more.
                    OMCSVehicleTaskCache.setLockInfos(null);
                    startActivity(new Intent("com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity"));
                    initUploadInfoParam("com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity", baseBean);
                    //等待这单装车任务完成在继续扫描下一单装车or卸车任务
                    canScan = true;
                }
            }
        } else {
            // A vehicle with unload tasks gets the error sound and a warning dialog, built only
            // when none is showing; its button handler does nothing.
            canScan = true;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (mCommonDlg == null || !mCommonDlg.isShowing()) {
                mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int type, Dialog dialog) {
                    }
                }, getString(R.string.weighting_unload_omcs_dlg_content), true);
            }
        }
    }

    @Override
    public void resultOMCSWithPreposeInfo(OMCSVehicleLoadUnloadTaskDto baseBean, int taskSize,String lockMac) {
        // Handled exactly like a plain task result.
        resultOMCSVehicleTask(baseBean,taskSize,lockMac);
    }

    /**
     * 转换工具
     */
    private OMCSTaskInfo mkBeanFromLoadTask(OMCSVehicleLoadTaskDto bean){
        // Only the task code and destination department are copied.
        OMCSTaskInfo rc = new OMCSTaskInfo();
        rc.setDestination(bean.getDestDeptCode());
        rc.setTaskNo(bean.getTaskCode());
        return rc;
    }

    /**
     * 判断所有的锁是否都已经打开
     * status, 0:封车
     */
    private boolean isAllLockOpened(List<LockInfo> lockInfos) {
        // Returns false at the first lock with status "0"; an empty list returns true, so callers
        // treat it as having nothing to open. Statuses ["1", "0"] give false.
        for (LockInfo lockInfo : lockInfos) {
            if (TextUtils.equals("0", lockInfo.getLockStatus())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void showRequiredIDWithDDSDialog() {
        // Built only when no such dialog is showing; canScan stays false until the user taps
        // either button, so camera scans wait on the dialog.
        if (mRequiredWithDDSDialog == null || !mRequiredWithDDSDialog.isShowing()) {
            mRequiredWithDDSDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                    canScan = true;
                }
            }, getString(R.string.dialog_content_required_id_with_dds_task), true);
        }
    }

    @Override
    public void getLockInfo(String requireId, List<LockInfo> lockInfos,String openLockStartAction) {
        // Goes on to the whole-line task query only when some lock is still sealed and
        // openedLockCache holds no true entry for BtLockExtCache.requireId, the cached id rather
        // than the requireId argument. Otherwise scanning resumes and the target screen opens
        // directly.
        if (lockInfos != null && !lockInfos.isEmpty() && !isAllLockOpened(lockInfos) &&
                !(BtLockExtCache.openedLockCache.containsKey(BtLockExtCache.requireId) && BtLockExtCache.openedLockCache.get(BtLockExtCache.requireId))) {
            getPresenter().queryAllOmcsTasksByRequireId(requireId,lockInfos,openLockStartAction);
        } else {
            canScan = true;
            startActivity(new Intent(openLockStartAction));
        }
    }

    @Override
    public void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto bean, List<LockInfo> lockInfos,String openLockStartAction, BaseException ex) {
        // Scanning resumes before either path. A failed query is only logged, and the lock screen
        // still opens, without the cached vehicle numbers.
        canScan = true;
        if(ex != null){
            Log.e("HandoverTag", TAG+", onQueryAllOmcsTasksResult fail: "+ex.getErrCode()+", "+ex.getErrMsg());
            openOmcsLock(lockInfos, openLockStartAction);
            return;
        }
        // Vehicle numbers of tasks not yet unloaded are cached before the lock screen opens.
        VehicleTaskUtils.cacheVehicleNosOfNotUnloadOmcsTasks(bean, false);
        openOmcsLock(lockInfos, openLockStartAction);
    }

    /**
     * 站点任务 跳开锁界面
     */
    private void openOmcsLock( List<LockInfo> lockInfos,String openLockStartAction) {
        // In seal-code mode the seal-task screen opens and the scanned code is passed in place of
        // a Bluetooth MAC.
        boolean singleSealMode = VehicleTaskUtils.isSealWithSealCodeV1(VehicleTaskUtils.getHandoverLockInfos(lockInfos));
        Intent intent1;
        OpenLockBean bean = new OpenLockBean();
        LockInfo tarLockInfo = null;
        // With one lock, that lock is the target whatever its MAC; with several, it is the one
        // whose MAC equals mCurScanLockMac. An empty list or no match leaves tarLockInfo null, and
        // the cached OMCSVehicleTaskCache.getLockInfo() is used instead.
        if (lockInfos.size() == 1) {
            if (lockInfos.get(0) != null) {
                tarLockInfo = lockInfos.get(0);
            }
        } else {
            for (LockInfo info : lockInfos) {
                if (info != null) {
                    if (mCurScanLockMac.equals(info.getMac())) {
                        tarLockInfo = info;
                        break;
                    }
                }
            }
        }
        if (tarLockInfo != null) {
            //单封车编码模式跳转到封车任务页面
            if(singleSealMode){
                intent1 =  new Intent("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
            }else{
                intent1 =  new Intent("com.sf.leafnet.electroniclock.OpenLockActivity");
            }
            //单封车编码模式传封车编码，若不是单封车编码模式则传蓝牙mac地址
            bean.setBlutoothResult(singleSealMode ? mCurScanLockMac : tarLockInfo.getMac());
            bean.setLockInfo(tarLockInfo);
        } else {
            // With no target lock, seal-code mode still goes to the seal-task screen; otherwise a
            // Bluetooth scan screen opens.
            if(singleSealMode){
                intent1 =  new Intent("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
            }else{
                intent1 =  new Intent("com.sf.leafnet.electroniclock.BluetoothScanActivity");
            }
            //单封车编码模式传封车编码，若不是单封车编码模式则跳转蓝牙扫描页面
            bean.setBlutoothResult(singleSealMode ? mCurScanLockMac : OMCSVehicleTaskCache.getLockInfo().getMac());
            bean.setLockInfo(OMCSVehicleTaskCache.getLockInfo());
        }

        // The manager model comes from the first unload task for the two unload action strings,
        // otherwise from the first load task.
        if (openLockStartAction.equals("com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity") || openLockStartAction.equals("com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity")){
            bean.setManagerModel(OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0).getManagerModel());
        } else {
            bean.setManagerModel(OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(0).getManagerModel());
        }
        // A d2 loader marks the open as final.
        if(TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(),"d2")){
            bean.setIsFinal(1);
        }
        bean.setBlutoothOpenOrClose("btlocker_open_true");
        bean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
        bean.setOpenLockStartAction(openLockStartAction);
        bean.setCityCode(UserInfo.getCityCode());
        bean.lockInfos.addAll(lockInfos);
        bean.setOrgCode(UserInfo.getOrgCode());
        bean.setOperateEmpCode(UserInfo.getEmpCode());
        bean.setBtLockType("btLock_Type_handover_omcs");
        // The bean reaches the next screen through the static OpenLockBean.mHolder, not as an
        // intent extra, so it must be set before startActivity.
        OpenLockBean.mHolder = bean;
        startActivity(intent1);
    }

    /**
     * 上传字段赋值
     */
    private void initUploadInfoParam(String openLockStartAction, OMCSVehicleLoadUnloadTaskDto baseBean){
        // Fills BtLockExtCache for upload. Operate type is "6" from the unload tasks when the
        // action is one of the two unload screens and unload tasks exist, otherwise "5" from the
        // load tasks. The requireId, plate and line come from the first task, and the codes of
        // every task sharing that requireId are appended to taskCodes: load tasks T1(R1), T2(R2),
        // T3(R1) add T1 and T3.
        List<OMCSVehicleUnloadTaskDto> unLoadTasks = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList();
        List<OMCSVehicleLoadTaskDto> loadTasks = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList();
        // 确认是卸车还是装车
        boolean isUnload = openLockStartAction.equals("com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity") || openLockStartAction.equals("com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity");
        // An unload action with no unload tasks falls through to the load branch.
        if (unLoadTasks.size() > 0 && isUnload) {
            // 卸车
            BtLockExtCache.operateType = "6";
            BtLockExtCache.requireId = unLoadTasks.get(0).getRequireId();
            BtLockExtCache.carNo = unLoadTasks.get(0).getVehicleLicenceCN();
            for (OMCSVehicleUnloadTaskDto dto : unLoadTasks) {
                if (BtLockExtCache.requireId.equals(dto.getRequireId())) {
                    BtLockExtCache.taskCodes.add(dto.getTaskCode());
                }
            }
            BtLockExtCache.lineNo = unLoadTasks.get(0).getLineCode();
            // d2 here, and s1 in the load branch, set loaderType and return before the log; other
            // types keep the loaderType already set and are logged.
            if (TextUtils.equals(baseBean.getLoaderType(), "d2")) {
                BtLockExtCache.loaderType = "d2";
                return;
            }
        } else {
            // With no load tasks nothing is written, not even operateType.
            if (loadTasks.size() == 0) {
                return;
            }
            // 装车
            BtLockExtCache.operateType = "5";
            BtLockExtCache.requireId = loadTasks.get(0).getRequireId();
            BtLockExtCache.carNo = loadTasks.get(0).getVehicleLicenceCN();
            for (OMCSVehicleLoadTaskDto dto : loadTasks) {
                if (BtLockExtCache.requireId.equals(dto.getRequireId())) {
                    BtLockExtCache.taskCodes.add(dto.getTaskCode());
                }
            }
            BtLockExtCache.lineNo = loadTasks.get(0).getLineCode();
            if (TextUtils.equals(baseBean.getLoaderType(), "s1")) {
                BtLockExtCache.loaderType = "s1";
                return;
            }
        }
        Log.i("HandoverTag", TAG + ":" + "the loaderType is " + BtLockExtCache.loaderType + "--omcs load task size is " + loadTasks.size() + "--omcs unload task size is " + unLoadTasks.size());
    }

    @Override
    public void onQueryOmcsLoadUnloadTasksResult(RfOmcsLoadUnloadTaskRespBean bean,String lockMac) {
        // The lists checked below are read from OMCSVehicleTaskCache after the response is stored
        // there.
        mCurScanLockMac=lockMac;
        OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(bean);
        BtLockExtCache.taskInfos = new ArrayList<>();
        // Only the first unload bean is checked. No unload beans, or a first status of "3", lets
        // the scan go on to the load check; any other first status, e.g. "1", stops it with the
        // warning dialog.
        if (!OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty() &&
                !"3".equals(OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getTaskStatus())) {
            //判断是否是空扇 如果是空扇提示任务状态不合法
            canScan = true;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (mCommonDlg == null || !mCommonDlg.isShowing()) {
                mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int type, Dialog dialog) {
                    }
                }, getString(R.string.weighting_unload_omcs_dlg_content), true);
            }
        } else if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            //有装车任务
            if (TextUtils.equals(bean.getLoaderType(), "s1")) {
                // An s1 loader goes straight to the loading screen, and the explicit ComponentName
                // pins the intent to this app's package. Scanning resumes because nothing more is
                // queried.
                OMCSVehicleTaskCache.setLockInfos(null);
                Intent intent = new Intent("com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity");
                intent.setComponent(new ComponentName(AppContext.getAppContext().getPackageName(), "com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity"));
                startActivity(intent);
                canScan = true;
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                // Other loaders query lock info with the first load task's requireId.
                getPresenter().queryLockInfoByRequireId(OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getRequireId(),
                        "com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity");
            }
        } else {
            //判断是否是空扇 如果是空扇提示任务状态不合法
            canScan = true;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // No blocking unload task and no load task ends the scan with the load-task-null
            // toast.
            ToastUtil.showToast(R.string.handover_omcs_load_task_null);
        }
    }

    @Override
    public void onQueryLockInfoByRequireIdResult(String requireId, List<LockInfo> data,String openLockStartAction) {
        // Uses the same sealed-lock test as getLockInfo, without the openedLockCache check. When
        // every lock is open or no locks come back, the target screen opens directly.
        if (data != null && !data.isEmpty() && !isAllLockOpened(data)) {
            getPresenter().queryWholeLineOmcsTasks(requireId,data, openLockStartAction);
        } else {
            canScan = true;
            startActivity(new Intent(openLockStartAction));
        }
    }

    @Override
    public void onQueryWholeLineOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto taskDto, List<LockInfo> lockInfos, String openLockStartAction, BaseException exp) {
        // Scanning resumes first; a failed query shows its message and stops here with no screen
        // opened.
        canScan = true;
        if (exp != null) {
            ToastUtil.showToast(exp.getErrMsg());
            return;
        }

        // Vehicle numbers for the whole line are cached before either unseal screen opens.
        OMCSVehicleTaskCache.cacheVehicleNosOfWholeLine(taskDto, false);
        // 缓存解封成功后再跳转的页面
        OMCSVehicleTaskCache.setStartActionAfterUnseal(openLockStartAction);

        // The photo unseal screen is used only when the seal-photo switch is on and
        // HandoverOmcsUtils.verifyVirtualTask returns false for the cached tasks; otherwise the
        // plain unseal screen opens.
        if (CheckOpenUtils.getInstance().getSealTakePhotoSwitch()
                && !HandoverOmcsUtils.verifyVirtualTask(OMCSVehicleTaskCache.getOmcsLoadTaskBeans(), OMCSVehicleTaskCache.getOmcsUnloadTaskBeans())) {
            Intent intent = new Intent("com.sf.leafnet.handover.view.OmcsUnsealVehicleTakePhotoActivity");
            // The scanned value is passed as the first lock code only when it has seal-code form;
            // any other scanned value is left out.
            if (HandoverStringUtil.isSealVehicleCode(mCurScanLockMac)) {
                intent.putExtra("unseal_first_lockcode", mCurScanLockMac);
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent("com.sf.leafnet.handover.view.OmcsUnsealVehicleActivity");
            if (HandoverStringUtil.isSealVehicleCode(mCurScanLockMac)) {
                intent.putExtra("unseal_first_lockcode", mCurScanLockMac);
            }
            startActivity(intent);
        }
    }
}
