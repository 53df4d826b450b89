/*
 * Takes a waybill or package number, scanned, keyed in or handed over in the intent, and turns it
 * into a sub-mother bag through the presenter. A number first goes to getSubMainBagInfo. An
 * existing bag comes back through onCheckInputCouldBuildUnitSuccess. Otherwise the mother
 * waybill's routing data comes back through onQueryRLSAndWantedResult, which checks it, works out
 * splitCommit from its weight and asks for confirmation before getSubMainBuildBagInfo builds the
 * bag. Each result is stored in RefactorBuildBagCache before the finish or add-waybill screen
 * opens. mIsRequesting, set by showProgress and cleared by cancelProgress, makes onHandleData drop
 * input while a request is running.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.presenter.impl.SubMainBuildBagInitPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainBuildBagInitContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;

/**
 * <p> 子母件建包 起始页</P>
 *
 * @see SubMainBuildBagInitPresenter
 * @see SubMainBuildBagInitContract
 */
@SuppressWarnings("all")
public class SubMainBuildBagInitActivity extends BaseScanActivity<SubMainBuildBagInitContract.View, SubMainBuildBagInitContract.Presenter> implements
        SubMainBuildBagInitContract.View {

    /**
     * Input field whose custom keyboard sends typed numbers down the same path as a camera scan.
     */
    private SFScannedEditText edtCInputUnit;
    private boolean mIsRequesting = false;
    private TwoButtonDialog mConfirmDialog;
    /**
     * Weight decision made in checkWeightForCommit and passed to the add-waybill screen as
     * key_build_could_commit.
     */
    private boolean splitCommit = false;
    /**
     * Entry flag read from the intent; when it equals "1", this screen closes itself after opening
     * the next one.
     */
    private String entrySubMain = "";

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.sub_main_waybill_build_unit);
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String s) {
                onHandleData(s);
            }
        });

        // The intercept scene is set here and again in onResume, so it is back in place after
        // another screen has run in front of this one.
        HeaderSupplementUtils.setInterceptScene("10603");

    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10603");
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_build_sub_main_unit;
    }


    @Override
    protected void discernSuccess(String data) {
        onHandleData(data);
    }

    @Override
    protected void discernFailure(int reqCode) {

    }

    /**
     * Input is ignored when it repeats the last scan or a request is running. It is also rejected,
     * with an error sound, while the confirm dialog is open.
     */
    private void onHandleData(String data) {
        if (RepeatScanUtils.isRepeatScan(data)) {
            return;
        }
        if (mIsRequesting) {
            return;
        }

        if (null != mConfirmDialog && mConfirmDialog.isShowing()) {
            MediaPlayHelper.playErrorVoice();
            return;
        }

        // Only numbers that WayBillUtils accepts as a package number or as a waybill number reach
        // the presenter; anything else gets an error sound and a hint toast.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(data);
        String number = waybillEntity.getWaybill();

        if (!WayBillUtils.isPackageNo(number) && !WayBillUtils.isWaybillNo(number)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_pls_scan_waybill_package);
            return;
        }

        showProgress();
        getPresenter().getSubMainBagInfo(number);
    }


    @Override
    public SubMainBuildBagInitContract.Presenter createPresenter() {
        return new SubMainBuildBagInitPresenter();
    }

    @Override
    public void showProgress() {
        mIsRequesting = true;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        mIsRequesting = false;
        hideLoadingDialog();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        Intent intent = getIntent();
        entrySubMain = intent.getStringExtra("key_entry_submain_build_bag");
        if (intent.hasExtra("key_waybill_entity")) {
            Serializable serializable = intent.getSerializableExtra("key_waybill_entity");
            WaybillEntity waybillEntity = (WaybillEntity) serializable;
            // A waybill passed in the intent skips both the scan and the confirm dialog and goes
            // straight to building the bag.
            showProgress();
            getSubMainBuildBagInfo(waybillEntity);
        }
    }

    /**
     * 组包信息查询成功，按封包状态跳转页面
     */
    @Override
    public void onCheckInputCouldBuildUnitSuccess(String barCode, SubMomBuildBagInfo mMomBuildBagInfo) {
        cancelProgress();
        RefactorBuildBagCache.clear();
        RefactorBuildBagCache.setSubMomBuildBagInfo(mMomBuildBagInfo);
        // A bag status of 2 opens the finish screen. Any other status opens the add-waybill
        // screen, which carries the current splitCommit value.
        if (mMomBuildBagInfo.getBagStatus()
                == 2) {
            MediaPlayHelper.playSuccessVoice();
            Intent intent = new Intent(mContext, SubMainBuildFinishActivity.class);
            intent.putExtra("KeyBuildStatus", "1");
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, SubMainBuildAddWaybillActivity.class);
            intent.putExtra("key_build_from_normal", false);
            intent.putExtra("key_build_could_commit", splitCommit);
            startActivity(intent);
        }
    }


    @Override
    public void onGetSubMainBagInfoFail(String bagNo, BaseException e) {
        // A null exception means the lookup found no bag rather than failing, so the flow falls
        // back to querying the waybill's routing data. A real exception ends the request with its
        // code and message.
        if (null == e) {
            getPresenter().onQueryRLSAndWanted(bagNo);
        } else {
            cancelProgress();

            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());

        }
    }

    @Override
    public void onCheckInputCouldBuildUnitNoPackageNum(String barCode) {
        getPresenter().onQueryRLSAndWanted(barCode);
    }

    /** 查询运单需求-返回(主单) */
    @Override
    public void onQueryRLSAndWantedResult(RlsWaybillBean rlsWaybillBean) {
        cancelProgress();

        // A failed query ends here. So does a waybill that is not a son-mother waybill or that
        // lacks routing codes. Each of these ends without the confirm dialog.
        if (!rlsWaybillBean.isSuccess) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(rlsWaybillBean.getErrorCode() + " " + rlsWaybillBean.getErrorMessage());
            return;
        }

        WaybillEntity unitBean = rlsWaybillBean.getNumberBean();

        if (unitBean == null) {
            cancelProgress();
            return;
        }
        if (!unitBean.isSonMother()) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.sub_main_waybill_build_unit_fail);
            return;
        }

        // && binds tighter than ||. The waybill is rejected when both dept and city codes are
        // empty, or when the sort code is empty. For example, dept "" with city "755" and sort "A"
        // passes.
        if (TextUtils.isEmpty(unitBean.getDeptCode()) && TextUtils.isEmpty(unitBean.getCityCode())
                || TextUtils.isEmpty(unitBean.getSortCode())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_sub_main_no_rls);
            return;
        }

        checkWeightForCommit(unitBean.getMeterageWeightQty());
        showCreateConfirmDialog(unitBean);
    }

    /** 由重量确认可否提交 */
    private void checkWeightForCommit(String meterageWeightQty) {
        float weight;
        try {
            weight = Float.parseFloat(meterageWeightQty);
        } catch (Exception e) {
            Log.e("BuildUnitTag", "meterageWeightQty = " + meterageWeightQty + ",meterageWeightQty to integer error: " + e);
            weight = 0;
        }
        int limitWeight = CheckOpenUtils.getInstance().getSubMainBuildWeightSwitch();
        if (limitWeight != 0 && weight > limitWeight) {
            splitCommit = true;
        } else {
            splitCommit = false;
        }

    }

    /**
     * 子母件建包确认弹窗
     */
    private void showCreateConfirmDialog(WaybillEntity waybillEntity) {
        // Guards against stacking a second dialog while one is open; onHandleData also blocks
        // scans during that time.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            return;
        }
        mConfirmDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {

            public void onClick(int resId, Dialog dialog) {
                mConfirmDialog.dismiss();
                // resId 1 is treated as the confirming button; any other button only closes the
                // dialog.
                if (resId == 1) {
                    getSubMainBuildBagInfo(waybillEntity);
                }
            }
        }, getString(R.string.build_shelf_tip_title), getString(R.string.build_sub_main_build_confirm));
    }

    /**
     * 组包初始化 子母件
     */
    private void getSubMainBuildBagInfo(WaybillEntity waybillEntity) {

        SubMomBuildBagInfo mMomBuildBagInfo = new SubMomBuildBagInfo();
        mMomBuildBagInfo.setBagDestCode(TextUtils.isEmpty(waybillEntity.getDeptCode()) ? waybillEntity.getCityCode() : waybillEntity.getDeptCode());
        String transitCode = waybillEntity.getTransitCode();
        mMomBuildBagInfo.setDestTransitCode(transitCode);
        mMomBuildBagInfo.setLimitTypeCode(waybillEntity.getSortCode());

        getPresenter().getSubMainBuildBagInfo(mMomBuildBagInfo, waybillEntity.getWaybill(), waybillEntity.getSortCode());
    }

    @Override
    public void getSubMainBuildBagInfoResult(BaseException e, SubMomBuildBagInfo subMainBuildBagInfo) {
        // On success, both bag states replace the shared cache with the returned bag before the
        // next screen opens, because those screens read it from RefactorBuildBagCache. The entry
        // flag is forwarded to both.
        cancelProgress();
        if (null != e) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {

            if (subMainBuildBagInfo.getBagStatus() == 2) {
                MediaPlayHelper.playSuccessVoice();

                RefactorBuildBagCache.clear();
                RefactorBuildBagCache.setSubMomBuildBagInfo(subMainBuildBagInfo);
                Intent intent = new Intent(mContext, SubMainBuildFinishActivity.class);
                intent.putExtra("key_entry_submain_build_bag", entrySubMain);
                intent.putExtra("KeyBuildStatus", "1");
                startActivity(intent);
                if (TextUtils.equals(entrySubMain, "1")) {
                    finish();
                }
            } else {
                MediaPlayHelper.playSuccessVoice();
                RefactorBuildBagCache.clear();
                RefactorBuildBagCache.setSubMomBuildBagInfo(subMainBuildBagInfo);

                Intent intent = new Intent(mContext, SubMainBuildAddWaybillActivity.class);
                intent.putExtra("key_build_from_normal", false);
                intent.putExtra("key_build_could_commit", splitCommit);

                intent.putExtra("key_entry_submain_build_bag", entrySubMain);
                startActivity(intent);
                if (TextUtils.equals(entrySubMain, "1")) {
                    finish();
                }
            }
        }
    }
}
