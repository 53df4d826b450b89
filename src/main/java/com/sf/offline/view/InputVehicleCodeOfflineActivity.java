/*
 * Lets the operator type or scan a vehicle logo code for an offline load, unload or weighing job,
 * then opens the next screen for that job. onPrepareView reads the job type and report reason from
 * the launching intent and closes the screen at once for an unknown type. The keyboard path and
 * the scanner path both go through processInputData, which checks the code, records the reason for
 * it and routes on the job type.
 */
package com.sf.offline.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.offline.R;
import com.sf.offline.utils.OfflineVehicleOperateUtils;
import com.sf.scan.view.BaseScanActivity;

/**
 * 离线装卸车 - 输入车标号
 *
 */
public class InputVehicleCodeOfflineActivity extends BaseScanActivity {

    /**
     * Taken from the "key_vehicle_type" extra. Only "31", "30" and "30209" keep the screen open.
     * The value is passed to uploadReasonGather and is also forwarded to the line-code screen.
     */
    private String offlineType;

    /**
     * Sent with each accepted code to uploadReasonGather.
     */
    private String reportReason;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        Intent intent = getIntent();
        // The default reason is used only when the key is missing, not when the key is present
        // with an empty value.
        if (intent.hasExtra("key_offline_reason")) {
            reportReason = intent.getStringExtra("key_offline_reason");
        } else {
            reportReason = getString(R.string.offline_vehicle_default_reason);
        }

        offlineType = intent.getStringExtra("key_vehicle_type");
        // For example, "31" sets the unload title. Any other value, including a missing extra
        // (null), plays the error sound and finishes.
        if (TextUtils.equals(offlineType, "31")) {
            setBarTitle(getString(R.string.offline_unload_vehicle));
        } else if (TextUtils.equals(offlineType, "30")) {
            setBarTitle(getString(R.string.offline_load_vehicle));
        } else if (TextUtils.equals(offlineType, "30209")) {
            setBarTitle(getString(R.string.offline_weight_title));
        } else {
            SoundManager.playSoundByMedia(R.raw.error);
            finish();
            // Returning here means the editor listener is never attached on a screen that is
            // finishing.
            return;
        }

        ((EditText) findViewById(R.id.edit_input_code)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String logoNumberStr = v.getText().toString().trim();
                // Only the Done action with non-blank trimmed text is handled. The listener
                // returns true for every action, so the IME never handles any action itself.
                if (EditorInfo.IME_ACTION_DONE == actionId && StringUtil.isNotBlank(logoNumberStr)) {
                    processInputData(logoNumberStr);
                }
                return true;
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_input_vehicle_code_offline;
    }

    @Override
    protected void discernSuccess(String result) {
        // Scanner results go to the same handler, but unlike the keyboard text they are not
        // trimmed.
        processInputData(result);
    }

    @Override
    protected void discernFailure(int result) {

    }

    private void processInputData(String wayBillNo) {
        // The repeat check runs first, so a repeated code gets no sound, no reason upload and no
        // navigation.
        if (RepeatScanUtils.isRepeatScan(wayBillNo)) {
            return;
        }

        boolean isValidLogo = HandoverStringUtil.isVehicleLogoCode(wayBillNo);
        if (!isValidLogo) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(R.string.offline_vehicle_error);
            return;
        }

        // The success beep plays before the reason is recorded and before the next screen opens.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        // 记录上报原因
        OfflineVehicleOperateUtils.getInstance().uploadReasonGather(wayBillNo, reportReason, offlineType, "InputVehicleCodeOfflineActivity");

        // Unload ("31") goes straight to the unload screen with only the logo code. Load ("30")
        // and weighing ("30209") go through the line-code screen, which needs the type for its
        // title and its final destination.
        if (TextUtils.equals(offlineType, "31")) {
            // 卸车
            Intent intent = new Intent(InputVehicleCodeOfflineActivity.this, UnloadVehicleOfflineActivity.class);
            intent.putExtra("key_logo_code", wayBillNo);
            startActivity(intent);
        } else {
            // 装车
            // 线路判断
            Intent intent = new Intent(InputVehicleCodeOfflineActivity.this, LineCodeInputOfflineActivity.class);
            intent.putExtra("key_vehicle_type", offlineType);
            intent.putExtra("key_logo_code", wayBillNo);
            startActivity(intent);
        }
    }
}
