/*
 * Screen in a vehicle-change flow where the user types or scans a line code before scanning items.
 * It reads the original vehicle (one logo, or a list of task beans) and the new vehicle from
 * intent extras and shows them in views found in onPrepareView. Each entered code is checked
 * locally, then sent to the presenter. A successful lookup forwards all carried extras plus the
 * code to ChangeVehicleWithTaskScanCodeActivity. mCouldScan is cleared by showProgress and
 * restored by cancelProgress, so no new code is accepted while a request is pending.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ChangeVehicleTaskCodeBean;
import com.sf.leafnet.handover.presenter.impl.ChangeVehicleWithTaskLineCodePresenter;
import com.sf.leafnet.handover.presenter.intfc.ChangeVehicleWithTaskLineCodeContract;
import com.sf.leafnet.handover.util.VehicleLogoListDialog;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 换车时手动输入线路编码展示外层页面
 */
public class ChangeVehicleWithTaskLineCodeActivity extends BaseScanActivity<ChangeVehicleWithTaskLineCodeContract.View, ChangeVehicleWithTaskLineCodeContract.Presenter> implements ChangeVehicleWithTaskLineCodeContract.View {
    private EditText edtInputUnit;
    private TextView tvDestVehicle;
    private VehicleLogoListDialog mLogoListDialog;
    /**
     * tvOrgVehicleTip is hidden when there are one or two task beans. Otherwise it keeps its
     * layout visibility and opens the full list dialog when tapped.
     */
    private TextView tvOrgVehicle1, tvOrgVehicle2, tvOrgVehicleTip;
    /**
     * Filled only when the intent carries no single logo extra. In single-logo mode it stays null.
     */
    private ArrayList<ChangeVehicleTaskCodeBean> mLoadBeans;
    /**
     * Non-empty only in single-logo mode. onGetDestCodeByLineCodeResult uses its emptiness to
     * decide which extra to forward.
     */
    private String mOrgVehicleLogo;
    private String mNewVehicleLogo;
    private String mOrgLineCode;//原线路编码
    private String mOrgRequireID;//原货量标识

    /**
     * Gate for onHandleData, so a code arriving while a check is in flight is dropped.
     */
    private boolean mCouldScan = true;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.change_vehicle_act_title);
        edtInputUnit = findViewById(R.id.edtInputUnit);
        edtInputUnit.setHint(R.string.change_vehicle_line_code_flag);
        // Typed letters are upper-cased as they are entered, so validation sees the same form a
        // scanner would produce.
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        //输入框事件监听
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String strNumber = v.getText().toString().trim();
                // Fires on IME send, done or next, or on a hardware Enter key-down. Blank text is
                // ignored, and true is returned in every case so the editor action is always
                // consumed.
                if ((actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (StringUtil.isNotBlank(strNumber)) {
                        onHandleData(strNumber);
                    }
                }
                return true;
            }
        });
        ((TextView) findViewById(R.id.tvEmptyHint)).setText(R.string.change_vehicle_line_code_flag);

        findViewById(R.id.llOrgVehicleTag).setVisibility(View.VISIBLE);
        tvOrgVehicleTip = findViewById(R.id.tvOrgVehicleTip);
        tvOrgVehicleTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrgVehicleLogoList();
            }
        });
        tvOrgVehicle1 = findViewById(R.id.tvOrgVehicle1);
        tvOrgVehicle2 = findViewById(R.id.tvOrgVehicle2);

        findViewById(R.id.llDestVehicleTag).setVisibility(View.VISIBLE);
        tvDestVehicle = findViewById(R.id.tvDestVehicle);
        findViewById(R.id.vLine).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        Intent intent = getIntent();
        // Two entry modes: a single original vehicle logo, or a list of task beans when several
        // loads are being changed.
        if (intent.hasExtra("key_org_vehicle_logo")) {
            mOrgVehicleLogo = intent.getStringExtra("key_org_vehicle_logo");
            tvOrgVehicle1.setText(SplitNumberUtil.splitNumber(mOrgVehicleLogo, 3));
            tvOrgVehicleTip.setVisibility(View.GONE);
            tvOrgVehicle2.setVisibility(View.GONE);
        } else {
            mLoadBeans = intent.getParcelableArrayListExtra("key_org_vehicle_logo_list");
            setOrgVehicleLogo();
        }
        // These values are not shown here. They are only forwarded to the next screen.
        mOrgLineCode = intent.getStringExtra("key_org_line_code");
        mOrgRequireID = intent.getStringExtra("key_org_requiredID");
        mNewVehicleLogo = intent.getStringExtra("key_new_vehicle_logo");
        tvDestVehicle.setText(SplitNumberUtil.splitNumber(mNewVehicleLogo, 3));
    }

    private void setOrgVehicleLogo() {
        if (mLoadBeans.size() == 1) {
            String strDestCode1 = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mLoadBeans.get(0).getTaskCode(), 3),
                    mLoadBeans.get(0).getDestCode());
            tvOrgVehicle1.setText(strDestCode1);
            tvOrgVehicleTip.setVisibility(View.GONE);
            tvOrgVehicle2.setVisibility(View.GONE);
        } else if (mLoadBeans.size() == 2) {
            String strDestCode1 = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mLoadBeans.get(0).getTaskCode(), 3),
                    mLoadBeans.get(0).getDestCode());
            tvOrgVehicle1.setText(strDestCode1);

            String strDestCode2 = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mLoadBeans.get(1).getTaskCode(), 3),
                    mLoadBeans.get(1).getDestCode());
            tvOrgVehicle2.setText(strDestCode2);
            tvOrgVehicleTip.setVisibility(View.GONE);
        } else {
            String strDestCode1 = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mLoadBeans.get(0).getTaskCode(), 3),
                    mLoadBeans.get(0).getDestCode());
            tvOrgVehicle1.setText(strDestCode1);

            String strDestCode2 = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mLoadBeans.get(1).getTaskCode(), 3),
                    mLoadBeans.get(1).getDestCode());
            tvOrgVehicle2.setText(strDestCode2);

            findViewById(R.id.vLine0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int onContentView() {
        return R.layout.act_change_vehicle_with_task;
    }

    @Override
    protected void discernSuccess(String code) {
        onHandleData(code);
    }

    @Override
    protected void discernFailure(int code) {

    }

    private void onHandleData(String lineCode) {
        // Repeat scans and codes arriving while a request is pending are dropped silently, with no
        // sound or toast.
        if (RepeatScanUtils.isRepeatScan(lineCode) || !mCouldScan) return;

        // The code must pass both shared line-code validators. If either fails, the user hears the
        // error beep and sees a "scan right line code" toast.
        if (!HandoverStringUtil.judgeLineCode(lineCode) || !WayBillUtils.verifyLineCodeExtend(lineCode)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_please_scan_right_line_code);
            return;
        }

        // Even a code that passes validation is rejected if it contains a hyphen, with its own
        // prompt. This screen wants the plain line code only.
        if (lineCode.contains("-")) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.pls_input_line_code_flag);
            return;
        }

        // Progress is shown before the request so mCouldScan is already false. One of the
        // presenter callbacks is expected to call cancelProgress and re-enable input.
        showProgress();
        getPresenter().checkLineCode(lineCode);
    }

    private void showOrgVehicleLogoList() {
        // An open dialog is dismissed before a new one is built, so taps on the tip never stack
        // dialogs.
        if (mLogoListDialog != null && mLogoListDialog.isShowing()) {
            mLogoListDialog.dismiss();
        }
        mLogoListDialog = new VehicleLogoListDialog(mContext, getOrgVehicleLogos());
        mLogoListDialog.show();
        mLogoListDialog.setTitle(getString(R.string.vehicle_unload_act_warm_hint));
        mLogoListDialog.setLeftButtonVisibility(false);
        // The notice is formatted with the number of task beans, for example 5 when five loads are
        // listed.
        mLogoListDialog.setNoticeMsg(String.format(getString(R.string.change_vehicle_org_tip), mLoadBeans.size()));
        mLogoListDialog.setRightText(getString(R.string.change_vehicle_i_know));
        // The tip message is explicitly set to an empty string.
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
        List<String> vehicleLogos = new ArrayList<>();
        for (ChangeVehicleTaskCodeBean loadBean : mLoadBeans) {
            // Each entry is the task code passed through splitNumber with 3, followed by the
            // destination code in brackets. For destination "755" the entry ends in " （755)".
            vehicleLogos.add(SplitNumberUtil.splitNumber(loadBean.getTaskCode(), 3) + " （" + loadBean.getDestCode() + ")");
        }
        return vehicleLogos;
    }

    @Override
    public void onCheckLineCodeResult(BaseException be, String lineCode) {
        // Re-enables input. A failure shows "errCode errMsg". Navigation does not happen here; it
        // only happens in onGetDestCodeByLineCodeResult.
        cancelProgress();
        if (be != null) {
            ToastUtil.showToast(be.getErrCode() + " " + be.getErrMsg());
        }
    }

    @Override
    public void onGetDestCodeByLineCodeResult(String lineCode, VehicleLoadLineCodeBean lineCodeBean) {
        cancelProgress();
        Intent intent = new Intent(this, ChangeVehicleWithTaskScanCodeActivity.class);
        // Forwards the same mode the screen was opened in, list or single logo, so the next screen
        // can rebuild the same header.
        if (TextUtils.isEmpty(mOrgVehicleLogo)) {
            intent.putExtra("key_org_vehicle_logo_list", mLoadBeans);
        } else {
            intent.putExtra("key_org_vehicle_logo", mOrgVehicleLogo);
        }
        intent.putExtra("key_new_vehicle_logo", mNewVehicleLogo);
        intent.putExtra("line_code", lineCode);
        // With no lookup bean, empty strings are sent, so the next screen always receives both
        // extras.
        if (lineCodeBean != null) {
            intent.putExtra("line_code_new", lineCodeBean.getLineCodeNew());
            intent.putExtra("setting_dept_code", lineCodeBean.getDestZoneCode());
        } else {
            intent.putExtra("line_code_new", "");
            intent.putExtra("setting_dept_code", "");
        }
        intent.putExtra("key_org_line_code", mOrgLineCode);
        intent.putExtra("key_org_requiredID", mOrgRequireID);
        // The change start time is copied straight from the incoming intent without being read
        // here.
        intent.putExtra("key_change_vehicle_start_time", getIntent().getStringExtra("key_change_vehicle_start_time"));
        startActivity(intent);
    }

    @Override
    public ChangeVehicleWithTaskLineCodeContract.Presenter createPresenter() {
        return new ChangeVehicleWithTaskLineCodePresenter();
    }


    @Override
    public void showProgress() {
        // Blocks further input first, then shows the loading dialog.
        mCouldScan = false;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        // Re-opens input before hiding the dialog, so the next scan or Enter is accepted again.
        mCouldScan = true;
        hideLoadingDialog();
    }
}
