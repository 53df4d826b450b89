/*
 * Screen where the user scans or types a new vehicle tag or demand ID to replace an original tag.
 * The original tag comes from the launching intent, either as one logo string or as a list of task
 * beans. onHandleData is the entry point for both scanner and keyboard input. A vehicle logo goes
 * straight to ChangeVehicleWithTaskLineCodeActivity. A demand ID is sent to the presenter, whose
 * result either opens ChangeVehicleWithTaskScanCodeActivity, offers a task choice, or shows an
 * error. mCouldScan is shared with showProgress and cancelProgress, so input is ignored while a
 * query is pending.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadTaskBean;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ChangeVehicleTaskCodeBean;
import com.sf.leafnet.handover.presenter.impl.ChangeVehicleWithTaskNewTagPresenter;
import com.sf.leafnet.handover.presenter.intfc.ChangeVehicleWithTaskNewTagContract;
import com.sf.leafnet.handover.util.CheckListDialog;
import com.sf.leafnet.handover.util.VehicleLogoListDialog;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 有任务换新签车
 */
public class ChangeVehicleWithTaskNewTagActivity extends BaseScanActivity<ChangeVehicleWithTaskNewTagContract.View, ChangeVehicleWithTaskNewTagContract.Presenter>
        implements ChangeVehicleWithTaskNewTagContract.View {
    private EditText edtInputUnit;
    private VehicleLogoListDialog mLogoListDialog;
    private CheckListDialog mCheckListDialog;
    /**
     * Cleared by showProgress and set again by cancelProgress; while false, onHandleData drops
     * every input.
     */
    private boolean mCouldScan = true;
    /**
     * Original tasks, filled only when the intent has no "key_org_vehicle_logo" extra; otherwise
     * it stays null and mOrgVehicleLogo is used instead.
     */
    private ArrayList<ChangeVehicleTaskCodeBean> mLoadBeans;
    private TextView tvOrgVehicle2;
    private TextView tvOrgVehicleTip;
    private TextView tvOrgVehicle1;
    /**
     * Non-empty only in single-logo mode; gotoNextActivity and onHandleData test it to decide
     * which form of the original tag to forward.
     */
    private String mOrgVehicleLogo;
    /**
     * mLineCode, mLineCodeNew and mCarNumber are copied from the first task of the latest query
     * result and forwarded by gotoNextActivity.
     */
    private String mLineCode;
    private String mLineCodeNew;
    private String mCarNumber;
    private String mOrgLineCode;
    private String mOrgRequireID;
    /**
     * Demand ID of the latest query, stored before calling the presenter so gotoNextActivity can
     * forward it once the result arrives.
     */
    private String mRequireID;
    /**
     * Set only by onQueryNewTaskInfoByIdRlt; after a result arrives through
     * onQueryNewTaskInfoByIdResult it keeps whatever value it had before.
     */
    private String mNotZoneAddr;
    private TwoButtonDialog mCommonDialog;

    @Override
    protected int onContentView() {
        // Layout shared with another change-vehicle screen; onPrepareView shows the original-tag
        // row and separator that this screen needs.
        return R.layout.act_change_vehicle_with_task;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.change_vehicle_act_title);
        edtInputUnit = findViewById(R.id.edtInputUnit);
        edtInputUnit.setHint(R.string.change_vehicle_org_scan_hint);
        // Upper-cases each inserted range, typed or pasted, so "ab12" becomes "AB12" before it
        // reaches the case-sensitive TextUtils.equals test against the original logo.
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String input = v.getText().toString().trim();
                // Search, Done and Next actions and an Enter key-down are all accepted, covering
                // both soft keyboards and hardware keys.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (StringUtil.isNotBlank(input)) {
                        onHandleData(input);
                    }
                }
                // Always returns true, so the editor's default action (such as moving focus on
                // Next) never runs, even for blank input.
                return true;
            }
        });
        TextView tvEmptyHint = findViewById(R.id.tvEmptyHint);
        tvEmptyHint.setText(R.string.change_vehicle_new_empty_hint);
        View llOrgVehicleTag = findViewById(R.id.llOrgVehicleTag);
        llOrgVehicleTag.setVisibility(View.VISIBLE);
        tvOrgVehicleTip = findViewById(R.id.tvOrgVehicleTip);
        // The tip opens the full list of original tasks; setOrgVehicleLogo leaves it visible only
        // when more than two beans exist.
        tvOrgVehicleTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrgVehicleLogoList();
            }
        });
        tvOrgVehicle1 = findViewById(R.id.tvOrgVehicle1);
        tvOrgVehicle2 = findViewById(R.id.tvOrgVehicle2);
        findViewById(R.id.vLine).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        Intent intent = getIntent();
        // The presence of the extra chooses the mode, even if its value is null; without it the
        // bean-list extra is read instead.
        if (intent.hasExtra("key_org_vehicle_logo")) {
            mOrgVehicleLogo = intent.getStringExtra("key_org_vehicle_logo");
            // A single logo needs no list, so the tip and second row are hidden.
            tvOrgVehicle1.setText(SplitNumberUtil.splitNumber(mOrgVehicleLogo, 3));
            tvOrgVehicleTip.setVisibility(View.GONE);
            tvOrgVehicle2.setVisibility(View.GONE);
        } else {
            mLoadBeans = intent.getParcelableArrayListExtra("key_org_vehicle_logo_list");
            setOrgVehicleLogo();
        }
        mOrgLineCode = intent.getStringExtra("key_org_line_code");
        mOrgRequireID = intent.getStringExtra("key_org_requiredID");
    }

    /**
     * Shows up to two original tasks as formatted task code plus destination code. With one bean
     * the second row and tip are hidden; with two the tip is hidden; with more than two, the first
     * two are shown, vLine0 appears and the tip stays visible.
     */
    private void setOrgVehicleLogo() {
        if (mLoadBeans.size() == 1) {
            String vehicleLogo = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mLoadBeans.get(0).getTaskCode(), 3),
                    mLoadBeans.get(0).getDestCode());
            tvOrgVehicle1.setText(vehicleLogo);
            tvOrgVehicleTip.setVisibility(View.GONE);
            tvOrgVehicle2.setVisibility(View.GONE);
        } else if (mLoadBeans.size() == 2) {
            String vehicleLogo = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mLoadBeans.get(0).getTaskCode(), 3),
                    mLoadBeans.get(0).getDestCode());
            tvOrgVehicle1.setText(vehicleLogo);
            vehicleLogo = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mLoadBeans.get(1).getTaskCode(), 3),
                    mLoadBeans.get(1).getDestCode());
            tvOrgVehicle2.setText(vehicleLogo);
            tvOrgVehicleTip.setVisibility(View.GONE);
        } else {
            String vehicleLogo = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mLoadBeans.get(0).getTaskCode(), 3),
                    mLoadBeans.get(0).getDestCode());
            tvOrgVehicle1.setText(vehicleLogo);
            vehicleLogo = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mLoadBeans.get(1).getTaskCode(), 3),
                    mLoadBeans.get(1).getDestCode());
            tvOrgVehicle2.setText(vehicleLogo);
            findViewById(R.id.vLine0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void discernSuccess(String barCode) {
        // Scanner results go through the same validation as typed input.
        onHandleData(barCode);
    }

    @Override
    protected void discernFailure(int errorCode) {
    }

    private void onHandleData(String requiredId) {
        // RepeatScanUtils.isRepeatScan is called on every input, even while mCouldScan is false,
        // because it is evaluated first in the OR.
        if (RepeatScanUtils.isRepeatScan(requiredId) || !mCouldScan) {
            return;
        }
        // While the task choice dialog is open, new input is refused with an error beep and toast
        // rather than replacing the pending choice.
        if (mCheckListDialog != null && mCheckListDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        // Other open dialogs are closed so the new result is not stacked on top of them.
        if (mLogoListDialog != null && mLogoListDialog.isShowing()) {
            mLogoListDialog.dismiss();
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // Only single-logo mode can match here; in list mode mOrgVehicleLogo is null and
        // TextUtils.equals(null, input) is false.
        if (TextUtils.equals(mOrgVehicleLogo, requiredId)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            showErrorTipDialog(getString(R.string.change_vehicle_vehicle_logo_same), false);
            return;
        }
        // Input must be a vehicle logo or a demand ID; if it passes both checks, the logo branch
        // below wins.
        if (!HandoverStringUtil.isVehicleLogoCode(requiredId) && !HandoverStringUtil.isDemandId(requiredId, false)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            showErrorTipDialog(getString(R.string.change_vehicle_org_scan_error), false);
        } else {
            if (HandoverStringUtil.isVehicleLogoCode(requiredId)) {
                // A logo needs no query here; the original tag, line code, demand ID and start
                // time are forwarded to ChangeVehicleWithTaskLineCodeActivity.
                Intent intent = new Intent(this, ChangeVehicleWithTaskLineCodeActivity.class);
                if (TextUtils.isEmpty(mOrgVehicleLogo)) {
                    intent.putExtra("key_org_vehicle_logo_list", mLoadBeans);
                } else {
                    intent.putExtra("key_org_vehicle_logo", mOrgVehicleLogo);
                }
                intent.putExtra("key_org_line_code", mOrgLineCode);
                intent.putExtra("key_org_requiredID", mOrgRequireID);
                intent.putExtra("key_new_vehicle_logo", requiredId);
                intent.putExtra("key_change_vehicle_start_time", getIntent().getStringExtra("key_change_vehicle_start_time"));
                startActivity(intent);
            } else {
                // Progress blocks further input until a result callback calls cancelProgress.
                showProgress();
                mRequireID = requiredId;
                getPresenter().queryNewTaskInfoByID(requiredId);
            }
        }
    }

    @Override
    public void onQueryNewTaskInfoByIdResult(OmcsWholeLineLoadUnloadTaskDto vehicleLogoBean, BaseException exception) {
        cancelProgress();
        // Any exception is reported as "no task", whatever its cause.
        if (exception != null) {
            showErrorTipDialog(getString(R.string.change_vehicle_no_task), false);
        } else if (vehicleLogoBean.getVehicleLoadTaskDtoList() != null && !vehicleLogoBean.getVehicleLoadTaskDtoList().isEmpty()) {
            ArrayList<ChangeVehicleTaskCodeBean> loadBeans = VehicleTaskUtils.cacheVehicleLoadBeanOmcsTasks(vehicleLogoBean);
            mLineCode = ((OmcsWholeLineLoadTaskBean) vehicleLogoBean.getVehicleLoadTaskDtoList().get(0)).getLineCode();
            mLineCodeNew = ((OmcsWholeLineLoadTaskBean) vehicleLogoBean.getVehicleLoadTaskDtoList().get(0)).getLineCodeNew();
            mCarNumber = ((OmcsWholeLineLoadTaskBean) vehicleLogoBean.getVehicleLoadTaskDtoList().get(0)).getEnglishPlateSerial();
            if (loadBeans.isEmpty()) {
                showErrorTipDialog(getString(R.string.change_vehicle_task_over), true);
            } else if (loadBeans.size() == 1) {// 只有一个任务，跳转到下一步
                gotoNextActivity(loadBeans);
            } else {// 有多个任务，需要选择
                showCheckDialog(loadBeans);
            }
        } else {
            // 任务不存在
            showErrorTipDialog(getString(R.string.change_vehicle_no_task), false);
        }
    }

    @Override
    public void onQueryNewTaskInfoByIdRlt(RfOmcsLoadUnloadTaskRespBean vehicleLogoBean, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            showErrorTipDialog(getString(R.string.change_vehicle_no_task), false);
        } else if (vehicleLogoBean.getVehicleLoadTaskDtoList() != null && !vehicleLogoBean.getVehicleLoadTaskDtoList().isEmpty()) {
            ArrayList<ChangeVehicleTaskCodeBean> loadBeans = VehicleTaskUtils.getChangeVehicleLoadBeans(vehicleLogoBean);
            mLineCode = ((RfOmcsVehicleLoadTaskBean) vehicleLogoBean.getVehicleLoadTaskDtoList().get(0)).getLineCode();
            mLineCodeNew = ((RfOmcsVehicleLoadTaskBean) vehicleLogoBean.getVehicleLoadTaskDtoList().get(0)).getLineCodeNew();
            mCarNumber = ((RfOmcsVehicleLoadTaskBean) vehicleLogoBean.getVehicleLoadTaskDtoList().get(0)).getEnglishPlateSerial();
            mNotZoneAddr = ((RfOmcsVehicleLoadTaskBean) vehicleLogoBean.getVehicleLoadTaskDtoList().get(0)).getNotZoneAddr();
            // The DTO list was non-empty but no bean survived conversion, so the screen finishes
            // after the error is acknowledged.
            if (loadBeans.isEmpty()) {
                showErrorTipDialog(getString(R.string.change_vehicle_task_over), true);
            } else if (loadBeans.size() == 1) {// 只有一个任务，直接跳转到下一步
                gotoNextActivity(loadBeans);
            } else {// 有多个任务，需要选择
                showCheckDialog(loadBeans);
            }
        } else {
            // 任务不存在
            showErrorTipDialog(getString(R.string.change_vehicle_no_task_or_over), false);
        }
    }

    /**
     * Opens ChangeVehicleWithTaskScanCodeActivity with both the original tag (list or single logo,
     * by the same rule as onHandleData) and the chosen new tasks, plus the fields stored from the
     * last query. The start time is passed through unchanged from this activity's own intent.
     */
    private void gotoNextActivity(ArrayList<ChangeVehicleTaskCodeBean> loadBeans) {
        Intent intent = new Intent(ChangeVehicleWithTaskNewTagActivity.this, ChangeVehicleWithTaskScanCodeActivity.class);
        if (TextUtils.isEmpty(mOrgVehicleLogo)) {
            intent.putExtra("key_org_vehicle_logo_list", mLoadBeans);
        } else {
            intent.putExtra("key_org_vehicle_logo", mOrgVehicleLogo);
        }
        intent.putExtra("key_new_vehicle_logo_list", loadBeans);
        intent.putExtra("key_requiredID", mRequireID);
        intent.putExtra("line_code", mLineCode);
        intent.putExtra("line_code_new", mLineCodeNew);
        intent.putExtra("key_org_line_code", mOrgLineCode);
        intent.putExtra("key_org_requiredID", mOrgRequireID);
        intent.putExtra("key_car_number", mCarNumber);
        intent.putExtra("key_notzone_addr", mNotZoneAddr);
        intent.putExtra("key_change_vehicle_start_time", getIntent().getStringExtra("key_change_vehicle_start_time"));
        startActivity(intent);
    }

    private void showCheckDialog(List<ChangeVehicleTaskCodeBean> loadBeans) {
        // A second dialog is not built while one is showing; this also keeps the listener's
        // mCheckListDialog field pointing at the visible dialog.
        if (mCheckListDialog != null && mCheckListDialog.isShowing()) {
            return;
        }
        mCheckListDialog = new CheckListDialog(mContext, loadBeans, true);
        mCheckListDialog.show();
        mCheckListDialog.setTitle(getString(R.string.vehicle_unload_act_warm_hint));
        mCheckListDialog.setLeftText(getString(R.string.handover_activity_scan_cancel));
        mCheckListDialog.setRightText(getString(R.string.handover_delivery_confirm_str));
        mCheckListDialog.setNoticeMsg(getString(R.string.change_vehicle_dialog_notice));
        mCheckListDialog.setOnExhibitionListener(new CheckListDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick() {
                mCheckListDialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                mCheckListDialog.dismiss();
                // The selected tasks from the dialog, not the full query result, become the new
                // task list.
                gotoNextActivity(mCheckListDialog.getChooseTaskCode());
            }
        });
    }

    /**
     * Rebuilds the dialog each time so it reflects the current mLoadBeans; it only informs, so the
     * left button is hidden and both handlers just dismiss.
     */
    private void showOrgVehicleLogoList() {
        if (mLogoListDialog != null && mLogoListDialog.isShowing()) {
            mLogoListDialog.dismiss();
        }
        mLogoListDialog = new VehicleLogoListDialog(mContext, getOrgVehicleLogos());
        mLogoListDialog.show();
        mLogoListDialog.setTitle(getString(R.string.vehicle_unload_act_warm_hint));
        mLogoListDialog.setLeftButtonVisibility(false);
        mLogoListDialog.setNoticeMsg(String.format(getString(R.string.change_vehicle_org_tip), mLoadBeans.size()));
        mLogoListDialog.setRightText(getString(R.string.change_vehicle_i_know));
        mLogoListDialog.setTipMsg("");
        mLogoListDialog.setOnExhibitionListener(new VehicleLogoListDialog.OnExhibitionListener() {
            @Override
            public void onLeftButtonClick() {
                mLogoListDialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                mLogoListDialog.dismiss();
            }
        });
    }

    private List<String> getOrgVehicleLogos() {
        List<String> logoList = new ArrayList<>();
        for (ChangeVehicleTaskCodeBean bean : mLoadBeans) {
            // Each entry is the task code passed through SplitNumberUtil.splitNumber with 3, then
            // the destination code in brackets (full-width opening, ASCII closing).
            logoList.add(SplitNumberUtil.splitNumber(bean.getTaskCode(), 3) + " （" + bean.getDestCode() + ")");
        }
        return logoList;
    }

    /**
     * 查询新车牌对应的任务单号
     */
    @Override
    public void onQueryNewTaskIDByVehicleLogoResult(String requiredId, BaseException exception, String vehicleLogoCode) {
        // On failure, the new logo is treated as having no task and the user goes to the line-code
        // screen; only the original tag and the new logo are passed here.
        if (exception != null) {
            cancelProgress();
            Intent intent = new Intent(this, ChangeVehicleWithTaskLineCodeActivity.class);
            if (TextUtils.isEmpty(mOrgVehicleLogo)) {
                intent.putExtra("key_org_vehicle_logo_list", mLoadBeans);
            } else {
                intent.putExtra("key_org_vehicle_logo", mOrgVehicleLogo);
            }
            intent.putExtra("key_new_vehicle_logo", vehicleLogoCode);
            startActivity(intent);
        } else {
            // Progress stays on; the follow-up query result is what calls cancelProgress.
            getPresenter().queryNewTaskInfoByID(requiredId);
        }
    }

    private void showErrorTipDialog(String msg, boolean isNeedFinish) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // Any button click finishes the screen and reopens HandoverScanActivity when isNeedFinish
        // is true; otherwise the click does nothing here.
        mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                if (isNeedFinish) {
                    ChangeVehicleWithTaskNewTagActivity.this.finish();
                    Intent intent = new Intent(ChangeVehicleWithTaskNewTagActivity.this, HandoverScanActivity.class);
                    ChangeVehicleWithTaskNewTagActivity.this.startActivity(intent);
                }
            }
        }, msg, true);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing this screen also closes ChangeVehicleWithTaskOrgTagActivity through
        // ActivityManager, so back navigation skips the original-tag step.
        ActivityManager.getInstance().finishActivity(ChangeVehicleWithTaskOrgTagActivity.class);
    }

    @Override
    public ChangeVehicleWithTaskNewTagContract.Presenter createPresenter() {
        return new ChangeVehicleWithTaskNewTagPresenter();
    }

    @Override
    public void showProgress() {
        // Blocks onHandleData while a presenter query is running.
        mCouldScan = false;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        // Called at the start of each result callback, before any dialog or navigation, so input
        // is accepted again.
        mCouldScan = true;
        hideLoadingDialog();
    }
}
