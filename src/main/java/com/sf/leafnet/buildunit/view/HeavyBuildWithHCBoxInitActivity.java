/*
 * Runs the first step of bagging with a box: a box or tray number is scanned first, then a waybill
 * whose bag and parcel data decide what comes next. The first scan must match one of three box or
 * tray formats, and it is kept in mBoxNumber. Each later scan is parsed as a waybill and sent to
 * the presenter. The presenter answers through getBuildBagInfoResult or getBuildBagInfoError, then
 * onQueryWaybillDetailResult, then querySubMainInfoResult. That last callback fills
 * RefactorBuildBagCache and opens either the finish screen or HeavyBuildWithHCBoxScanActivity.
 * showProgress and cancelProgress set the requesting flag, and onHandleData checks it to drop
 * scans while a call is pending.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.constants.BuildUnitCache;
import com.sf.leafnet.buildunit.presenter.impl.HeavyBuildWithHCBoxInitPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.HeavyBuildWithHCBoxInitContract;
import com.sf.leafnet.buildunit.util.BuildUnitUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**************************************************************************************
 * 类说明：重货集包防冷集包涡轮箱预览信息页面
 **************************************************************************************/
public class HeavyBuildWithHCBoxInitActivity extends BaseScanActivity<HeavyBuildWithHCBoxInitContract.View, HeavyBuildWithHCBoxInitContract.Presenter> implements HeavyBuildWithHCBoxInitContract.View {

    private SFScannedEditText edtCInputUnit;//扫描、输入框(控件)
    private RelativeLayout rlBox;//箱布局
    private TextView tvBoxNo;//箱单号
    private TextView tvTip;//扫描提示
    /**
     * Empty means the screen is still waiting for a box number. Only onHandleData sets it, and it
     * then keeps that value until the activity finishes.
     */
    private String mBoxNumber = "";//箱号
    private boolean isScanBox = false;

    @Override
    protected int onContentView() {
        return R.layout.act_heavy_build_with_hcbox_init;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.heavy_build_box_title);
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        rlBox = findViewById(R.id.wine_box_no_layout);
        tvBoxNo = findViewById(R.id.wine_box_no_text_view_number);
        tvTip = findViewById(R.id.scan_tip_text_view);
        // Typed input takes the same path as a camera or scanner read, because both end in
        // onHandleData.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText view, String data) {
                onHandleData(data);
            }
        });
        edtCInputUnit.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Typed input is capped at 32 characters.
        edtCInputUnit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        // The intercept scene is set here and set again in onResume, so it is back in place after
        // another screen has run.
        HeaderSupplementUtils.setInterceptScene("10604");
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
    }

    @Override
    protected void discernSuccess(String result) {
        onHandleData(result);
    }

    @Override
    protected void discernFailure(int errCode) {

    }

    public void onHandleData(String data) {
        // Repeated scans, and scans made while a request is pending, are ignored without any tone
        // or message.
        if (RepeatScanUtils.isRepeatScan(data) || isRequesting()) {
            return;
        }
        // In the box stage, any scan that matches none of the three box or tray formats is
        // rejected.
        if (TextUtils.isEmpty(mBoxNumber) && !WayBillUtils.isHCBoxNo(data) && !WayBillUtils.isColdTray(data) && !WayBillUtils.isHCBoxNoStartWithFA(data)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.heavy_build_box_input);
            return;
        }
        // The first valid box number clears BuildUnitCache, is stored, and switches the UI to the
        // waybill prompt. Once mBoxNumber is set, a later box-format scan skips this branch and is
        // tried as a waybill.
        if ((WayBillUtils.isHCBoxNo(data) || WayBillUtils.isColdTray(data) || WayBillUtils.isHCBoxNoStartWithFA(data)) && TextUtils.isEmpty(mBoxNumber)) {
            BuildUnitCache.clearData();
            MediaPlayHelper.playSuccessVoice();
            mBoxNumber = data;
            updateUI();
            return;
        }
        // The error tone and toast below are reached only when the scan does not parse to a valid
        // waybill number.
        if(commonBuildUnit(data)) {
            return;
        }
        MediaPlayHelper.playErrorVoice();
        ToastUtil.showToast(R.string.heavy_build_box_error);
    }

    /**
     * 处理普通集包
     *
     * @param data：扫描的数据
     */
    private boolean commonBuildUnit(String data) {
        // Only the waybill field of the parsed entity is checked, and only that field is sent on.
        WaybillEntity entity = WayBillUtils.parseWayBill(data);
        String tempNo = entity.getWaybill();
        if (WayBillUtils.isWaybillNo(tempNo)) {
            // The requesting flag is set before the call, so further scans are dropped until a
            // presenter callback runs cancelProgress.
            showProgress();
            getPresenter().getBuildPackageInfo(entity.getWaybill());
            return true;
        }
        return false;
    }

    @Override
    public void getBuildBagInfoResult(String  waybillNo, CommonBuildBagInfo commonBuildBagInfo) {
        cancelProgress();
        // Shared bag state is cleared before each new bagging flow starts.
        RefactorBuildBagCache.clear();
        // Only bag status 2 goes on directly. Its bag info is passed into querySubMainInfo and
        // returned to querySubMainInfoResult, which takes the already-bagged branch when that info
        // is not null.
        if (commonBuildBagInfo.getBagStatus() == 2) {
            MediaPlayHelper.playSuccessVoice();
            showProgress();
            WaybillEntity waybillEntity = new WaybillEntity();
            waybillEntity.setWaybill(waybillNo);
            getPresenter().querySubMainInfo(waybillEntity, commonBuildBagInfo);
        } else {
            //包状态错误，弹框
            MediaPlayHelper.playErrorVoice();
            // Every other status plays the error tone and asks the user whether to continue as a
            // parcel lookup.
            gotoBuildBagConfirm(waybillNo);
        }
    }

    /**
     * 包状态错误，跳转弹框,不能集
     */
    private void gotoBuildBagConfirm(String waybillNo) {
        String title = getString(R.string.warm_prompt);
        String tip = getString(R.string.heavy_build_box_pkg_error);
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Only index 1 starts the lookup. Any other choice leaves the screen waiting for
                // another scan.
                if (index == 1) {
                    showProgress();
                    getPresenter().queryWaybillDetail(waybillNo, "84");
                }
            }
        }, title, tip, false, getString(R.string.dialog_comm_submit_str), getString(R.string.dialog_comm_cancel_str));
    }

    @Override
    public void getBuildBagInfoError(String waybillNo, BaseException exception, boolean isNotMomWaybill) {
        cancelProgress();
        RefactorBuildBagCache.clear();
        // In the not-a-mother-waybill case, a supplied exception is only shown. Without an
        // exception, the detail lookup runs, and its answer decides whether the waybill is part of
        // a sub-mother group.
        if (isNotMomWaybill) {
            if (exception != null) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(exception.getErrMsg());
            } else {
                showProgress();
                getPresenter().queryWaybillDetail(waybillNo, "3");
            }
        } else {
            // Error code "30309018" shows its message with no error tone. Every other code plays
            // the tone and shows the code followed by the message.
            if(TextUtils.equals(exception.getErrCode(), "30309018")){
                ToastUtil.showToast(exception.getErrMsg());
            }else{
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(mContext, exception.getErrCode() + exception.getErrMsg());
            }
        }
    }


    @Override
    public void onQueryWaybillDetailResult(RlsWaybillBean rlsWaybillBean) {
        cancelProgress();
        // The checks run in order: a missing bean plays the error tone only, then a waybill that
        // is not a sub-mother parcel is rejected, then a missing destination or sort code is
        // rejected. For example, dept empty, transit "T1" and sort code empty fails on the sort
        // code alone.
        if (rlsWaybillBean.isSuccess()) {
            WaybillEntity numberBean = rlsWaybillBean.getNumberBean();
            if (numberBean == null) {
                MediaPlayHelper.playErrorVoice();
                return;
            }
            if (!numberBean.isSonMother()) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.sub_main_waybill_build_unit_fail);
                return;
            }
            if ((TextUtils.isEmpty(numberBean.getDeptCode()) && TextUtils.isEmpty(numberBean.getTransitCode()) && TextUtils.isEmpty(numberBean.getCityCode())) || TextUtils.isEmpty(numberBean.getSortCode())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.build_sub_main_no_rls);
                return;
            }
            //获取子母件信息成功
            showProgress();
            // Null bag info here sends querySubMainInfoResult into the branch that opens the scan
            // screen.
            getPresenter().querySubMainInfo(numberBean, null);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
        }
    }

    @Override
    public void querySubMainInfoResult(List<String> mList, CommonBuildBagInfo commonBuildBagInfo, WaybillEntity numberBean, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        // The mother waybill is the first entry that is not a child number. It stays null when
        // every entry is a child number.
        String momWaybillNo = null;
        for (String waybillNo : mList) {
            if (!WayBillUtils.isChildNo(waybillNo)) {
                momWaybillNo = waybillNo;
                break;
            }
        }
        // The cache is cleared before the state that the next screen reads is written.
        RefactorBuildBagCache.clear();
        if (commonBuildBagInfo != null) {
            // 已经集过包
            RefactorBuildBagCache.setSubMomBuildBagInfo(BuildUnitUtils.commonToSubMom(commonBuildBagInfo, momWaybillNo));
            Intent intent = new Intent(mContext, SubMainBuildFinishActivity.class);
            intent.putExtra("KeyBuildStatus", "1");
            intent.putExtra(HeavyBuildWithHCBoxScanActivity.KEY_BUILD_HCBOX_TAG, HeavyBuildWithHCBoxScanActivity.KEY_BUILD_HCBOX_TAG);
            startActivity(intent);
        } else {
            // The cache receives its own copy of the list, so later changes to mList do not reach
            // it.
            ArrayList<String> copyList = new ArrayList<>(mList);
            SubMomBuildBagInfo tempBagInfo = getTempBagInfo(numberBean);
            tempBagInfo.setMomWaybillNo(momWaybillNo);
            RefactorBuildBagCache.setLetterWaybillList(copyList);
            RefactorBuildBagCache.setSubMomBuildBagInfo(tempBagInfo);
            Intent intent = new Intent(mContext, HeavyBuildWithHCBoxScanActivity.class);
            // The scan screen puts this current waybill into its scanned list as the first entry.
            intent.putExtra(HeavyBuildWithHCBoxScanActivity.KEY_BUILD_HCBOX_NUMBER, mBoxNumber);
            intent.putExtra(HeavyBuildWithHCBoxScanActivity.KEY_BUILD_HCBOX_CUR_WAYBILL, numberBean.getWaybill());
            startActivity(intent);
        }
        // This screen closes on both paths, so the held box number is not reused if the user comes
        // back.
        finish();
    }

    // 获取集包使用的临时实体类，完成时要设置单号
    private SubMomBuildBagInfo getTempBagInfo(WaybillEntity numberBean) {
        // The bag destination is the first non-blank value from dept, transit and city codes, in
        // that order. For example, blank dept, "T1" transit and "C1" city gives "T1". If all three
        // are blank, the destination is left unset.
        SubMomBuildBagInfo tempBagInfo = new SubMomBuildBagInfo();
        tempBagInfo.setLimitTypeCode(numberBean.getSortCode());
        if (StringUtil.isNotBlank(numberBean.getDeptCode())) {
            tempBagInfo.setBagDestCode(numberBean.getDeptCode());
        } else if (StringUtil.isNotBlank(numberBean.getTransitCode())) {
            tempBagInfo.setBagDestCode(numberBean.getTransitCode());
        } else if (StringUtil.isNotBlank(numberBean.getCityCode())) {
            tempBagInfo.setBagDestCode(numberBean.getCityCode());
        }
        return tempBagInfo;
    }

    private void updateUI() {
        // With no box number, the box row is hidden and the prompt asks for a box. Otherwise the
        // input is cleared, the box is shown and the prompt asks for a waybill.
        if (TextUtils.isEmpty(mBoxNumber)) {
            rlBox.setVisibility(View.GONE);
            edtCInputUnit.setEditHint(getString(R.string.heavy_build_box));
            tvTip.setText(R.string.heavy_build_box);
        } else {
            edtCInputUnit.getEditText().setText("");
            rlBox.setVisibility(View.VISIBLE);
            tvBoxNo.setText(mBoxNumber);
            edtCInputUnit.setEditHint(getString(R.string.prebuild_container_pls_input));
            tvTip.setText(R.string.prebuild_container_pls_input);
        }
    }


    @Override
    public void showProgress() {
        // The requesting flag set here is what onHandleData checks to block scans.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    @Override
    public HeavyBuildWithHCBoxInitContract.Presenter createPresenter() {
        return new HeavyBuildWithHCBoxInitPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intercept scene is set again each time the screen returns to the foreground.
        HeaderSupplementUtils.setInterceptScene("10604");
    }
}
