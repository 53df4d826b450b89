/*
 * Heavy-goods transfer screen: the user scans or types a waybill, sees its transfer data, and
 * confirms the transfer. Scanner and keyboard input both go to onHandleData, which parses and
 * validates the waybill and asks the presenter for interception data. The presenter then calls
 * checkTransferInfo, which fills the panel from the bean held in CourierMatchUtils, or
 * updateUIForIntercept, which clears it. The commit button opens a confirm dialog. Confirming
 * either uploads through the presenter, ending in uploadTransferInfoResult, or, for parent/child
 * waybills, opens CommonDialogActivity and finishes in onActivityResult. showProgress and
 * cancelProgress toggle the requesting flag that discernSuccess checks.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.HeavyTransferBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.HeavyShipmentTransferPresenter;
import com.sf.leafnet.presenter.intfc.HeavyShipmentTransferContract;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 重货转运
 */
public class HeavyShipmentTransferActivity extends BaseScanActivity<HeavyShipmentTransferContract.View
                , HeavyShipmentTransferContract.Presenter> implements HeavyShipmentTransferContract.View {

    private LinearLayout llTransferInfo;
    private TextView tvWaybill;
    private TextView tvTransferEmp;
    private RelativeLayout rlEmpty;
    private Button btnCommit;
    /**
     * Copy of the bean held by CourierMatchUtils. It is null until checkTransferInfo finds one,
     * and clearUI resets both.
     */
    private HeavyTransferBean transferBean;
    /**
     * One field holds both the confirm and the success dialog; each show dismisses the previous
     * dialog first.
     */
    private TwoButtonDialog confirmDialog;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.heavy_transfer_title));
        SFScannedEditText scannedEditText = (SFScannedEditText) findViewById(R.id.editInput);
        scannedEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText edittext, String content) {
                onHandleData(content);
            }
        });
        llTransferInfo = (LinearLayout) findViewById(R.id.llTransferInfo);
        tvWaybill = (TextView) findViewById(R.id.tvWaybill);
        tvTransferEmp = (TextView) findViewById(R.id.tvTransferEmp);
        rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);
        btnCommit = (Button) findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only when updateUI ran with showData true, that is, when
                // transferBean was non-null.
                showConfirmDialog(transferBean.getWaybillNo());
            }
        });
        // Also set again in onResume, so returning to this screen restores the same intercept
        // scene.
        HeaderSupplementUtils.setInterceptScene("11800");
    }

    private void showConfirmDialog(String waybillNo) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        String confirmTip = String.format(getString(R.string.heavy_transfer_confirm), transferBean.getTransferCode());
        confirmDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Built before the index check because both confirm and cancel report this
                // waybill; only the second argument differs, false on confirm and true on cancel.
                RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                WaybillEntity entity = new WaybillEntity();
                entity.setWaybill(waybillNo);
                rlsWaybillBean.setNumberBean(entity);

                if (index == 1) {
                    //确认
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean,
                            false,
                            true,
                            false,
                            0,
                            126);
                    showProgress();
                    // Parent/child path is taken when a mother waybill number is present or the
                    // child waybill list is non-empty; otherwise the plain upload path is used.
                    if (!TextUtils.isEmpty(transferBean.getMomWaybillNo()) || (transferBean.getWaybillList() != null && !transferBean.getWaybillList().isEmpty())) {
                        //重货转运拦截子母件
                        ConfirmCourierMatchAppReq matchAppReq = CourierMatchUtils.getConfirmMatchInfo(null, false);
                        UploadWaybillBean<ConfirmCourierMatchAppReq> appReqUploadWaybillBean = new UploadWaybillBean<>();
                        List<ConfirmCourierMatchAppReq> mobileList = new ArrayList<>();
                        mobileList.add(matchAppReq);
                        appReqUploadWaybillBean.setObj(mobileList);
                        appReqUploadWaybillBean.setRequestURI("deptCodeAndDistributeCode/confirmCourierMatch");
                        // The request is handed over through the static mUploadBean field, not
                        // through the intent.
                        UploadWaybillBean.mUploadBean = appReqUploadWaybillBean;
                        appReqUploadWaybillBean.setType("12");
                        SonMotherSfGather.scanSonMotherMap(transferBean.getWaybillList(), transferBean.getMomWaybillNo(), "12", TAG);
                        // Scanning stays off while the child-waybill screen is open.
                        // onActivityResult turns it back on only when the result is RESULT_OK.
                        setScanEnable(false);
                        Intent intent = new Intent(HeavyShipmentTransferActivity.this, CommonDialogActivity.class);
                        intent.putStringArrayListExtra("son_waybill_list", (ArrayList<String>) transferBean.getWaybillList());
                        // Request code 6 is the one onActivityResult checks for.
                        startActivityForResult(intent, 6);
                    } else {
                        // Plain waybill path; the presenter reports completion through
                        // uploadTransferInfoResult.
                        getPresenter().uploadTransferInfo();
                    }
                } else {
                    //取消
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean,
                            true,
                            true,
                            false,
                            0,
                            126);
                }
            }
        }, confirmTip);
    }

    @Override
    public void uploadTransferInfoResult() {
        cancelProgress();
        showSuccessDialog();
    }

    private void showSuccessDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        String tip = String.format(getString(R.string.heavy_transfer_success), transferBean.getTransferCode());
        confirmDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                clearUI();
            }
        }, getString(R.string.hand_send_joint_tip_title), tip, true,
                UiUtils.getString(R.string.login_device_btn_i_see));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is cleared for every returned result, including other request codes and
        // cancelled results.
        cancelProgress();
        if (requestCode == 6 && resultCode == RESULT_OK) {
            setScanEnable(true);
            // An OK result without data gets an error beep and no dialog.
            if (data == null) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            boolean scanSonWaybillFinish = data.getBooleanExtra("scan_son_waybill_finish", false);
            // The success dialog appears only when the extra is true. A false or missing extra
            // leaves the screen unchanged.
            if (scanSonWaybillFinish) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                showSuccessDialog();
            }
        }
    }

    @Override
    protected int onContentView() {
        return R.layout.act_heavy_shipment_transfer;
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    protected void discernSuccess(String barCode) {
        // Drops barcodes flagged as repeats and any scan while a request is pending (set by
        // showProgress).
        if (RepeatScanUtils.isRepeatScan(barCode) || isRequesting()) {
            return;
        }
        onHandleData(barCode);
    }

    private void onHandleData(String waybillNo) {
        // Raw scanned or typed content is reduced to the waybill part before validation.
        waybillNo = WayBillUtils.parseWayBill(waybillNo).getWaybill();
        if (WayBillUtils.isWaybillNo(waybillNo)) {
            showProgress();
            getPresenter().getWaybillIntercept(waybillNo);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.box_check_invalid_waybill_toast));
        }
    }

    @Override
    public void checkTransferInfo(String waybillNo) {
        // Reads the bean held in CourierMatchUtils. Null means no transfer data, so the waybill is
        // shown with the commit button disabled.
        transferBean = CourierMatchUtils.getTransferBean();
        if (transferBean == null) {
            updateUI(waybillNo, false);
            return;
        }
        updateUI(waybillNo, true);
    }

    @Override
    public void updateUIForIntercept() {
        clearUI();
    }

    private void updateUI(String waybillNo, boolean showData) {
        rlEmpty.setVisibility(View.GONE);
        llTransferInfo.setVisibility(View.VISIBLE);
        btnCommit.setVisibility(View.VISIBLE);
        // The waybill is displayed as formatted by SplitNumberUtil with a group argument of 3.
        tvWaybill.setText(SplitNumberUtil.splitNumber(waybillNo, 3));
        if (showData) {
            // Reads the holder again; when showData is true this is the same bean just stored in
            // transferBean.
            tvTransferEmp.setText(CourierMatchUtils.getTransferBean().getTransferCode());
        } else {
            // Same fixed text that clearUI writes when there is no transfer code.
            tvTransferEmp.setText("\u4e00");
        }
        btnCommit.setEnabled(showData);
    }

    private void clearUI() {
        rlEmpty.setVisibility(View.VISIBLE);
        llTransferInfo.setVisibility(View.GONE);
        btnCommit.setVisibility(View.GONE);
        tvTransferEmp.setText("\u4e00");
        // Both the shared holder and the local copy are cleared, so a later commit or lookup
        // cannot reuse stale transfer data.
        CourierMatchUtils.setTransferBean(null);
        transferBean = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("11800");
    }

    @Override
    public void showProgress() {
        // The requesting flag is what discernSuccess checks to ignore scans during a request.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    @Override
    public HeavyShipmentTransferContract.Presenter createPresenter() {
        return new HeavyShipmentTransferPresenter();
    }

    @Override
    protected int onGetContentView() {
        return super.onGetContentView();
    }
}
