/*
 * Starts a special pallet (cage) build in one of two ways. The user can pick a destination and a
 * limit type, then slide to create a temporary pallet. The user can instead scan a waybill or
 * package number to look up an existing temporary cage. Scanner input and custom-keyboard input
 * both go through onHandleData, and the presenter answers through createTempPalletResult and
 * getPalletTempCageResult. showProgress and cancelProgress set the requesting flag that
 * onHandleData checks, so scans are dropped while a call is pending. On success the cage data is
 * put in a shared cache before the next screen opens and this one finishes.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SpecialShipmentUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.presenter.impl.SpecialPalletInitPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SpecialPalletInitContract;
import com.sf.leafnet.xlog.AppContext;
import com.sf.scan.view.BaseScanActivity;

import java.util.Arrays;
import java.util.List;

public class SpecialPalletInitActivity extends BaseScanActivity<SpecialPalletInitContract.View, SpecialPalletInitContract.Presenter> implements SpecialPalletInitContract.View{
    private TextView tvCageDest;
    private TextView tvLimitCode;
    /**
     * Commit slider; only updateSlide enables it, and only when both destination and limit text
     * are present.
     */
    private SlideUnlockView unlockViewSS;
    /**
     * Kept so that a dialog still showing can be dismissed before a new one replaces it.
     */
    private UEBottomPopDialog popDialog;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.pallet_cage_title);
        SFScannedEditText sfScannedEditText = findViewById(R.id.edtCInputUnit);
        // Keyboard-entered content follows the same path as a hardware scan.
        sfScannedEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                onHandleData(content);
            }
        });
        tvCageDest = findViewById(R.id.tvCageDest);
        tvLimitCode = findViewById(R.id.tvLimitCode);
        unlockViewSS = findViewById(R.id.unlockViewSS);
        unlockViewSS.setSlidText(getString(R.string.pallet_commit));
        // Starts disabled so a pallet cannot be committed before both choices have been made.
        unlockViewSS.setSlidEnable(false);
        initListener();
    }

    private void initListener() {
        tvCageDest.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent();
                // The destination filter screen is named by a class string within this app's
                // package. 2023 is the request code that onActivityResult matches.
                ComponentName componentName = new ComponentName(AppContext.getAppContext().getPackageName(), "com.sf.leafnet.view.WeightCageDestFilterActivity");
                intent.setComponent(componentName);
                startActivityForResult(intent, 2023);
            }
        });

        tvLimitCode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLimitSelectDialog();
            }
        });

        // Completing the slide is the only action on this screen that creates a temporary pallet.
        unlockViewSS.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                toBuildTempCage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 2023){   //流向选择返回
                String cageDest = data.getStringExtra("key_cage_build_dest");
                // A blank result keeps the previous destination and leaves the slider state as it
                // was.
                if (StringUtil.isNotBlank(cageDest)) {
                    tvCageDest.setText(cageDest);
                    updateSlide();
                }
            }
        }
    }

    private void showLimitSelectDialog() {
        // Closes an open dialog so repeated taps never stack two pickers.
        if (popDialog != null && popDialog.getDialog() != null && popDialog.getDialog().isShowing()) {
            popDialog.getDialog().dismiss();
        }
        final List<String> limitList = Arrays.asList(getResources().getStringArray(R.array.build_unit_limit_type_list));
        popDialog = new UEBottomPopDialog(SpecialPalletInitActivity.this, limitList,
                new UEBottomPopDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AdapterView<?> parent, View view, int position, long id) {
                        // Ignores click positions outside the list, so the limit text is only ever
                        // an item from the resource array.
                        if (position >= 0 && position < limitList.size()){
                            tvLimitCode.setText(limitList.get(position));
                            updateSlide();
                        }
                    }
                });
        popDialog.setTitleText(getString(R.string.pallet_cage_choose_limit));
        popDialog.show();
    }

    private void updateSlide() {
        String cageDest = tvCageDest.getText().toString().trim();
        String limitCode = tvLimitCode.getText().toString().trim();
        // Enabled only when both trimmed texts are non-empty; for example, a destination with an
        // empty limit gives false.
        unlockViewSS.setSlidEnable(!TextUtils.isEmpty(cageDest) && !TextUtils.isEmpty(limitCode));
    }

    private void toBuildTempCage() {
        String cageDest = tvCageDest.getText().toString().trim();
        String limitCode = tvLimitCode.getText().toString().trim();
        // Checks both fields again at commit time, reading the current text. Each missing field
        // plays the error sound and shows its own prompt without calling the presenter.
        if (TextUtils.isEmpty(cageDest)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.pallet_cage_choose_dest);
            return;
        }
        if (TextUtils.isEmpty(limitCode)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.pallet_cage_choose_limit);
            return;
        }
        showProgress();
        getPresenter().createTempPallet(cageDest, limitCode);
    }

    @Override
    public void createTempPalletResult(BuildCageInfoBean bean, BaseException ex) {
        // The slider is reset before any result handling, so after an error the user can slide
        // again.
        unlockViewSS.resetView();
        cancelProgress();
        if (ex != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(ex.getErrCode() + " "+ex.getErrMsg());
            return;
        } else if (bean == null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pallet_cage_build_empy));
            return;
        }
        // Caches the new cage, then opens the scan screen and finishes this one, so pressing back
        // does not return here.
        CageBuildCache.setBuildCageInfoBean(bean);
        startActivity(new Intent(this, SpecialPalletScanActivity.class));
        finish();
    }

    @Override
    protected void discernSuccess(String content) {
        onHandleData(content);
    }

    @Override
    protected void discernFailure(int code) {
    }

    private void onHandleData(String content) {

        // Duplicate scans are filtered first, then anything arriving while a request is in flight,
        // so at most one lookup runs at a time.
        if (RepeatScanUtils.isRepeatScan(content)) {
            return;
        }

        if (isRequesting()){
            return;
        }

        // Extracts the waybill from the raw content. Only a waybill number or a package number is
        // sent to the presenter; anything else gets an error sound and a prompt.
        String deliveryNumber = WayBillUtils.parseWayBill(content).getWaybill();
        if (!WayBillUtils.isWaybillNo(deliveryNumber) && !WayBillUtils.isPackageNo(deliveryNumber)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_pls_scan_waybill_package);
            return;
        }
        showProgress();
        getPresenter().getPalletTempCage(deliveryNumber);
    }


    @Override
    public void getPalletTempCageResult(String deliveryNumber, BuildCageInfoBean bean, BaseException ex) {
        cancelProgress();
        // An error shows its code and message; an empty bean gets its own message. Neither case
        // leaves this screen.
        if (ex != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            return;
        }
        if (bean == null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_empty));
            return;
        }
        // Rejects a cage whose operating department differs from the logged-in organization.
        // Because TextUtils.equals is used, two nulls count as equal.
        if (!TextUtils.equals(bean.getOperateDeptCode(), UserInfo.getOrgCode())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_org_code_error));
            return;
        }
        if (1 == bean.getCageStatus()) {    //笼状态为1，跳转到建包成功界面
            Intent intent = new Intent(this, SpecBuildSuccessActivity.class);
            // Builds the container info for the success screen and copies in the total, bag and
            // waybill counts. clearData runs before the new values are set, so older shipment data
            // is not carried over.
            QueryContainerInfoResp infoResp = SpecialShipmentUtils.cageInfoToContainerInfo(bean);
            infoResp.setTotalNum(bean.getTotalNum());
            infoResp.setBagNum(bean.getBagNum());
            infoResp.setWaybillNum(bean.getWaybillNum());
            SpecialShipmentUtils.clearData();
            SpecialShipmentUtils.setContainerInfoResp(infoResp);
            SpecialShipmentUtils.setJumpTag(1);
            startActivity(intent);
            finish();
        } else {                //其他状态，跳转到扫描界面
            // Any status other than 1 resumes scanning on this cage through the same cache used
            // after creation.
            CageBuildCache.setBuildCageInfoBean(bean);
            startActivity(new Intent(this, SpecialPalletScanActivity.class));
            finish();
        }
    }




    @Override
    public void showProgress() {
        // The flag is set before the dialog appears, so onHandleData immediately rejects further
        // input.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        // Clearing the flag here is what re-enables scanning after every presenter callback,
        // whether it succeeded or failed.
        setRequesting(false);
        hideLoadingDialog();
    }

    @Override
    public SpecialPalletInitContract.Presenter createPresenter() {
        return new SpecialPalletInitPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_special_pallet_init;
    }
}
