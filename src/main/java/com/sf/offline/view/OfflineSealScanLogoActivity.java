/*
 * Runs the first screen of the offline sealing flow, which collects vehicle logo codes. Codes come
 * from scans (discernSuccess) or from text reported by the input layout (textChanged), and both go
 * through onHandlerData. Accepted codes are placed at the head of logoList, and after every change
 * onBtnNestStatus syncs the empty view, the list visibility and the next-button label. Pressing
 * next asks for confirmation, then passes logoList to OfflineSealScanActivity under
 * "key_logo_code_list" and uploads the logo string with an offline reason.
 */
package com.sf.offline.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.sf.offline.adapter.OfflineSealScanLogoAdapter;
import com.sf.offline.utils.OfflineVehicleOperateUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description : scan logoActivity.
 *
 */

public class OfflineSealScanLogoActivity extends BaseScanActivity implements View.OnClickListener, NewEditCommonLayout.TextChangeListener {
    protected NewEditCommonLayout edtCInputUnit;
    private Button btnNest;
    private String chinaPlateSerial, englishPlateSerial;
    private ListView lvNewLogoList;
    private OfflineSealScanLogoAdapter logoAdapter;
    /**
     * commonDialog serves both the delete-duplicate prompt and the next-step confirmation. While
     * it is showing, new scans are rejected.
     */
    private TwoButtonDialog commonDialog, invalidVehicleNoDialog;
    private List<String> logoList;
    private RelativeLayout rlEmptyLayout;

    @Override
    protected int onContentView() {
        return R.layout.act_offline_seal_scan_logo;
    }


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.offline_seal_title));
        lvNewLogoList = findViewById(R.id.lvNewLogoList);
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        btnNest = findViewById(R.id.btnNest);
        rlEmptyLayout = findViewById(R.id.rlEmptyLayout);
        logoAdapter = new OfflineSealScanLogoAdapter(mContext);
        lvNewLogoList.setAdapter(logoAdapter);
        btnNest.setOnClickListener(this);
        edtCInputUnit.setTextChangeListener(this);
        edtCInputUnit.setOnEditorActionListener();

    }


    @Override
    protected void onRequestData() {
        super.onRequestData();
        chinaPlateSerial = "";
        englishPlateSerial = "";
        // An existing list is kept, so calling this again only appends the intent code.
        if (logoList == null) {
            logoList = new ArrayList<>();
        }
        // An optional single logo code from the caller pre-fills the list.
        if (getIntent().hasExtra("key_logo_code")) {
            String logoCode = getIntent().getStringExtra("key_logo_code");
            logoList.add(logoCode);
        }
        logoAdapter.replaceList(logoList);
        onBtnNestStatus();
    }

    /**
     * 上一页到下一页的按钮显示状态
     */
    private void onBtnNestStatus() {
        // An empty list shows the empty layout and disables next. Otherwise the label shows the
        // count, for example the next-step text followed by "(2)" for two logos.
        if (logoList == null || logoList.isEmpty()) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            lvNewLogoList.setVisibility(View.GONE);
            btnNest.setEnabled(false);
            return;
        }
        rlEmptyLayout.setVisibility(View.GONE);
        lvNewLogoList.setVisibility(View.VISIBLE);
        btnNest.setEnabled(true);
        btnNest.setText(String.format(getString(R.string.offline_seal_next_step) + "(%1$s)", String.valueOf(logoList.size())));
    }

    @Override
    public void textChanged(String discernInfo) {
        // Each text change the layout reports is handled exactly like a scan.
        onHandlerData(discernInfo);
    }

    @Override
    protected void discernSuccess(String discernInfo) {
        // Closes the soft keyboard before handling a camera result.
        InputMethodUtils.closeInputMethod(this);
        onHandlerData(discernInfo);
    }

    @Override
    protected void discernFailure(int failCause) {

    }

    /**
     * Method description: 根据不同的结果显示
     */
    private void onHandlerData(String discernInfo) {
        // The checks run in a fixed order: repeat filter, format check, open-dialog check,
        // invalid-vehicle check, duplicate check, and only then add. Because the format check
        // comes first, malformed input still gets its toast while a dialog is open.
        if (RepeatScanUtils.isRepeatScan(discernInfo)) { return; }
        if (invalidVehicleNoDialog != null && invalidVehicleNoDialog.isShowing()) {
            invalidVehicleNoDialog.dismiss();
        }
        if (!HandoverStringUtil.isVehicleLogoCode(discernInfo)) {
            ToastUtil.showToast(getString(R.string.offline_seal_pls_input_scan_correct_logo));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (HandoverStringUtil.isInvalidVehicleNo(discernInfo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // The error dialog for an invalid vehicle number is only built when none is currently
            // showing, so repeated bad scans do not stack it.
            if (invalidVehicleNoDialog == null || !invalidVehicleNoDialog.isShowing()) {
                invalidVehicleNoDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int clickPosition, Dialog dialog) {

                    }
                }, null, getString(R.string.offline_seal_vehicle_logo_error), true);
            }
            return;
        }
        // A logo that is already listed triggers a delete prompt. If the user confirms with
        // position 1, the highlight is cleared, the code is removed and the button state is
        // recomputed.
        if (logoList != null && logoList.contains(discernInfo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int clickPosition, Dialog dialog) {
                    if (clickPosition == 1) {
                        logoAdapter.setCurrentPosition(-1);
                        logoList.remove(discernInfo);
                        logoAdapter.replaceList(logoList);
                        onBtnNestStatus();
                    }
                }
            }, getString(R.string.offline_seal_comfirm_delete), String.format(getString(R.string.offline_scan_car_number) + ":%1$s", discernInfo));
            return;
        }
        if(logoList == null){
            logoList = new ArrayList<>();
        }
        // The newest logo goes to index 0 and is highlighted there, so it is always the top row.
        logoList.add(0, discernInfo);
        logoAdapter.setCurrentPosition(0);
        logoAdapter.replaceList(logoList);
        onBtnNestStatus();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);

    }

    /**
     * Method description: 下一步。
     */
    @Override
    public void onClick(View v) {
        // Only btnNest is registered, so every click here means next. Any open dialog is dismissed
        // first so the confirmation replaces it.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int clickPosition, Dialog dialog) {
                if (clickPosition == 1) {
                    Intent intent = new Intent(mContext, OfflineSealScanActivity.class);
                    // The cast succeeds because logoList is only ever assigned new ArrayList
                    // instances in this class.
                    intent.putStringArrayListExtra("key_logo_code_list", (ArrayList<String>) logoList);
                    startActivity(intent);
                    finish();
                    // Runs after finish() and reads logoList and the intent, which are still held
                    // by this instance at that point.
                    sealGather();//上传出勤原因
                }
            }
        }, "", getString(R.string.offline_seal_vehicle_logo_comfirm));
    }

    /**
     * Desc: 上传出勤原因
     */
    private void sealGather() {
        // Joins the logos with commas and then drops the trailing one. For example, ["A1","B2"]
        // becomes "A1,B2," and then "A1,B2".
        StringBuilder vehicleLogoStr = new StringBuilder();
        for (int i = 0; i < logoList.size(); i++) {
            vehicleLogoStr.append(logoList.get(i));
            vehicleLogoStr.append(",");
        }
        String scanLogoStr = vehicleLogoStr.toString();
        scanLogoStr = scanLogoStr.substring(0, scanLogoStr.toString().length() - 1);
        String offlineReason;
        // Uses the caller's "key_offline_reason" if present, otherwise the default reason string.
        if (getIntent().hasExtra("key_offline_reason")) {
            offlineReason = getIntent().getStringExtra("key_offline_reason");
        } else {
            offlineReason = getString(R.string.offline_vehicle_default_reason);
        }
        OfflineVehicleOperateUtils.getInstance().uploadReasonGather(scanLogoStr, offlineReason, "36", "OfflineSealScanLogoActivity");
    }
}
