/*
 * Scans or types a waybill or package number to look up an existing wine package, or takes a
 * destination code and a limit type to ask for a new container number. Both paths end by passing a
 * QueryWinePackageResp to WinePackageWaybillNoScanActivity and closing this screen. Scanner input
 * arrives through discernSuccess and keyboard input through the key listener, and both go through
 * handleData to the presenter's queryPackageInfo, which answers in onQueryPackageInfoResult. The
 * continue button runs checkValue, then the presenter's getContainerNo, which answers in
 * onGetContainerResult. The requesting flag is set before a lookup and cleared when its result
 * arrives, so a second lookup is not started while one is pending.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InputFilterUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.QueryWinePackageResp;
import com.sf.leafnet.buildunit.presenter.impl.WinePackageBagNoScanPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.WinePackageBagNoScanContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.List;

/**
 * 酒水包扫码界面
 */
public class WinePackageBagNoScanActivity extends BaseScanActivity<WinePackageBagNoScanContract.View, WinePackageBagNoScanContract.Presenter>
        implements WinePackageBagNoScanContract.View, View.OnClickListener {
    private SFScannedEditText mEditText;
    private EditText mEtDestCityCode;
    private TextView mTvLimitType;
    private Button mBtnBack;
    private Button mBtnContinue;
    /**
     * Kept in a field so postDismissDialog can close the dialog after the item click callback
     * returns; each call to showLimitTypeChooseDialog replaces it with a new dialog.
     */
    private BottomPopDialog mSelectLimitTypeDialog;

    @Override
    protected int onContentView() {
        return R.layout.act_wine_package_bagno_scan;
    }

    @Override
    public WinePackageBagNoScanContract.Presenter createPresenter() {
        return new WinePackageBagNoScanPresenter();
    }

    @Override
    protected void discernSuccess(String s) {
        // A scanner result first hides the custom soft keyboard, then takes the same path as typed
        // input, tagged "0" where the keyboard path passes "1".
        mEditText.getCustomKeyboardManager().hideSoftKeyboard(mEditText.getEditText(), true);
        handleData(s, "0");
    }

    @Override
    protected void discernFailure(int i) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        initData();
    }

    private void initView() {
        setBarTitle(getString(R.string.wp_title));
        mEditText = findViewById(R.id.edt_waybill_input);
        mEtDestCityCode = findViewById(R.id.edtDestinationNumber);
        mTvLimitType = findViewById(R.id.tvLimitType);
        mBtnBack = findViewById(R.id.btn_back);
        mBtnContinue = findViewById(R.id.btn_continue);

        // Keyboard confirmation on the scan field sends the typed text into the same lookup as a
        // scan.
        mEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String s) {
                handleData(s, "1");
            }
        });


        // The destination field drops emoji, keeps at most 10 characters and upper-cases each
        // insertion, so typing "sz7" shows "SZ7"; the last filter returns a plain String, so any
        // spans in the inserted text are lost.
        mEtDestCityCode.setFilters(new InputFilter[]{InputFilterUtils.getEmojiInputFiler(),
                InputFilterUtils.getEmojiTextInputFiler(),
                new InputFilter.LengthFilter(10),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        return source.subSequence(start, end).toString().toUpperCase();
                    }
                }});
        // The key listener further limits input to the characters listed in that string resource.
        mEtDestCityCode.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));//输入类型只允许输入数字和字母
        // The title bar action opens the print screen and finishes this one.
        setRightText(getString(R.string.build_unit_print_bag), R.color.c3_cccccc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPrint();
            }
        });

        mTvLimitType.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
    }


    private void initData() {

    }

    private void handleData(String data, String scanType) {
        Log.i(TAG, " discernSuccess : " + data);
        // Input is dropped while a lookup is still pending and when RepeatScanUtils reports it as
        // a repeat, before any parsing or sound.
        if (isRequesting()) {
            return;
        }
        if (RepeatScanUtils.isRepeatScan(data)) {
            return;
        }
        WaybillEntity waybill = WayBillUtils.parseWayBill(data);
        // Input is accepted when the parsed number passes either the waybill check or the package
        // check; otherwise the error beep and toast play and nothing is sent.
        if (!WayBillUtils.isWaybillNo(waybill.getWaybill()) && !WayBillUtils.isPackageNo(waybill.getWaybill())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.wp_pls_input_right));
        } else {
            showLoadingDialog();
            // The flag is set before the presenter call so a scan arriving before the answer
            // returns early at the top of handleData; onQueryPackageInfoResult clears it.
            setRequesting(true);
            getPresenter().queryPackageInfo(waybill.getWaybill());
        }
    }

    @Override
    public void onQueryPackageInfoResult(QueryWinePackageResp resp, String code, BaseException e) {
        // The flag and loading dialog are cleared before any branch so that every outcome lets
        // scanning resume.
        setRequesting(false);
        hideLoadingDialog();
        // Order matters: both null means no package was found, and a non-null exception is handled
        // next, so resp.getStatus() is reached only when resp is non-null.
        if (resp == null && e == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.wp_no_temp_package));
        } else if (e != null) {
            ToastUtil.showToast(e.getErrCode() + e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        } else if ("1".equals(resp.getStatus())) {//临时包
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            gotoScanWaybill(resp);
        } else if ("2".equals(resp.getStatus())) {//已构包
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.wp_build_complete));
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.wp_notknow_error));
        }
    }

    /**
     * Both the lookup path and the new-container path hand off here; the response travels as an
     * extra under "key_package_info_extra", and finish() keeps this screen off the back stack.
     */
    private void gotoScanWaybill(QueryWinePackageResp resp) {
        Intent intent = new Intent(this, WinePackageWaybillNoScanActivity.class);
        intent.putExtra("key_package_info_extra", resp);
        startActivity(intent);
        finish();
    }

    /**
     * 进入打印界面
     */
    private void gotoPrint() {
        Intent intent = new Intent(this, WinePackagePrintScanActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * These accessors read and write the widgets directly, so the values are whatever the fields
     * show at call time.
     */
    private String getDestCityCode() {
        return mEtDestCityCode.getText().toString();
    }

    private void setDestCityCode(String destinationCode) {
        mEtDestCityCode.setText(destinationCode);
    }

    private String getLimitTypeCode() {
        return mTvLimitType.getText().toString();
    }

    private void setLimitTypeCode(String limitTypeCode) {
        mTvLimitType.setText(limitTypeCode);
    }

    private void showLimitTypeChooseDialog() {
        // Dialog options come from a string array resource, and the chosen item's text becomes the
        // limit type field text.
        List popList = Arrays.asList(getResources().getStringArray(R.array.build_unit_limit_type_list));
        mSelectLimitTypeDialog = new BottomPopDialog(WinePackageBagNoScanActivity.this, popList, new BottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> adapterView, View view, int position, long id) {
                DialogBottomPopBean bean = (DialogBottomPopBean) adapterView.getAdapter().getItem(position);
                setLimitTypeCode(bean.getDialogItem());
                postDismissDialog();
            }
        });
        mSelectLimitTypeDialog.setTitleText(getString(R.string.build_unit_limit_type_choose));
        mSelectLimitTypeDialog.show();
    }

    private void postDismissDialog() {
        // Dismissal is posted to run on a later pass of the message loop, and is checked again
        // there because the dialog may already be gone.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mSelectLimitTypeDialog != null && mSelectLimitTypeDialog.isShowing()) {
                    mSelectLimitTypeDialog.dismiss();
                }
            }
        });
    }

    /**
     * Rejects a blank, letters-only, all-zero-digit or out-of-length code, or one failing
     * judgeLetterAndNumber. For example, "ABC" fails the letters-only check, "0000" fails the zero
     * check, and a 9-character code fails the 3 to 8 length check although the field accepts 10.
     */
    private boolean verifyDestCode(){
        if (StringUtil.isNotBlank(getDestCityCode())) {
            String destCityCode = getDestCityCode();
            if (StringUtil.isLetters(destCityCode)) {
                return false;
            } else if (StringUtil.isDigital(destCityCode) && Long.parseLong(destCityCode) == 0) {
                return false;
            } else if (!StringUtil.judgeLetterAndNumber(destCityCode)) {
                return false;
            } else if (!(destCityCode.length() >= 3 && destCityCode.length() <= 8)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The limit type counts as chosen only when the field text is not blank.
     */
    private boolean verifyLimitCode(){
        if (StringUtil.isNotBlank(getLimitTypeCode())) {
            return true;
        }
        return false;
    }

    /**
     * Destination is checked before limit type, and the first failure beeps, shows its toast and
     * stops; the container number is requested only when both pass.
     */
    private void checkValue(){
        if(!verifyDestCode()){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.wp_pls_input_right_destcode));
            return;
        }
        if(!verifyLimitCode()){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.sub_main_waybill_build_unit_choose));
            return;
        }
        showLoadingDialog();
        getPresenter().getContainerNo();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvLimitType) {
            showLimitTypeChooseDialog();
        } else if (view.getId() == R.id.btn_back) {
            finish();
        } else if (view.getId() == R.id.btn_continue) {
            checkValue();
        }
    }

    @Override
    public void onGetContainerResult(String containerNo, BaseException e) {
        hideLoadingDialog();
        if (StringUtil.isNotBlank(containerNo)) {
            QueryWinePackageResp resp = new QueryWinePackageResp();
            resp.setPackageNo(containerNo);
            resp.setDestCityCode(getDestCityCode());
            resp.setLimitTypeCode(getLimitTypeCode());
            if(!StringUtil.isDigital(resp.getDestCityCode())){
                resp.setDestTransitCode(getDestCityCode());
            }
            gotoScanWaybill(resp);
        } else if (e != null) {
            // The failure toast appends code and message when an exception is present, and shows
            // the bare query-error text otherwise.
            ToastUtil.showToast(getString(R.string.build_sub_main_query_error) + e.getErrCode() + ":" + e.getErrMsg());
        } else {
            ToastUtil.showToast(getString(R.string.build_sub_main_query_error));
        }
    }
}
