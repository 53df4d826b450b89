/*
 * Runs the first step of a vehicle change. It takes the original vehicle head tag or requirement
 * number from the scanner or the keyboard, finds the tasks that can be moved, and opens
 * ChangeVehicleWithTaskNewTagActivity with them. A head tag goes to the presenter, whose callback
 * does one of two things: it opens the next screen with only the tag when no requirement number
 * comes back, or it chains into the task-detail query. A scanned requirement number starts that
 * same query directly. The detail callback filters the tasks through VehicleTaskUtils and then, by
 * count, shows an error, moves on, or lets the user choose in a checklist dialog. showProgress and
 * cancelProgress toggle mCouldScan, so input is ignored while a query is running.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ChangeVehicleTaskCodeBean;
import com.sf.leafnet.handover.presenter.impl.ChangeVehicleWithTaskOrgTagPresenter;
import com.sf.leafnet.handover.presenter.intfc.ChangeVehicleWithTaskOrgTagContract;
import com.sf.leafnet.handover.util.CheckListDialog;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;

public class ChangeVehicleWithTaskOrgTagActivity extends BaseScanActivity<ChangeVehicleWithTaskOrgTagContract.View, ChangeVehicleWithTaskOrgTagContract.Presenter> implements ChangeVehicleWithTaskOrgTagContract.View {

    private EditText edtInputUnit;
    /**
     * Checklist for choosing among several tasks. While it is showing, new scans are rejected with
     * an error beep and a toast.
     */
    private CheckListDialog mCheckListDialog;
    /**
     * Error tip dialog. It is dismissed before each new scan is handled and replaced on each new
     * error.
     */
    private TwoButtonDialog mCommonDialog;
    /***是否可以扫描***/
    private boolean mCouldScan = true;
    //展示当前原车头的lineCode
    private String mOrgLineCode;
    //旧的要求单号
    private String mOrgRequireID;
    //换车开始时间
    private String mStartTime;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.change_vehicle_act_title);
        edtInputUnit = findViewById(R.id.edtInputUnit);
        edtInputUnit.setHint(R.string.change_vehicle_org_scan_hint);
        // The filter returns the inserted characters upper-cased, so typing "ab12" leaves "AB12"
        // in the field and in the code that is submitted.
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                String code = v.getText().toString().trim();
                // Send, Done, Next and a hardware Enter key-down all submit the trimmed text.
                // Blank text is skipped.
                if (keyCode == EditorInfo.IME_ACTION_SEND || keyCode == EditorInfo.IME_ACTION_DONE || keyCode == EditorInfo.IME_ACTION_NEXT ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (StringUtil.isNotBlank(code))
                        onHandleData(code);
                }
                // Returning true marks every editor action as handled, including ones that did not
                // submit, so the default IME handling does not run.
                return true;
            }
        });
        ((TextView) findViewById(R.id.tvEmptyHint)).setText(R.string.change_vehicle_org_empty_hint);
    }

    @Override
    protected void discernSuccess(String s) {
        onHandleData(s);
    }

    @Override
    protected void discernFailure(int i) {

    }

    private void onHandleData(String handleData) {
        // The duplicate check runs before the busy check, so a code rejected here never reaches
        // the presenter.
        if (RepeatScanUtils.isRepeatScan(handleData)) {
            return;
        }
        // This flag is false between showProgress and cancelProgress, so scans made while a query
        // is pending are dropped without feedback.
        if (!mCouldScan) {
            return;
        }
        //有弹窗
        if (mCheckListDialog != null && mCheckListDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        //不是车头标签和要求单号
        if (!HandoverStringUtil.isVehicleLogoCode(handleData) && !HandoverStringUtil.isDemandId(handleData, false)) {
            showErrorTipDialog(getString(R.string.change_vehicle_org_scan_error));
        } else if (HandoverStringUtil.isVehicleLogoCode(handleData)) {
            //扫描到的是车头标签
            showProgress();
            getPresenter().queryOrgTaskIDByVehicleLogo(handleData);
        } else {
            //扫描到的是要求单号
            showProgress();
            // Kept so the next screen receives the requirement number. In the head-tag path it is
            // set from the presenter's result instead.
            mOrgRequireID = handleData;
            //通过要求单号查询到车头内所有任务，同时查询到原来车头的lineCode
            getPresenter().queryOrgTaskInfoByID(handleData);
        }
    }

    /**
     * 展示选择列表弹窗，使用条件车头任务大于1
     */
    private void showCheckDialog(ArrayList<ChangeVehicleTaskCodeBean> tasks) {
        if (mCheckListDialog != null && mCheckListDialog.isShowing()) {
            return;
        }
        // The dialog is rebuilt with the new task list each time rather than reused.
        mCheckListDialog = new CheckListDialog(mContext, tasks, false);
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
                // The list returned by getChooseTaskCode is forwarded with the same extras as the
                // single-task case.
                final ArrayList<ChangeVehicleTaskCodeBean> changeVehicleLogoCode = mCheckListDialog.getChooseTaskCode();
                gotoNextActivity(changeVehicleLogoCode);
            }
        });
    }

    /**
     * 通过第一步扫描得到的要求单号查询原任务的详情
     */
    @Override
    public void onQueryOrgTaskInfoByIDResult(OmcsWholeLineLoadUnloadTaskDto taskDetailBean, BaseException e) {
        // This also re-enables scanning, which stays off through the whole head-tag lookup when
        // that lookup chains into this query.
        cancelProgress();
        if (e != null) {
            showErrorTipDialog(getString(R.string.change_vehicle_no_task));
        } else {
            // Only the tasks kept by VehicleTaskUtils count toward the zero, one or many decision
            // below. For example, a head with three tasks of which one is kept goes straight to
            // the next screen.
            ArrayList<ChangeVehicleTaskCodeBean> changeVehicleLogoCode = VehicleTaskUtils.cacheVehicleLoadBeanOfNotUnloadOmcsTasks(taskDetailBean, true);
            if (taskDetailBean.getVehicleLoadTaskDtoList() != null && !taskDetailBean.getVehicleLoadTaskDtoList().isEmpty()) {
                // The original line code is taken from the first load task, and only when the list
                // has entries.
                mOrgLineCode = taskDetailBean.getVehicleLoadTaskDtoList().get(0).getLineCode();
            }
            if (changeVehicleLogoCode.isEmpty()) {
                //没查询到车头下任务
                showErrorTipDialog(getString(R.string.change_vehicle_no_task));
            } else if (changeVehicleLogoCode.size() == 1) {
                //只有一个可换车的任务，到下一步
                gotoNextActivity(changeVehicleLogoCode);
            } else {
                //从车头下的任务中，有多个可换车的任务，弹窗让用户选择
                showCheckDialog(changeVehicleLogoCode);
            }
        }
    }

    private void gotoNextActivity(ArrayList<ChangeVehicleTaskCodeBean> changeVehicleLogoCode) {
        Intent intent = new Intent(ChangeVehicleWithTaskOrgTagActivity.this, ChangeVehicleWithTaskNewTagActivity.class);
        // These extra keys are read by the next screen. The start time is the one set in the most
        // recent onStart.
        intent.putParcelableArrayListExtra("key_org_vehicle_logo_list", changeVehicleLogoCode);
        intent.putExtra("key_org_line_code", mOrgLineCode);
        intent.putExtra("key_org_requiredID", mOrgRequireID);
        intent.putExtra("key_change_vehicle_start_time", mStartTime);
        startActivity(intent);
    }

    /**
     * 根据车头标签查询要求单号的结果：未查到时直接进入换新车头界面，查到时再查询原任务详情
     */
    @Override
    public void onQueryOrgTaskIDByVehicleLogoResult(String currentResult, BaseException currentException, String vehicleLogoCode) {
        // A null or empty requirement number means the tag has no linked task, so only the tag
        // itself is passed to the new-tag screen.
        if (TextUtils.isEmpty(currentResult)) {
            //直接进入换新车头的界面
            cancelProgress();
            Intent intent = new Intent(ChangeVehicleWithTaskOrgTagActivity.this, ChangeVehicleWithTaskNewTagActivity.class);
            intent.putExtra("key_org_vehicle_logo", vehicleLogoCode);
            startActivity(intent);
        } else {
            //根据原车头去查询原车头内的可换车任务
            mOrgRequireID = currentResult;
            // The progress dialog is left on here. onQueryOrgTaskInfoByIDResult cancels it when
            // the chained query returns.
            getPresenter().queryOrgTaskInfoByID(currentResult);
        }
    }

    private void showErrorTipDialog(String msg) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // Any earlier tip dialog is dismissed first and the error sound plays before the new
        // dialog is built, so only the latest tip is held in mCommonDialog.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
            }
        }, msg,true);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Clears the input each time the screen becomes visible again, for example on return from
        // the new-tag screen.
        edtInputUnit.setText("");
        long dateStr = DateUtil.getCurrentTime();
        // The change start time is reset on every onStart, so scanning again after returning sends
        // a fresh time.
        mStartTime = DateUtil.getCurrentTime(dateStr);
    }

    @Override
    public ChangeVehicleWithTaskOrgTagContract.Presenter createPresenter() {
        return new ChangeVehicleWithTaskOrgTagPresenter();
    }

    @Override
    public void showProgress() {
        // Paired with cancelProgress. Every query path has to end in cancelProgress, or scanning
        // stays blocked.
        mCouldScan = false;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        mCouldScan = true;
        hideLoadingDialog();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_change_vehicle_with_task;
    }
}
