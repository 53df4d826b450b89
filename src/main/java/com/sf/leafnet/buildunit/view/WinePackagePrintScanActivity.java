/*
 * Reads a bag or waybill number, either from a camera scan or typed into the edit field, and asks
 * the presenter for that wine package's info. A requesting flag is set before each query and
 * cleared in the result callback, so input arriving during a query is dropped. An empty result, an
 * error, or any status other than "2" gives an error toast and beep. Status "2" opens the print
 * detail screen with the response as its extra and closes this screen.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.widget.EditText;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.QueryWinePackageResp;
import com.sf.leafnet.buildunit.presenter.impl.WinePackageBagNoScanPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.WinePackageBagNoScanContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

/**
 * 酒袋打印扫描Activity
 */
public class WinePackagePrintScanActivity extends BaseScanActivity<WinePackageBagNoScanContract.View,
        WinePackageBagNoScanContract.Presenter> implements WinePackageBagNoScanContract.View  {

    /**
     * The manual entry field; its keyboard callback sends the typed text to handleData.
     */
    SFScannedEditText mEditText;

    @Override
    protected int onContentView() {
        return R.layout.act_wine_package_print_scan;
    }

    @Override
    public WinePackageBagNoScanContract.Presenter createPresenter() {
        return new WinePackageBagNoScanPresenter();
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    protected void discernSuccess(String result) {
        handleData(result, "0");
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    private void initView() {
        setBarTitle(getString(R.string.build_unit_print_bag));
        mEditText = findViewById(R.id.edtCInputUnit);
        mEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String scanData) {
                handleData(scanData, "1");
            }
        });
    }

    /**
     * Input is dropped while a query is pending or when RepeatScanUtils flags it as a repeat. The
     * parsed waybill must be a waybill number or a package number, or the user gets a toast and an
     * error beep instead of a query.
     */
    private void handleData(String scanData, String scanType) {
        if (isRequesting()) {
             return;
        }
        if (RepeatScanUtils.isRepeatScan(scanData)) {
             return;
        }
        WaybillEntity entity = WayBillUtils.parseWayBill(scanData);
        if (WayBillUtils.isWaybillNo(entity.getWaybill())
                || WayBillUtils.isPackageNo(entity.getWaybill())) {
            showLoadingDialog();
            setRequesting(true);
            getPresenter().queryPackageInfo(entity.getWaybill());
        } else {
            ToastUtil.showToast(getString(R.string.wp_pls_input_right));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }

    }

    @Override
    public void onQueryPackageInfoResult(QueryWinePackageResp wpInfo, String queryNo, BaseException exception) {
        // The flag and loading dialog are cleared before any check, so the next scan is accepted
        // whichever branch follows.
        setRequesting(false);
        hideLoadingDialog();
        if (wpInfo == null && exception == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.wp_no_package_data));
            return;
        }
        if (exception != null) {
            // Shows the error code and message run together with no separator.
            ToastUtil.showToast(exception.getErrCode() + exception.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        if ("2".equals(wpInfo.getStatus())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            gotoPrintDetail(wpInfo);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.wp_no_package_info));
        }
    }

    private void gotoPrintDetail(QueryWinePackageResp wpInfo) {
        Intent intent = new Intent(this, WinePackagePrintDetailActivity.class);
        // The extra key must match the one WinePackagePrintDetailActivity reads, or the detail
        // screen shows no data.
        intent.putExtra("key_package_info_extra", wpInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public void onGetContainerResult(String queryNo, BaseException exception) {
        //不做操作
    }
}
