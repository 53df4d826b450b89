/*
 * First step of offline unsealing: accepting the vehicle logo code. Camera scans close the soft
 * keyboard, and both scans and text changes reach onHandlerData. Checks run in this order:
 * repeated raw input, dismissing an open invalid-number dialog, the logo format, a blocking
 * commonDialog, and the invalid-number rule. A code that passes everything opens
 * OfflineUnsealActivity with the logo code and submits an offline reason with code "37". The
 * layout starts with only the empty state visible.
 */
package com.sf.offline.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.NewEditCommonLayout;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.offline.R;
import com.sf.offline.utils.OfflineVehicleOperateUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.List;

public class OfflineUnsealScanLogoActivity extends BaseScanActivity implements NewEditCommonLayout.TextChangeListener {
    protected NewEditCommonLayout edtCInputUnit;
    private List<String> logoList;
    private ListView lvNewLogoList;
    private RelativeLayout rlEmptyLayout;
    private LinearLayout llDestDesc;
    private Button btnNest;//暂无下一步功能
    private TwoButtonDialog commonDialog;
    private TwoButtonDialog invalidVehicleNoDialog;//箱号无效提示框

    @Override
    protected int onContentView() {
        return R.layout.act_offline_seal_scan_logo;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.offline_unseal_title));
        lvNewLogoList = findViewById(R.id.lvNewLogoList);
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        btnNest = findViewById(R.id.btnNest);
        rlEmptyLayout = findViewById(R.id.rlEmptyLayout);
        llDestDesc = findViewById(R.id.llDestDesc);

        // onHandlerData runs on every text change the layout reports, not only on confirmation.
        edtCInputUnit.setTextChangeListener(this);
        // The no-argument call enables the layout's own enter-key handling.
        edtCInputUnit.setOnEditorActionListener();//设置回车键

        lvNewLogoList.setVisibility(View.GONE);
        llDestDesc.setVisibility(View.GONE);
        btnNest.setVisibility(View.GONE);
        rlEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void textChanged(String text) {
        onHandlerData(text);
    }

    @Override
    protected void discernFailure(int msgId) {
    }

    @Override
    protected void discernSuccess(String codeValue) {
        // The soft keyboard is closed before a camera result is handled.
        InputMethodUtils.closeInputMethod(this);
        onHandlerData(codeValue);
    }

    private void onHandlerData(String codeValue) {
        if (RepeatScanUtils.isRepeatScan(codeValue)) {
            return;
        }
        // Any new input first dismisses an open invalid-number dialog, so the following checks
        // start without it.
        if (invalidVehicleNoDialog != null && invalidVehicleNoDialog.isShowing()) {
            invalidVehicleNoDialog.dismiss();
        }
        // The format check comes before the dialog check, so a code that is not a logo always gets
        // the toast plus error sound and vibration.
        if (!HandoverStringUtil.isVehicleLogoCode(codeValue)) {//判斷是否為纸箱號
            ToastUtil.showToast(getString(R.string.offline_seal_pls_input_scan_correct_logo));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // While commonDialog is showing, valid logo codes are refused with the error sound only.
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        //校验离线中心赋码箱号
        if (HandoverStringUtil.isInvalidVehicleNo(codeValue)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (invalidVehicleNoDialog == null || !invalidVehicleNoDialog.isShowing()) {
                invalidVehicleNoDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {
                    }
                }, null, getString(R.string.offline_seal_vehicle_logo_error), true);
            }
            return;
        }
        //纸箱号完成开铅封车
        vehicleNumComplete(codeValue);
    }

    /**
     * 纸箱号完成->跳转护铅开封界面,上传离线原因
     */
    private void vehicleNumComplete(String logoCode) {
        // The success sound plays before navigation so the user hears it as the screen changes.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        //跳入护铅开车
        Intent intent = new Intent(mContext, OfflineUnsealActivity.class);
        // OfflineUnsealActivity reads this extra and closes itself if it is empty.
        intent.putExtra("key_logo_code", logoCode);
        startActivity(intent);
        // offlineGather still runs after finish(), and getIntent() still returns this screen's
        // intent.
        finish();
        //上传离线原因
        offlineGather(logoCode);
    }

    //上传离线操作原因，未传入原因时使用默认原因
    private void offlineGather(String logoCode) {
        // The extra is used whenever the key is present, even if its value is null. Otherwise the
        // default reason string is used.
        String reasonDesc = getIntent().hasExtra("key_offline_reason") ? getIntent().getStringExtra("key_offline_reason") : getString(R.string.offline_vehicle_default_reason);
        // Sends the logo code and reason with operation code "37". The class name is passed as the
        // last argument.
        OfflineVehicleOperateUtils.getInstance().uploadReasonGather(logoCode, reasonDesc, "37", "OfflineUnsealScanLogoActivity");
    }
}
