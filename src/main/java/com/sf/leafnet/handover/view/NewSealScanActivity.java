/*
 * Runs a two-step seal scan for a vehicle: first a licence plate, then one or more 12-digit seal
 * codes, then a slide-to-confirm that sends everything to the presenter. Camera scans and keyboard
 * entries both go through onHandlerEvent, tagged with source "1" or "2", and the sealStep field
 * decides whether an input is read as a plate (0) or a seal code (1). When NewCarTaskCache holds a
 * task at the current position, its plate serials, requireId and notZoneAddr are used and the
 * plate step is skipped. The logo code list from the intent is required; without it the screen
 * closes. The two confirm callbacks hide the loading dialog, reset the slider, and then either
 * open the success screen or show an error.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.VehicleLicenceUtils;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.NewSealAdapter;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.VehcicleNumberBean;
import com.sf.leafnet.handover.constants.NewCarTaskCache;
import com.sf.leafnet.handover.presenter.impl.NewSealScanPresenter;
import com.sf.leafnet.handover.presenter.intfc.NewSealScanConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 新施封扫描页面
 */
public class NewSealScanActivity extends BaseScanActivity<NewSealScanConstract.View, NewSealScanConstract.Presenter> implements NewSealScanConstract.View, View.OnClickListener, SlideToUnlockView.CallBack {
    private EditText editInputNo;
    /**
     * Read from the "weighting_entry" extra and passed on unchanged to the success screen, but
     * only when it is not empty.
     */
    private String mOptEntry;//操作录入
    private TextView tvEmptyHint;
    private Button btnNext;
    private TextView mTvTwHint;
    private RelativeLayout llEmptyLayout;
    private RelativeLayout llListLayout;
    protected ListView lvList;
    private SlideToUnlockView unlockView;
    private NewSealAdapter sealAdapter;
    /**
     * Seal codes accepted in step 1, newest first; it backs the adapter and is sent to the
     * presenter on confirm.
     */
    private List<String> sealList;
    private TextView tvPlateSerial;
    /**
     * Set either from the cached task or from a plate accepted in step 0; a later valid plate scan
     * overwrites both serials.
     */
    private String chinaPlateSerial;
    private String englishPlateSerial;
    /**
     * Required input: onPrepareView finishes the activity if it is null or empty. It is sent with
     * the confirm request and reduced in place by onConfirmSealTaskWithRequiredIdResult.
     */
    private List<String> logoList;
    /**
     * Destination/vehicle-code pairs from the "NEW_VEHICLE_TASK_STATUS" extra; they are used only
     * to build the success-screen list after a confirm with a requireId.
     */
    private List<DestCodeVehicleCodeEntity> taskList;
    /**
     * repeatDialog is closed before each new input is handled; commonDialog is checked before a
     * new one is built, so the confirm and task-over dialogs never stack.
     */
    private TwoButtonDialog repeatDialog, commonDialog;
    /**
     * Only filled from the cached task, so it stays null when the task cache path is not taken.
     */
    private String requireId;
    private String notZoneAddr;
    /**
     * 第一步为车牌，第二步为施封条码，第二步可以扫描多个
     */
    private int sealStep = 0;

    @Override
    protected int onContentView() {
        return R.layout.act_new_seal_scan;
    }

    @Override
    public NewSealScanConstract.Presenter createPresenter() {
        return new NewSealScanPresenter();
    }

    @Override
    protected void discernSuccess(String s) {
        // Camera results carry source "1", and keyboard entries from the editor listener carry
        // "2".
        onHandlerEvent(s, "1");
    }

    @Override
    protected void discernFailure(int i) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // The size check keeps getTaskPosition() inside the list, so get() cannot go out of
        // bounds. The fields are copied only when objList is non-null, so a task without objList
        // still goes through the manual plate step.
        if (NewCarTaskCache.isSealWithRequiredId() && NewCarTaskCache.getTaskResults() != null && NewCarTaskCache.getTaskResults().size() > NewCarTaskCache.getTaskPosition()) {
            LoadSealTaskListResp loadSealTaskListResp = (LoadSealTaskListResp) NewCarTaskCache.getTaskResults().get(NewCarTaskCache.getTaskPosition());
            if (loadSealTaskListResp != null && loadSealTaskListResp.getObjList() != null) {
                chinaPlateSerial = loadSealTaskListResp.getChinaPlateSerial();
                englishPlateSerial = loadSealTaskListResp.getEnglishPlateSerial();
                requireId = loadSealTaskListResp.getRequireId();
                notZoneAddr = loadSealTaskListResp.getNotZoneAddr();
                Log.i("HandoverTag", "NewSealScanActivity onPrepareView() chinaPlateSerial=" + chinaPlateSerial + ", englishPlateSerial=" + englishPlateSerial + " requireId=" + requireId + ", notZoneAddr=" + notZoneAddr);
            }
        }
        if (getIntent().hasExtra("keyLogoCodeList")) {// 目的地和车辆编码的组合列表
            logoList = getIntent().getStringArrayListExtra("keyLogoCodeList");
        }
        if (getIntent().hasExtra("NEW_VEHICLE_TASK_STATUS")) {
            taskList = (List<DestCodeVehicleCodeEntity>) getIntent().getSerializableExtra("NEW_VEHICLE_TASK_STATUS");

        }
        // Without logo codes there is nothing to seal, so the view setup below is skipped and the
        // screen closes.
        if (logoList == null || logoList.isEmpty()) {
            ToastUtil.showToast(R.string.new_seal_scan_logo_data_is_null);
            finish();
            return;
        }

        if (getIntent().hasExtra("weighting_entry")) {
            mOptEntry = getIntent().getStringExtra("weighting_entry");
        }

        setBarTitle(getString(R.string.new_load_seal_title));
        sealList = new ArrayList<>();

        editInputNo = findViewById(R.id.editInputNo);
        btnNext = findViewById(R.id.btnNext);
        mTvTwHint = findViewById(R.id.tv_tw_hint);
        unlockView = findViewById(R.id.unlockView);
        tvPlateSerial = findViewById(R.id.tvPlateSerial);

        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        tvEmptyHint = findViewById(R.id.tvEmptyHint);
        llListLayout = findViewById(R.id.llListLayout);
        lvList = findViewById(R.id.lvList);

        btnNext.setOnClickListener(this);
        unlockView.setCallBack(this);
        sealAdapter = new NewSealAdapter(mContext);
        lvList.setAdapter(sealAdapter);

        editInputNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // This handles IME send, done and next, plus a hardware Enter on ACTION_DOWN only,
                // so one key press does not submit twice on key up.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onHandlerEvent(editInputNo.getText().toString().trim(), "2");
                }
                // Returning false lets the default editor action still run after the input is
                // handled.
                return false;
            }
        });


    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The empty hint shows until the first seal code is accepted in onHandlerEvent.
        llEmptyLayout.setVisibility(View.VISIBLE);
        llListLayout.setVisibility(View.GONE);
        if (CountryUtils.isTaiWan()) {
            mTvTwHint.setVisibility(View.VISIBLE);
        }
        // If no plate came from the cache, the screen starts in step 0 with plate hints and a
        // disabled Next button. Otherwise it goes straight to step 1 with the cached plate shown.
        if (StringUtil.isTextEmpty(chinaPlateSerial) && StringUtil.isTextEmpty(englishPlateSerial)) {
            editInputNo.setHint(R.string.new_seal_plate_serial_hint);

            editInputNo.setRawInputType(144);//设置为字母和数字
            tvEmptyHint.setText(R.string.new_seal_plate_serial);
            btnNext.setText(R.string.new_seal_next_step);
            btnNext.setEnabled(false);
            sealStep = 0;
        } else {
            editInputNo.setHint(R.string.new_seal_code_hint);
            //12位施封条码
            InputFilter[] filters = {new InputFilter.LengthFilter(12)};
            // Together with the number input type, this limits typed seal codes to 12 digits.
            editInputNo.setFilters(filters);
            editInputNo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL);
            tvEmptyHint.setText(R.string.new_seal_scan_hint);
            // The slider stays off until at least one seal code is in sealList.
            unlockView.setSlidEnable(false);
            tvPlateSerial.setText(chinaPlateSerial);
            sealStep = 1;
        }

    }

    private void onHandlerEvent(final String result, String source) {
        Log.i("NewSealScanActivity", " onHandlerEvent = " + result);
        // If RepeatScanUtils reports the input as a repeat scan, it is dropped before any dialog
        // or step logic runs.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        // A repeat dialog left open from an earlier duplicate is closed so it cannot act on a
        // stale code.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }

        if (sealStep == 0) {
            // Every plate attempt is reported here first; the outcome is reported below through
            // onNewSealLicenseInputResult with different flags.
            HandoverGatherUtils.getInstance().onNewSealLicenseInput(result, source, "", "");
            // 3种情况
            // 1、国内，不区分汉字车牌、英文车牌、新能源车牌，只要能用VehicleLicenceUtils.getCNCarNo解析，就可以
            // 2、台湾，不区分汉字车牌、英文车牌，只要能用VehicleLicenceUtils.getTaiWanCarNo解析，就可以
            // 3、国际，能用VehicleLicenceUtils.getCNCarNo或VehicleLicenceUtils.getTaiWanCarNo解析不了的，都不行

            // 都不行的情况
            if (!CountryUtils.judgeTaiWanLicencePlate(result) && !(StringUtil.isNotBlank(VehicleLicenceUtils.getCNCarNo(result)) && HandoverStringUtil.judgeLicencePlate(result))) {
                // Reached when the input is neither a Taiwan-format plate nor a domestic plate
                // that both getCNCarNo can parse and judgeLicencePlate accepts.
                HandoverGatherUtils.getInstance().onNewSealLicenseInputResult(result, source, "", "", "0", "1", "");
                ToastUtil.showToast(R.string.new_seal_plate_serial_scan_error);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }


            // A Taiwan plate stores the same normalised value in both serials. A domestic plate
            // keeps the raw input as the English serial and the converted form as the Chinese one.
            if (CountryUtils.judgeTaiWanLicencePlate(result)) {
                // 台湾车牌
                chinaPlateSerial = VehicleLicenceUtils.getTaiWanCarNo(result);
                englishPlateSerial = chinaPlateSerial;
            } else if (!CountryUtils.isTaiWan() && HandoverStringUtil.judgeLicencePlate(result)) {
                // 国内车牌
                englishPlateSerial = result;
                chinaPlateSerial = VehicleLicenceUtils.getCNCarNo(result);
            } else {
                // 其它错误状况
                HandoverGatherUtils.getInstance().onNewSealLicenseInputResult(result, source, "", "", "0", "1", "");
                // Given the first check, this branch is reached only when CountryUtils.isTaiWan()
                // is true and the input passed only as a domestic plate. Domestic plates are
                // therefore refused in Taiwan mode.
                ToastUtil.showToast(R.string.new_seal_plate_serial_scan_error);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                Log.i("NewSealScanActivity", "add plate = " + result);
                return;
            }

            // The Chinese serial is what the user sees. Next is enabled only after a valid plate,
            // and a new scan replaces it.
            tvPlateSerial.setText(chinaPlateSerial);
            btnNext.setEnabled(true);
            HandoverGatherUtils.getInstance().onNewSealLicenseInputResult(result, source, "", "", "1", "", "");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        } else if (sealStep == 1) {
            HandoverGatherUtils.getInstance().onNewSealVehicleCodeInput(result, source, "", "");

            // A code that fails isSealVehicleCode is rejected with an error sound and never
            // reaches sealList.
            if (!HandoverStringUtil.isSealVehicleCode(result)) {
                ToastUtil.showToast(R.string.new_seal_scan_error);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                HandoverGatherUtils.getInstance().onNewSealVehicleCodeInputResult(result, source, "", "", "0", "1", "");
                return;
            }

            // For a duplicate code, the dialog offers to remove it. For example, with list [B, A],
            // scanning A again and choosing action 1 leaves [B] and the count text shows 1.
            if (sealList.contains(result)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int action, Dialog dialog) {
                        if (action == 1) {
                            sealList.remove(result);
                            // -1 clears the highlight, because the highlighted row may have been
                            // the one removed.
                            sealAdapter.setCurrentPosition(-1);
                            sealAdapter.replaceList(sealList);
                            // Once the last code is removed, the slider is turned off so an empty
                            // seal list cannot be confirmed.
                            if (sealList.isEmpty()) {
                                unlockView.setSlidEnable(false);
                            }
                            unlockView.setSlidText(getString(R.string.new_load_seal_btn) + String.format(getString(R.string.new_load_dest_count), String.valueOf(sealList.size())));
                        }
                    }
                }, UiUtils.getString(R.string.new_seal_scan_logo_dialog_title),
                        String.format(getString(R.string.repeat_seal_code_dialog_content), result));

                // The duplicate is reported as not accepted whatever the user then picks in the
                // dialog.
                HandoverGatherUtils.getInstance().onNewSealVehicleCodeInputResult(result, source, "", "", "0", "", "");
                return;
            }
            // The first accepted code swaps the empty-state layout for the list; after that both
            // checks are no-ops.
            if (llEmptyLayout.getVisibility() == View.VISIBLE) {
                llEmptyLayout.setVisibility(View.GONE);
            }
            if (llListLayout.getVisibility() == View.GONE) {
                llListLayout.setVisibility(View.VISIBLE);
            }
            HandoverGatherUtils.getInstance().onNewSealVehicleCodeInputResult(result, source, "", "", "1", "", "");
            // New codes go to the head of the list, and position 0 is highlighted so the latest
            // scan stands out.
            sealList.add(0, result);
            sealAdapter.setCurrentPosition(0);
            sealAdapter.replaceList(sealList);
            unlockView.setSlidEnable(true);
            unlockView.setSlidText(getString(R.string.new_load_seal_btn) + String.format(getString(R.string.new_load_dest_count), String.valueOf(sealList.size())));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Next moves from the plate step to the seal step with the same input setup that
        // onRequestData uses for a cached plate. The button is then hidden, so the flow cannot go
        // back to step 0.
        if (v.getId() == R.id.btnNext) {
            editInputNo.setText("");
            editInputNo.setHint(R.string.new_seal_code_hint);
            mTvTwHint.setVisibility(View.GONE);
            //12位施封条码
            InputFilter[] filters = {new InputFilter.LengthFilter(12)};
            editInputNo.setFilters(filters);
            editInputNo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL);
            tvEmptyHint.setText(R.string.new_seal_scan_hint);
            unlockView.setSlidText(getString(R.string.new_load_seal_btn));
            // The slider stays off until the first seal code is accepted.
            unlockView.setSlidEnable(false);
            sealStep = 1;
            btnNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfirmSealTaskResult(boolean resp, BaseException e) {
        hideLoadingDialog();
        // Resetting here lets the slider be used again after a failure.
        unlockView.resetView();
        if (resp) {
            Intent intent = new Intent(mContext, NewSealTaskSuccessActivity.class);
            if (!TextUtils.isEmpty(mOptEntry)) {
                intent.putExtra("weighting_entry", mOptEntry);
            }
            startActivity(intent);
            finish();
        } else {
            if (e != null) {
                // This one error code opens the task-over dialog, which closes the screen. Other
                // errors show their message as a toast.
                if (TextUtils.equals(e.getErrCode(), "30909001")) {
                    showTaskOverDialog();
                    return;
                }
                ToastUtil.showToast(e.getErrMsg());
                return;
            }
            // This toast is shown when the call failed without an exception.
            ToastUtil.showToast(getString(R.string.new_seal_confirm_error));
        }
    }

    @Override
    public void onConfirmSealTaskWithRequiredIdResult(boolean resp, BaseException e) {
        hideLoadingDialog();
        unlockView.resetView();
        if (resp) {
            Intent mIntent = new Intent(mContext, NewSealTaskSuccessActivity.class);
            ArrayList<VehcicleNumberBean> mVehicleNumbers = new ArrayList<>();
            ArrayList<String> logoCodeList = new ArrayList<>();
            // Each task entry with a vehicle code or a destination, or both, becomes a bean. Its
            // vehicle number, which may be unset, is recorded so the matching logo code can be
            // removed below.
            if (taskList != null) {
                for (int i = 0; i < taskList.size(); i++) {
                    VehcicleNumberBean vehcicleNumberBean = new VehcicleNumberBean();
                    if (!TextUtils.isEmpty(taskList.get(i).getVehicleCode())) {
                        vehcicleNumberBean.setVehicleNumber(taskList.get(i).getVehicleCode());
                    }
                    if (!TextUtils.isEmpty(taskList.get(i).getDestZoneCode())) {
                        vehcicleNumberBean.setDestination(taskList.get(i).getDestZoneCode());
                    }
                    if (!TextUtils.isEmpty(taskList.get(i).getDestZoneCode()) || !TextUtils.isEmpty(taskList.get(i).getVehicleCode())) {
                        mVehicleNumbers.add(vehcicleNumberBean);
                        logoCodeList.add(vehcicleNumberBean.getVehicleNumber());
                    }
                }
            }
            // Logo codes already covered by a task entry are removed from logoList itself, and the
            // rest are added as beans with only a vehicle number. For example, a task with code V1
            // and logos [V1, V2] gives [V1 with destination, V2]. remove takes out only the first
            // match.
            if (logoList != null) {
                for (int j = 0; j < logoCodeList.size(); j++) {
                    if (logoList.contains(logoCodeList.get(j))) {
                        logoList.remove(logoCodeList.get(j));
                    }
                }
                for (int k = 0; k < logoList.size(); k++) {
                    VehcicleNumberBean vehcicleNumberBean = new VehcicleNumberBean();
                    vehcicleNumberBean.setVehicleNumber(logoList.get(k));
                    mVehicleNumbers.add(vehcicleNumberBean);
                }
            }
            // The full bean list replaces the plain logo code list under the same extra key for
            // the success screen.
            mIntent.putExtra("keyLogoCodeList", mVehicleNumbers);
            if (!TextUtils.isEmpty(mOptEntry)) {
                mIntent.putExtra("weighting_entry", mOptEntry);
            }
            startActivity(mIntent);
            finish();
        } else {
            if (e != null) {
                if (TextUtils.equals(e.getErrCode(), "30909001")) {
                    showTaskOverDialog();
                    return;
                }
                ToastUtil.showToast(e.getErrMsg());
                return;
            }
            ToastUtil.showToast(getString(R.string.new_seal_confirm_error));
        }
    }

    /**
     * If a dialog is already showing, the call returns so repeated failures do not stack dialogs.
     */
    private void showTaskOverDialog() {
        if (null != commonDialog && commonDialog.isShowing()) {
            return;
        }
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int action, Dialog dialog) {
                // Either button closes the screen, because the task can no longer be sealed here.
                finish();
            }
        }, getString(R.string.new_load_task_is_finish_error), true);
    }

    @Override
    public void onUnlocked() {
        if (null != commonDialog && commonDialog.isShowing()) {
            return;
        }
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int action, Dialog dialog) {
                if (action == 1) {
                    showLoadingDialog();
                    // The requireId variant also sends requireId and notZoneAddr; both values come
                    // only from the cached task.
                    if (NewCarTaskCache.isSealWithRequiredId()) {
                        getPresenter().getConfirmSealTaskWithRequiredId(requireId, chinaPlateSerial, englishPlateSerial, logoList, sealList, notZoneAddr);
                    } else {
                        getPresenter().getConfirmSealTask(chinaPlateSerial, englishPlateSerial, logoList, sealList);
                    }
                } else {
                    unlockView.resetView();
                }
            }
        }, getString(R.string.new_seal_confirm));
    }
}
