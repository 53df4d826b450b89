/*
 * Single-scan entry for binding an RFID tag to a bag. A scanned or typed code is parsed to a
 * waybill number, checked to be a package number, and passed to the presenter to look up the bag.
 * getBuildPackageInfoResult then filters errors and bags that cannot load, builds the bind bean,
 * and opens PackageBindRFIDActivity either directly or, if the bag already has an RFID, after the
 * user confirms. mIsCouldScan blocks hardware scans while a lookup is running.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.presenter.impl.RFIDCheckPackageNoPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.RFIDCheckPackageNoContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * 单枪绑定入口
 */
public class RFIDCheckPackageNoActivity extends BaseScanActivity<RFIDCheckPackageNoContract.View, RFIDCheckPackageNoContract.Presenter> implements RFIDCheckPackageNoContract.View {

    private TwoButtonDialog mHasBindDialog;
    private SFScannedEditText editText;
    /**
     * This is false between showProgress and cancelProgress. Only hardware scans check it;
     * keyboard input calls onHandleData directly.
     */
    private boolean mIsCouldScan = true;

    @Override
    protected int onContentView() {
        return R.layout.activity_build_virtual_container;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.rfid_bind_title);
        editText = findViewById(R.id.edtCInputUnit);
        editText.setEditHint(getString(R.string.prebuild_scan_bag_only));
        editText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText v, String inputText) {
                onHandleData(inputText);
            }
        });
        ((TextView) (findViewById(R.id.tvTip))).setText(getString(R.string.prebuild_scan_bag_only));
    }

    @Override
    protected void discernSuccess(String code) {
        // Repeated scans of the same code are ignored, as are scans made while a lookup is
        // pending.
        if (!RepeatScanUtils.isRepeatScan(code) && mIsCouldScan) {
            onHandleData(code);
        }
    }

    @Override
    protected void discernFailure(final int errorCode) {

    }

    private void onHandleData(String inputText) {
        // Any open already-bound prompt is closed before a new code is handled.
        if (mHasBindDialog != null && mHasBindDialog.isShowing()){
            mHasBindDialog.dismiss();
        }
        //获取运单号
        String waybillNo = WayBillUtils.parseWayBill(inputText).getWaybill();
        // Codes that are not package numbers play the error voice and show a toast, and no request
        // is sent.
        if (WayBillUtils.isPackageNo(waybillNo)) {
            showProgress();
            getPresenter().getBuildPackageInfo(waybillNo);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.prebuild_scan_valid_bag));
        }
    }

    @Override
    public void getBuildPackageInfoResult(BuildBagInfo buildBagInfo, BaseException e) {
        // cancelProgress runs first, so scanning is re-enabled on every outcome. The shared bag
        // cache is also cleared before the result is used.
        cancelProgress();
        RefactorBuildBagCache.clear();
        // Only this error code shows the server message and stops here; other exceptions fall
        // through to building the bind bean.
        if (e != null && TextUtils.equals("30309012", e.getErrCode())) {
            showErrorMsg(e.getErrCode(), e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }

        // A bag that fails the "RL" load check stops with just the error voice. A null bag skips
        // this check.
        if (buildBagInfo != null && !BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo, "RL")) {
            MediaPlayHelper.playErrorVoice();
            return;
        }
        RFIDBindPackageNoBean bindPackageNoBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(buildBagInfo, true);

        // If no bind bean is produced, the user sees a query-failed toast and hears the error
        // voice.
        if (bindPackageNoBean != null) {
            if (TextUtils.isEmpty(bindPackageNoBean.getRfid())) {
                gotoNextActivity(bindPackageNoBean);
            } else {
                //包已绑定RFID，提示用户
                showHasBindDialog(bindPackageNoBean);
            }

        } else {
            ToastUtil.showToast(getString(R.string.activity_update_query_bag_info_error));
            MediaPlayHelper.playErrorVoice();
        }

    }

    private void showHasBindDialog(final RFIDBindPackageNoBean bindPackageNoBean) {
        if (mHasBindDialog != null && mHasBindDialog.isShowing()) {
            mHasBindDialog.dismiss();
        }
        String content = String.format(getString(R.string.rfid_bind_again), bindPackageNoBean.getBagNo());
        // Only result 1 (confirm) continues to the bind screen; any other result does nothing
        // here.
        mHasBindDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int result, Dialog dialog) {
                if (1 == result) {//点击确定
                    //重新绑定跳转到绑定页
                    gotoNextActivity(bindPackageNoBean);
                }
            }
        }, content);
    }

    private void gotoNextActivity(RFIDBindPackageNoBean bindPackageNoBean) {
        Intent intent = new Intent(RFIDCheckPackageNoActivity.this, PackageBindRFIDActivity.class);
        // The bind bean travels to the bind screen as the rfid_bind_bean extra.
        intent.putExtra("rfid_bind_bean", bindPackageNoBean);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The input is cleared on every resume, including when the user returns from the bind
        // screen.
        editText.setEditText("");
    }

    @Override
    public RFIDCheckPackageNoContract.Presenter createPresenter() {
        return new RFIDCheckPackageNoPresenter();
    }

    /**
     * Shows the loading dialog and blocks hardware scans until the lookup result arrives.
     */
    private void showProgress() {
        showLoadingDialog();
        mIsCouldScan = false;
    }

    private void cancelProgress() {
        hideLoadingDialog();
        mIsCouldScan = true;
    }

}
