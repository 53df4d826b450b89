/*
 * Runs the middle step of an offline load or weighing job: it collects a line code, then a
 * destination code, for the vehicle logo passed in. Each accepted value is gathered in
 * mLoadLineCodeBean. When the network is not healthy, the values are checked locally with
 * WayBillUtils. Otherwise they go to the presenter, which answers through onCheckLineCodeResult or
 * onCheckDestCodeOnlineResult. The destination row stays hidden until a line code has been
 * accepted and showLineCode has run. Every success path ends in gotoVehicleLoadActivity.
 */
package com.sf.offline.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.NetworkState;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.offline.R;
import com.sf.offline.presenter.impl.OfflineVehicleLoadLineCodePresent;
import com.sf.offline.presenter.intfc.OfflineVehicleLoadLineCodeContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * 离线装车 - 输入线路码
 *
 */
public class LineCodeInputOfflineActivity extends BaseScanActivity<OfflineVehicleLoadLineCodeContract.View, OfflineVehicleLoadLineCodeContract.Presenter> implements OfflineVehicleLoadLineCodeContract.View {

    /**
     * Kept in a field so that a second request while the dialog is still showing is ignored.
     */
    private TwoButtonDialog mDestCodeConfirmDialog;

    private Button btnCommit;
    private LinearLayout llLineCode, llDest;
    private View vLLine;
    private EditText etDestCode;
    private TextView tvLineCode;
    private String mVehicleLogo;
    /**
     * Gathers the logo, line code, new line code and destination code across the steps. The whole
     * bean is sent to the next screen.
     */
    private final VehicleLoadLineCodeBean mLoadLineCodeBean = new VehicleLoadLineCodeBean();

    private String offlineType;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        Intent intent = getIntent();

        offlineType = intent.getStringExtra("key_vehicle_type");
        // Only the title depends on the type here. Any other value leaves the default title in
        // place.
        if (TextUtils.equals(offlineType, "30")) {
            setBarTitle(getString(R.string.offline_load_vehicle));
        } else if (TextUtils.equals(offlineType, "30209")) {
            setBarTitle(getString(R.string.offline_weight_title));
        }

        TextView tvVehicleLogo = ((TextView) findViewById(R.id.tvVehicleLogo));
        // 取出车标号并显示
        mVehicleLogo = intent.getStringExtra("key_logo_code");
        // splitNumber only formats the code for display. The unformatted code is stored in the
        // bean.
        tvVehicleLogo.setText(StringUtil.splitNumber(mVehicleLogo));
        // 号码字体改为正常
        tvVehicleLogo.setTypeface(null, Typeface.NORMAL);
        mLoadLineCodeBean.setVehicleLogo(mVehicleLogo);

        llLineCode = (LinearLayout) findViewById(R.id.llLineCode);
        tvLineCode = (TextView) findViewById(R.id.tvLineCode);
        vLLine = findViewById(R.id.vLLine);
        // 移除字体加粗属性
        tvLineCode.setTypeface(null, Typeface.NORMAL);

        llDest = (LinearLayout) findViewById(R.id.llDest);
        // Hidden until showLineCode reveals it.
        llDest.setVisibility(View.GONE);
        etDestCode = (EditText) findViewById(R.id.etDestCode);
        // 移除字体加粗属性
        etDestCode.setTypeface(null, Typeface.NORMAL);

        etDestCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning a non-null value replaces the inserted text, so typing "a" stores "A".
                // Only the newly inserted range is uppercased.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        btnCommit = (Button) findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination text is not trimmed before it is checked.
                String destCode = etDestCode.getText().toString();
                if (TextUtils.isEmpty(destCode)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                    ToastUtil.showToast(R.string.offline_vehicle_load_dest_hit);
                } else {
                    /**
                     * 做一次网络判断，如果网络状态为弱网，或离线，那么直接走离线验证，否则走验证接口
                     */
                    if (!NetworkState.isNetWorkHealth(mContext)) {
                        // Offline path: a code that passes verifyDeptCode is accepted at once. A
                        // code that fails opens the confirm dialog, so the operator can still
                        // accept it.
                        if (WayBillUtils.verifyDeptCode(destCode)) {
                            mLoadLineCodeBean.setDestZoneCode(destCode);
                            gotoVehicleLoadActivity(mLoadLineCodeBean);
                        } else {
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                            showDestCodeConfirmDialog(destCode);
                        }
                    } else {
                        // The loading dialog is hidden again in onCheckDestCodeOnlineResult.
                        showLoadingDialog();
                        getPresenter().checkDestCodeOnline(destCode);
                    }
                }
            }
        });

        final EditText mRealEditText = (EditText) findViewById(R.id.edit_input_code);
        mRealEditText.requestFocus();
        mRealEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mRealEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        mRealEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String lineCodeStr = v.getText().toString().trim();
                // Accepts Send, Done or Next, or a hardware Enter. Enter counts only on key-down,
                // so one press is not handled twice (once for down, once for up).
                if ((EditorInfo.IME_ACTION_SEND == actionId || EditorInfo.IME_ACTION_DONE == actionId || EditorInfo.IME_ACTION_NEXT == actionId ||
                        (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()))
                        && StringUtil.isNotBlank(lineCodeStr)) {
                    processInputData(lineCodeStr);
                }
                return true;
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_offline_line_code;
    }

    @Override
    protected void discernSuccess(String result) {
        // Uppercased to match what the keyboard filter produces for typed input.
        processInputData(result.toUpperCase());
    }

    @Override
    protected void discernFailure(int result) {

    }

    /**
     * 处理录入线路码
     *
     * @param lineCode
     */
    private void processInputData(String lineCode) {
        if (RepeatScanUtils.isRepeatScan(lineCode)) {
            return;
        }
        // 根据规则进行校验
        if (HandoverStringUtil.judgeLineCode(lineCode) && WayBillUtils.verifyLineCodeExtend(lineCode)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            // Offline path: the line code is stored and shown at once. Online path: the presenter
            // checks it, and the result comes back in onCheckLineCodeResult.
            if (!NetworkState.isNetWorkHealth(mContext)) {
                mLoadLineCodeBean.setLineCode(lineCode);
                btnCommit.setEnabled(true);
                showLineCode();
            } else {
                showLoadingDialog();
                getPresenter().checkLineCode(lineCode);
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(R.string.offline_activity_line_code_error);
        }
    }

    /**
     * 展示线路码
     */
    private void showLineCode() {
        llLineCode.setVisibility(View.VISIBLE);
        vLLine.setVisibility(View.VISIBLE);
        llDest.setVisibility(View.VISIBLE);
        tvLineCode.setText(mLoadLineCodeBean.getLineCode());
    }

    /**
     * 显示目的地确认弹出框
     *
     * @param result 目的地编码
     */
    private void showDestCodeConfirmDialog(final String result) {
        if (null != mDestCodeConfirmDialog && mDestCodeConfirmDialog.isShowing()) {
            return;
        }
        // what == 1 is the confirm choice: the unverified code is accepted and the flow moves on.
        // Any other choice clears the field so the operator can enter the code again.
        mDestCodeConfirmDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int what, final Dialog dialog) {
                if (1 == what) {
                    mLoadLineCodeBean.setDestZoneCode(result);
                    gotoVehicleLoadActivity(mLoadLineCodeBean);
                } else {
                    etDestCode.setText("");
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.offline_vehicle_load_dest_code_error),
                false, getString(R.string.offline_confirm), getString(R.string.offline_scan_cancel));
    }

    @Override
    public OfflineVehicleLoadLineCodeContract.Presenter createPresenter() {
        return new OfflineVehicleLoadLineCodePresent();
    }

    @Override
    public void onCheckLineCodeResult(boolean result, VehicleLoadLineCodeBean bean, BaseException e) {
        hideLoadingDialog();
        // The error toast reads as errCode-errMsg. Execution still continues to the lines below
        // after a failure.
        if (!result) {
            if (null != e) {
                ToastUtil.showToast(e.getErrCode() + "-" + e.getErrMsg());
            } else {
                ToastUtil.showToast(getString(R.string.offline_vehicle_load_dest_error));
            }
        }
        btnCommit.setEnabled(true);
        // The line code and new line code are taken from the returned bean, not from the
        // operator's input.
        mLoadLineCodeBean.setLineCode(bean.getLineCode());
        mLoadLineCodeBean.setLineCodeNew(bean.getLineCodeNew());
        // The logo is set on the returned bean because that bean, not mLoadLineCodeBean, is
        // forwarded when it already carries a destination.
        bean.setVehicleLogo(mVehicleLogo);

        showLineCode();

        if (!TextUtils.isEmpty(bean.getDestZoneCode())) {
            // 说明线路码返回已经带回目的地码，不需要再走输入目的地环节
            gotoVehicleLoadActivity(bean);
        }
    }

    @Override
    public void onCheckDestCodeOnlineResult(String destCode, BaseException e) {
        hideLoadingDialog();
        // A failed online check still lets the operator keep the code through the confirm dialog.
        if (null != e) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            showDestCodeConfirmDialog(destCode);
        } else {
            mLoadLineCodeBean.setDestZoneCode(destCode);
            gotoVehicleLoadActivity(mLoadLineCodeBean);
        }
    }

    /**
     * Opens LoadVehicleOfflineActivity by default. Type "30209" replaces it with the weighing load
     * screen. The bean is sent under "key_vehicle_bean".
     */
    private void gotoVehicleLoadActivity(VehicleLoadLineCodeBean bean) {
        Intent intent = new Intent(LineCodeInputOfflineActivity.this, LoadVehicleOfflineActivity.class);

        if (TextUtils.equals(offlineType, "30209")) {
            intent = new Intent(LineCodeInputOfflineActivity.this, OfflineWeightLoadVehicleActivity.class);
        }

        intent.putExtra("key_vehicle_bean", bean);
        startActivity(intent);
    }
}
