/*
 * Accepts a package number from the scanner or from typed text, and both go through the same
 * check. A valid number is sent to the presenter with the bag id taken from the intent's
 * "KEY_BAG_ID" extra. When the bind succeeds, the number is returned to the caller as "key_unit"
 * with RESULT_OK and the screen closes.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditCommonLayout;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.presenter.impl.BuildUnitPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildUnitContract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

/**
 * @desc: 集包
 */
public class BuildUnitActivity extends BaseScanActivity<BuildUnitContract.View, BuildUnitContract.Presenter>
        implements BuildUnitContract.View, EditCommonLayout.TextChangeListener {

    /**
     * Intent extra key; its presence alone, not its value, switches binding to the AOI variant.
     */
    public static String packageOrigin = "packageOrigin";


    private EditCommonLayout edtCInputUnit;//扫描输入框
    private String mOrigin;//标识从哪个页面进来


    @Override
    protected int onContentView() {
        return R.layout.activity_build_unit;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.activity_scan_package);

        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setTextChangeListener(this);
    }

    @Override
    protected void onRequestData() {
        mOrigin = getIntent().getStringExtra(packageOrigin);
    }


    @Override
    protected void discernSuccess(String data) {
        onHandleData(data);
    }


    @Override
    protected void discernFailure(int failureCode) {
        Log.e("BuildUnitTag", "scan errorCode=" + failureCode);
    }

    @Override
    public BuildUnitContract.Presenter createPresenter() {
        return new BuildUnitPresenter();
    }

    /**
     * @desc:处理扫描结果
     */
    public void onHandleData(String codeContent) {
        // A code judged a repeat by RepeatScanUtils is dropped without feedback.
        if (RepeatScanUtils.isRepeatScan(codeContent)) {
            return;
        }

        // Anything that is not a package number plays the error sound and shows a toast, without
        // calling the presenter.
        if (WayBillUtils.isPackageNo(codeContent)) {
            showLoadingDialog();
            // The loading dialog is hidden again in onBindPackageResult, for success and failure
            // alike.
            if (getIntent().hasExtra(packageOrigin)) {
                getPresenter().onBindPackageNoForAOI(getIntent().getStringExtra("KEY_BAG_ID"), codeContent);
            } else {
                getPresenter().onBindPackageNo(getIntent().getStringExtra("KEY_BAG_ID"), codeContent);
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_activity_scan_legitimate_package);
        }
    }

    @Override
    public void onBindPackageResult(String packageNo, BaseException e) {
        hideLoadingDialog();
        // On failure the screen stays open with the error code and message, so the user can scan
        // again.
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            Intent intent = new Intent();
            intent.putExtra("key_unit", packageNo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void textChanged(String text) {
        // Each text change is checked like a scan, so input only binds once the whole text is a
        // valid package number.
        onHandleData(text);
    }

}
