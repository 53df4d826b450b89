/*
 * Entry screen for offline packing. It reads a package number from the scanner or from a numeric
 * field capped at 20 characters. A valid package number opens OfflinePackageScanActivity with that
 * number, and anything else gives an error beep and a toast. The title-bar action opens the
 * scan-code screen for deletion, passing op type "22" and marking that the launch did not come
 * from the list. The static isFromSuccess flag lets another screen ask for the input to be cleared
 * the next time this one starts.
 */
package com.sf.offline.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.offline.R;
import com.sf.scan.view.BaseScanActivity;

/**
 * @description: 离线操作--打包和删除
 */
public class OfflinePackageInitActivity extends BaseScanActivity {

    /**
     * Public static flag, so it is shared by every instance and visible to other screens. This
     * class only reads it and clears it in onStart.
     */
    public static boolean isFromSuccess = false;
    private SFScannedEditText edtCInputUnit;
    private TextView tvScanTip;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.offline_package_title);
        edtCInputUnit = (SFScannedEditText) findViewById(R.id.edtCInputUnit);
        // Requests a numeric keyboard for manual entry.
        edtCInputUnit.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText view, final String scanCode) {
                onHandleData(scanCode);
            }
        });
        edtCInputUnit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//最大长度为20位
        tvScanTip = (TextView) findViewById(R.id.scan_tip_text_view);

        setRightText(getString(R.string.offline_package_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent obtainScanCodeIntent = new Intent();
                obtainScanCodeIntent.putExtra("key_vehicle_type", "22");
                obtainScanCodeIntent.putExtra("key_is_package_delete_list", false);        // 表示不是从列表跳转
                // The scan-code screen is started by action string rather than by class, so it
                // must declare a matching intent filter or startActivity fails.
                obtainScanCodeIntent.setAction("com.sf.leafnet.offline.view.OfflineScanCodeActivity");
                startActivity(obtainScanCodeIntent);
            }
        });
    }

    @Override
    protected void discernSuccess(String scanCode) {
        onHandleData(scanCode);
    }

    @Override
    protected void discernFailure(int i) {

    }

    private void onHandleData(String scanCode) {
        // Codes that RepeatScanUtils reports as repeats are ignored without any feedback.
        if (!RepeatScanUtils.isRepeatScan(scanCode)) {
            String waybillNo = WayBillUtils.parseWayBill(scanCode).getWaybill();//箱号
            // Only codes accepted by isPackageNo lead to navigation. A waybill or any other code
            // gets the error beep and toast instead.
            if (WayBillUtils.isPackageNo(waybillNo)) {
                Intent toCheckDetail = new Intent(mContext, OfflinePackageScanActivity.class);
                toCheckDetail.putExtra("key_package_number", waybillNo);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                startActivity(toCheckDetail);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.offline_package_init_error));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isFromSuccess) {
            // The flag is cleared first, so later returns to this screen keep whatever is typed.
            isFromSuccess = false;
            edtCInputUnit.getEditText().setText("");
            edtCInputUnit.setEditHint(getString(R.string.offline_package_init_hint));
            tvScanTip.setText(getString(R.string.offline_package_init_hint));
        }
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_offline_package_init;
    }
}
