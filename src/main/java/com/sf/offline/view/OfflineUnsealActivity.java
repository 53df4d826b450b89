/*
 * Second step of offline unsealing. The vehicle logo code arrives in the "key_logo_code" extra,
 * and the screen closes if it is empty. It then waits for a seal vehicle code from the camera or
 * from the enter action of the input field. A valid code is added through the presenter together
 * with the logo code. The screen then opens the complete screen with the same logo code and
 * finishes. Back presses go through a confirmation dialog.
 */
package com.sf.offline.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.offline.R;
import com.sf.offline.presenter.impl.OfflineUnsealPresenter;
import com.sf.offline.presenter.intfc.OfflineUnsealConstract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

/**
 * 离线开封界面：扫描护铅封车码后添加开封数据并跳转完成界面
 */

public class OfflineUnsealActivity extends BaseScanActivity<OfflineUnsealConstract.View, OfflineUnsealConstract.Presenter> implements
        OfflineUnsealConstract.View {

    private EditText edtInputUnit;
    private TextView tvVehicleNo;
    /**
     * Set in onRequestData. It is used by processUnsealData both as the presenter argument and as
     * the extra for the complete screen.
     */
    private String vehicleNo = "";
    private TwoButtonDialog mBackDialog;

    @Override
    protected int onContentView() {
        return R.layout.act_offline_unseal;
    }

    @Override
    public OfflineUnsealConstract.Presenter createPresenter() {
        return new OfflineUnsealPresenter();
    }

    @Override
    protected void discernFailure(int msgId) {

    }

    @Override
    protected void discernSuccess(String codeValue) {
        onHandlerData(codeValue);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.offline_unseal_title));
        edtInputUnit = findViewById(R.id.edtInputUnit);
        tvVehicleNo = findViewById(R.id.tvVehicleNo);
        //输入框的回车事件
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is trimmed first, so spaces around a typed code are ignored.
                String inputValue = v.getText().toString().trim();
                // The field reacts to IME send or done, or to a hardware Enter on key-down only.
                // The matching key-up does not handle the code a second time.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onHandlerData(inputValue);
                }
                // Returning false leaves the event unconsumed, so default editor handling still
                // runs.
                return false;
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        vehicleNo = getIntent().getStringExtra("key_logo_code");
        // A missing or empty logo code closes the screen.
        if (StringUtil.isTextEmpty(vehicleNo)) {
            finish();
        }
        tvVehicleNo.setText(vehicleNo);
    }

    @Override
    protected void setBackListener() {
        // Back is routed to onBackDialog instead of closing directly.
        onBackDialog();
    }

    /**
     * 1.护铅封箱逻辑处理
     */
    private void onHandlerData(String data) {
        // Repeated raw input is dropped silently, before any validation or sound.
        if (RepeatScanUtils.isRepeatScan(data)) {
            return;
        }
        if (HandoverStringUtil.isSealVehicleCode(data)) {//验证是否是护铅封车码
            processUnsealData(data);
        } else {
            Log.i("HandoverTag", TAG + "--the code is not seal code");
            ToastUtil.showToast(getString(R.string.offline_seal_pls_scan_correct_seal_code));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
    }

    private void processUnsealData(String data) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        //1.添加护铅数据
        String logoCode = vehicleNo;
        // The unseal data is added before the complete screen starts. This screen is finished
        // after that, so it leaves the back stack.
        getPresenter().addUnsealData(logoCode, data);
        //2.跳转完成界面
        Intent intent = new Intent(OfflineUnsealActivity.this, OfflineUnsealCompleteActivity.class);
        // The complete screen receives the same logo code so it can pass it on to the unload
        // screen.
        intent.putExtra("key_logo_code", vehicleNo);
        startActivity(intent);
        finish();
    }

    private void onBackDialog() {
        // A new dialog is built only when none is showing, so repeated back presses don't stack
        // dialogs.
        if (mBackDialog == null || !mBackDialog.isShowing()) {
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    // Only button index 1 closes the screen. Any other index leaves it open.
                    if (index == 1) {
                        finish();
                    }
                }
            }, getString(R.string.offline_unseal_exit_or_not));
        }
    }
}
