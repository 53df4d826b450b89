/*
 * Takes a school shelf number either from a scan (discernSuccess) or from the custom keyboard;
 * both paths meet in onHandleData. Repeated numbers are ignored, and numbers failing the school
 * shelf rule get an error beep and toast. A valid number opens BuildShelfWaybillInputActivity with
 * the number, the code-type flag and any phone list received from the edit screen.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildunit.R;
import com.sf.scan.view.BaseScanActivity;

/**
 * @Description 投柜编号录入
 */

public class BuildShelfNumberInputActivity extends BaseScanActivity {
    private SFScannedEditText inputText;
    private TextView tvScanTip;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.activity_build_shelf);
        inputText = findViewById(R.id.edtCInputUnit);
        inputText.setEditHint(getString(R.string.build_shelf_input));

        inputText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                onHandleData(content);
            }
        });
        // Typed input is limited to digits and at most 13 characters; scanned codes do not pass
        // through these filters.
        inputText.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        inputText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

        tvScanTip = findViewById(R.id.scan_tip_text_view);
        tvScanTip.setText(R.string.build_shelf_input);
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_unit_or_waybill;
    }

    /**
     * Failed recognition is ignored, so the user can simply scan again or type.
     */
    @Override
    protected void discernFailure(int resultCode) {

    }

    @Override
    protected void discernSuccess(String picCode) {
        onHandleData(picCode);
    }

    private void onHandleData(String num) {
        //重复扫描直接忽略
        if (RepeatScanUtils.isRepeatScan(num)) {
            return;
        }
        if (!WayBillUtils.isShelfNumberForSchool(num)) {//判断编号规则
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(R.string.build_shelf_input_error);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);

        Intent intent = new Intent(this, BuildShelfWaybillInputActivity.class);
        intent.putExtra("key_build_shelf_number", num);
        // The code-type flag is passed on unchanged and defaults to false (waybill) when absent.
        intent.putExtra("key_build_shelf_code_type", getIntent().getBooleanExtra("key_build_shelf_code_type", false));
        if (getIntent().hasExtra("key_build_shelf_phone_list")) {
            intent.putStringArrayListExtra("key_build_shelf_phone_list",
                    getIntent().getStringArrayListExtra("key_build_shelf_phone_list"));
        }
        startActivity(intent);
    }

}
