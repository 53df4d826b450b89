/*
 * Collects a line code for a cold naked-bag vehicle load and forwards it, with the vehicle logo,
 * to ColdNakeBagVechileLoadActivity. The vehicle logo arrives as the "old_net_cold_box_no_key"
 * extra. A line code arrives either from the scanner through discernSuccess or from the keyboard
 * through the editor action, and both paths meet in onHandleData. There a valid code is either
 * checked by the presenter, which answers through onCheckLineCodeResult, or, with no healthy
 * network, packed into a new bean and sent on directly. mVehicleLogo is the state copied into each
 * outgoing bean.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.ColdNakeBagLoadPresenter;
import com.sf.leafnet.presenter.intfc.ColdNakeBagLoadContract;
import com.sf.scan.view.BaseScanActivity;

public class ColdNakedBagLoadActivity extends BaseScanActivity<ColdNakeBagLoadContract.View, ColdNakeBagLoadContract.Presenter>
    implements ColdNakeBagLoadContract.View{

    private EditText edLineCode;
    private String mVehicleLogo;
    private TextView tvVehicleLogo;

    @Override
    protected int onContentView() {
        return R.layout.act_cold_nake_bag_load;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.vehicle_cold_nake_load_titile));
        tvVehicleLogo = findViewById(R.id.tvVehicleLogo);
        // The logo is kept raw for the outgoing bean; only the label shows it split by
        // StringUtil.splitNumber.
        mVehicleLogo = getIntent().getStringExtra("old_net_cold_box_no_key");
        tvVehicleLogo.setText(StringUtil.splitNumber(mVehicleLogo));

        edLineCode = findViewById(R.id.edit_input_code);
        edLineCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Every typed or pasted chunk is replaced with its upper-case form, so "ab12" is stored as
        // "AB12" before any validation sees it.
        edLineCode.setFilters(new InputFilter[]{ new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});

        edLineCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                String s = v.getText().toString().trim();
                // Send, Done, Next and a hardware Enter key-down all submit the trimmed text, and
                // blank text is ignored. Returning true consumes every editor action, including
                // ones that submit nothing.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if(StringUtil.isNotBlank(s)) {
                        onHandleData(s);
                    }
                }
                return true;
            }
        });


    }

    @Override
    protected void discernSuccess(String result) {
        onHandleData(result);
    }

    @Override
    protected void discernFailure(int type) {

    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
    }

    @Override
    public ColdNakeBagLoadContract.Presenter createPresenter() {
        return new ColdNakeBagLoadPresenter();
    }

    /**
     * 扫描数据处理
     */
    private void onHandleData(String result) {
        // Scans that RepeatScanUtils judges repeated are dropped silently, before any validation
        // or sound.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        // The code must pass both line-code checks. Otherwise the scanner plays the error sound, a
        // toast reports an invalid line code, and nothing is forwarded.
        if (HandoverStringUtil.judgeLineCode(result) && WayBillUtils.verifyLineCodeExtend(result)) {
            VehicleLoadLineCodeBean bean;
            // Online, the loading dialog stays up until onCheckLineCodeResult hides it. Offline,
            // the bean carries only the logo and the line code, with no server check.
            if(NetworkState.isNetWorkHealth(mContext)) {
                showLoadingDialog();
                getPresenter().checkLineCode(result);
            } else {
                bean = new VehicleLoadLineCodeBean();
                bean.setVehicleLogo(mVehicleLogo);
                bean.setLineCode(result);
                gotoVehicleLoadActivity(bean);
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(R.string.vehicle_invalid_ling_code);
        }
    }

    private void gotoVehicleLoadActivity(VehicleLoadLineCodeBean bean){
        Intent intent = new Intent(this, ColdNakeBagVechileLoadActivity.class);
        intent.putExtra("key_vehicle_bean", bean);
        startActivity(intent);
    }

    /**
     * A failure only shows a toast, with the error code and message joined as "code-message" when
     * e is present. The code then sets the logo and navigates whether or not the check succeeded,
     * so it relies on the presenter passing a non-null bean in both cases.
     */
    @Override
    public void onCheckLineCodeResult(boolean success, VehicleLoadLineCodeBean bean, BaseException e) {
        hideLoadingDialog();
        if (!success) {
            if (e != null) {
                ToastUtil.showToast(e.getErrCode() +  "-" + e.getErrMsg());
            } else {
                ToastUtil.showToast(getString(R.string.weight_vehicle_load_dest_code_error));
            }
        }
        bean.setVehicleLogo(mVehicleLogo);
        gotoVehicleLoadActivity(bean);
    }
}
