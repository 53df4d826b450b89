/*
 * Takes a shelf or cold-cabinet number from the scanner or the on-screen keyboard and opens
 * AddWaybillToHkShelfActivity with it. Both inputs end in onHandleData. It drops repeat scans,
 * parses the code into a waybill string and branches on the build type that onPrepareView read
 * from the launch intent. An accepted code plays a success beep. A rejected code shows a toast and
 * an error beep and leaves the screen open for another try.
 */
package com.sf.leafnet.buildunit.view;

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
import com.sf.leafnet.buildunit.R;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

/**
 * @ClassName BuildHkShelfActivity
 * @Description 组建货架
 */
public class BuildHkShelfActivity extends BaseScanActivity {

    private SFScannedEditText edtCInputUnit;

    private TextView tvScanHint;

    /**
     * Read from the "hk_shelf_type" extra. The value 1 switches both the title and onHandleData to
     * the cold-cabinet rules, and any other value uses the shelf rules.
     */
    private int mBuildType = 0;
    /**
     * Read from the "cold_cabinet_src" extra and passed on only in the cold-cabinet flow. When it
     * is 2, this screen closes after a successful scan.
     */
    private int mColdCabinetSrc = 1;

    @Override
    protected int onContentView() {
        return R.layout.activity_build_scan_print;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mBuildType = getIntent().getIntExtra("hk_shelf_type", 0);
        mColdCabinetSrc = getIntent().getIntExtra("cold_cabinet_src", 1);
        if (mBuildType == 1) {
            setBarTitle(getString(R.string.title_cold_cabinet));
        } else {
            setBarTitle(getString(R.string.activity_build_shelf));
        }

        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        tvScanHint = findViewById(R.id.tv_scan_hint_msg);

        edtCInputUnit.setEditHint(getString(R.string.build_hk_shelf_input_last_3_num));
        // Typed input goes through the same handler as a scan, so both sources obey the same
        // validation.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String s) {
                onHandleData(s);
            }
        });
        tvScanHint.setText(getString(R.string.build_hk_shelf_input_last_3_num));
    }

    @Override
    protected void discernSuccess(String data) {
        onHandleData(data);
    }

    @Override
    protected void discernFailure(int errorCode) {
        Log.e("BuildUnitTag", "scan errorCode=" + errorCode);
    }

    public void onHandleData(String code) {
        if (RepeatScanUtils.isRepeatScan(code)) return;
        String waybillNo = WayBillUtils.parseWayBill(code).getWaybill();
        //组建冷链柜的逻辑
        if (mBuildType == 1){
            // Cold cabinets accept only these two exact strings. For example, "1001" opens the
            // next screen, while "1002" or "001" gets the invalid-number toast.
            if ("1001".equals(waybillNo) || "2001".equals(waybillNo)){
                AddWaybillToHkShelfActivity.start(this, waybillNo, mBuildType, mColdCabinetSrc);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                if (mColdCabinetSrc == 2) {
                    finish();
                }
            } else {
                String toastMsg = getString(R.string.build_cold_cabinet_with_invalid_num);
                ToastUtil.showToast(toastMsg);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            }
            // Returning here means a cold-cabinet code is never also checked against the shelf
            // rules below.
            return;
        }

        //组建货架的逻辑
        if (StringUtil.isNotBlank(waybillNo) && StringUtil.isDigital(waybillNo)
                && (waybillNo.length() == 3 || waybillNo.length() == 4)) {
            // A shelf code must be non-blank, all digits and 3 or 4 characters long. For example,
            // "123" and "0456" pass, while "12", "12345" and "12a" fail. The source argument is
            // always 0 on this path.
            AddWaybillToHkShelfActivity.start(this, waybillNo, mBuildType, 0);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        } else {
            ToastUtil.showToast(getString(R.string.build_hk_shelf_input_last_3_num));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
    }
}
