/*
 * Second step of temporary employee login: a scanned code is decoded and sent to the presenter for
 * checking, and the JSON answer is parsed into QRCodeInfo. The temporary user is then registered
 * with the employee ID from the code plus the name and encoded ID saved in UserInfo. Once
 * registration succeeds, login runs with the name from the starting intent and the stored
 * QRCodeInfo.
 */
package com.sf.leafnet.view.act;

import com.google.gson.JsonSyntaxException;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.QRCodeInfo;
import com.sf.leafnet.presenter.impl.TempEmployeeScanPresenter;
import com.sf.leafnet.presenter.intfc.TempEmployeeScanConstract;
import com.sf.leafnet.utils.LoginManager;
import com.sf.leafnet.utils.LoginUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

public class TempEmployeeScanActivity extends BaseScanActivity<TempEmployeeScanConstract.View, TempEmployeeScanConstract.Presenter> implements TempEmployeeScanConstract.View {
    /**
     * This value is carried from checkQrcodeInfoSuccess to addTempUserInfoSuccess, so it must be
     * set before the add request is sent.
     */
    private QRCodeInfo mQrCodeInfo;
    @Override
    protected int onContentView() {
        return R.layout.activity_temp_employee_scan;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.login_temp_employee_str));
        TAG = "TempEmployeeScanActivity";
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
    }

    @Override
    protected void discernSuccess(String scanResult) {
        // When RepeatScanUtils reports a repeat, the result is dropped before decoding, so no
        // request is made for it.
        if (RepeatScanUtils.isRepeatScan(scanResult))
            return;
        String result = LoginUtils.decode(scanResult);
        Log.i(TAG, "scanResult: " + result);
        getPresenter().checkQrcodeInfo(result);
    }

    @Override
    protected void discernFailure(int errorCode) {
        Log.i(TAG, "scanning error: " + errorCode);
    }

    @Override
    public TempEmployeeScanConstract.Presenter createPresenter() {
        return new TempEmployeeScanPresenter();
    }

    @Override
    public void checkQrcodeInfoError() {
        ToastUtil.showToast(R.string.share_account_check_tip2);
    }

    @Override
    public void checkQrcodeInfoSuccess(String result) {
        Log.i(TAG, "check login info: " + result);
        try {
            // Malformed JSON and any other exception during parsing or building the request both
            // end in the same error toast, and no registration is sent.
            QRCodeInfo qrCodeInfo = GsonUtil.json2Bean(result, QRCodeInfo.class);
            mQrCodeInfo = qrCodeInfo;
            getPresenter().addTempUserInfo(qrCodeInfo.getEmployeeID(), UserInfo.getTempEmpName(),UserInfo.getTempEmpID(),mQrCodeInfo);
        } catch (JsonSyntaxException e1) {
            Log.e(TAG, "exception: " + e1);
            checkQrcodeInfoError();
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e);
            checkQrcodeInfoError();
        }
    }

    @Override
    public void addTempUserInfoSuccess() {
        LoginManager.getInstance().loginByTempEmployee(this, getIntent().getStringExtra(TempEmployeeActivity.FLAG_TEMP_EMPLOYEE_NAME),mQrCodeInfo);
    }

    @Override
    public void addTempUserInfoFailure(String result) {
        // A failed registration is only logged, with no toast.
        Log.i(TAG, result);
    }
}
