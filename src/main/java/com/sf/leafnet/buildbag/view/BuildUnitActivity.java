/*
 * Takes a package number, scanned or typed, and binds it to a bag through the presenter. Both
 * sources go to onHandleData, which drops repeated reads, checks the package-number format and
 * asks the presenter to bind with the bag id from the "KEY_BAG_ID" extra. The presenter answers
 * through onBindPackageResult, which on success returns the result to the caller and closes the
 * screen.
 */
package com.sf.leafnet.buildbag.view;

import android.content.Intent;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditCommonLayout;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.presenter.impl.BuildUnitPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildUnitContract;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

public class BuildUnitActivity extends BaseScanActivity<BuildUnitContract.View, BuildUnitContract.Presenter> implements
        BuildUnitContract.View, EditCommonLayout.TextChangeListener {
    private EditCommonLayout edtCInputUnit;

    @Override
    protected int onContentView() {
        return R.layout.activity_build_unit;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.activity_scan_package);
        edtCInputUnit = (EditCommonLayout) findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setTextChangeListener(this);
    }

    @Override
    protected void discernSuccess(String codeStr) {
        onHandleData(codeStr);
    }

    @Override
    protected void discernFailure(int errCode) {
        // Scan failures are only logged; the user gets no sound or toast.
        Log.e("BuildUnitTag", "scan errorCode=" + errCode);
    }

    @Override
    public BuildUnitContract.Presenter createPresenter() {
        return new BuildUnitPresenter();
    }

    public void onHandleData(String data) {
        // The repeat check runs before the format check, so a repeated value gets neither the
        // error sound nor the toast.
        if (RepeatScanUtils.isRepeatScan(data)) return;
        if (WayBillUtils.isPackageNo(data)) {
            // This loading dialog is hidden in onBindPackageResult; if the caller passed no
            // "KEY_BAG_ID" extra, getStringExtra gives null.
            showLoadingDialog();
            getPresenter().onBindPackageNo(getIntent().getStringExtra("KEY_BAG_ID"), data);
        } else {
            MediaPlayHelper.playErrorVoice(); // 播放错误声音提示
            ToastUtil.showToast(R.string.build_unit_activity_scan_legitimate_package);
        }
    }

    @Override
    public void onBindPackageResult(String result, BaseException throwable) {
        hideLoadingDialog();
        // On an error the screen stays open for another scan and shows the code and message.
        if (throwable != null) {
            MediaPlayHelper.playErrorVoice(); // 播放错误声音提示
            ToastUtil.showToast(throwable.getErrCode() + " " + throwable.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        Intent intent = new Intent();
        // The caller reads the bound result from the "key_unit" extra together with RESULT_OK.
        intent.putExtra("key_unit", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void textChanged(String result) {
        // Typed input takes the same path as a scan, including the repeat check.
        onHandleData(result);
    }
}
