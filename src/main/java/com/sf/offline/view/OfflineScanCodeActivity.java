/*
 * Scan screen with two modes, chosen by the "key_vehicle_type" extra: "22" accepts package numbers
 * and opens OfflinePackageDeleteActivity, and "43" accepts 6- or 8-digit codes and opens
 * OfflineStorageWarehouseActivity. Camera scans and keyboard input both go through onHandleData,
 * which drops repeated codes, parses the waybill, and sends it by mode. onStart clears the input
 * each time the screen comes to the front.
 */
package com.sf.offline.view;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.offline.R;
import com.sf.scan.view.BaseScanActivity;

public class OfflineScanCodeActivity extends BaseScanActivity {

    private SFScannedEditText edtCInputUnit;
    private TextView tvScanTip;

    /**
     * The mode extra, read in onRequestData; onHandleData routes scans by it, and any value other
     * than "22" or "43" leaves scans unhandled.
     */
    private String mOfflineType;

    @Override
    protected int onContentView() {
        return R.layout.activity_offline_package_init;
    }

    @Override
    protected void discernSuccess(String code) {
        onHandleData(code);
    }

    @Override
    protected void discernFailure(int scannType) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText edtText, String code) {
                onHandleData(code);
            }
        });

        tvScanTip = findViewById(R.id.scan_tip_text_view);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        mOfflineType = getIntent().getStringExtra("key_vehicle_type");
        if (TextUtils.equals(mOfflineType, "22")) {
            setBarTitle(getString(R.string.offline_package_delete));
            edtCInputUnit.setEditHint(getString(R.string.offline_package_input_hint));
            tvScanTip.setText(getString(R.string.offline_package_input_hint));
            // In mode "22" the field is switched to numeric input; mode "43" keeps the layout's
            // input type.
            edtCInputUnit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (TextUtils.equals(mOfflineType, "43")) {
            setBarTitle(getString(R.string.offline_storage));
            edtCInputUnit.setEditHint(getString(R.string.offline_storage_hint));
            tvScanTip.setText(getString(R.string.offline_storage_hint));
        }
    }

    /**
     * Repeated raw codes are dropped before parsing, so the same scan twice in a row does not open
     * two detail screens.
     */
    private void onHandleData(String code) {
        //避免重复扫码
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }

        String scanWaybillNo = WayBillUtils.parseWayBill(code).getWaybill();
        if (TextUtils.equals(mOfflineType, "22")) {
            //包裹删除
            processScanCodeDelete(scanWaybillNo);
        } else if (TextUtils.equals(mOfflineType, "43")) {
            //仓内巡查
            processScanCodeStorage(scanWaybillNo);
        }
    }

    private void processScanCodeDelete(String scanWaybillNo) {
        // Only codes that pass the package-number check open the delete screen, together with the
        // scanned number and the delete-list flag.
        if (WayBillUtils.isPackageNo(scanWaybillNo)) {
            //包裹正确
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            Intent intent = new Intent(OfflineScanCodeActivity.this, OfflinePackageDeleteActivity.class);
            intent.putExtra("key_scan_code", scanWaybillNo);
            intent.putExtra("key_is_package_delete_list", true);
            startActivity(intent);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.offline_package_delete_error));
        }
    }

    private void processScanCodeStorage(String scanWaybillNo) {
        //仓内巡查
        if (checkInputCode(scanWaybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            Intent intent = new Intent(OfflineScanCodeActivity.this, OfflineStorageWarehouseActivity.class);
            intent.putExtra("key_scan_code", scanWaybillNo);
            startActivity(intent);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.offline_storage_error));
        }
    }

    /**
     * The length is checked first, so "12345" is refused before the digit check; only codes of 6
     * or 8 characters reach StringUtil.isDigital.
     */
    private boolean checkInputCode(String inputStr) {
        if (inputStr.length() != 6 && inputStr.length() != 8) {
            return false;
        }
        return StringUtil.isDigital(inputStr);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the field each time the screen comes to the front, so returning from a detail
        // screen starts with an empty input.
        edtCInputUnit.setEditText("");
    }
}
