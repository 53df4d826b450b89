/*
 * Lets an operator scan or type a box asset code, package number or waybill number to start or
 * resume a special bag build. onHandleData sends box codes to the presenter's asset-code lookup
 * and sends package or waybill numbers to the package-info lookup. Each request opens a loading
 * dialog, and the matching result or error callback closes it. The callbacks reset the shared
 * build caches and store either the bag info found or a new one holding only the asset code. They
 * then open SpecBuildAddWaybillActivity, or SpecBuildSuccessActivity when the bag status is 2 or
 * higher.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SpecialShipmentUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.NxToastUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.constants.BuildUnitCache;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.presenter.impl.SpecBuildUnitInitPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SpecBuildUnitInitContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

/**
 * Implements the contract's view callbacks that the presenter invokes after each lookup, so every
 * request started in onHandleData ends in one of the three callbacks below.
 */
public class SpecBuildUnitInitActivity extends BaseScanActivity<SpecBuildUnitInitContract.View, SpecBuildUnitInitContract.Presenter> implements SpecBuildUnitInitContract.View {

    /**
     * Prefix added to messages that are logged under the fixed "BuildUnitTag" tag.
     */
    private final static String LOG_TAG = "RefactorBuildUnitInitA ";
    private SFScannedEditText edtCInputUnit;

    public static void start(Context context) {

        // No extras are set here, so onRequestData stores an empty caller tag for screens started
        // this way.
        Intent intent = new Intent(context, SpecBuildUnitInitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        // Prepares playback before any success or error voice is played by the callbacks.
        MediaPlayHelper.preparePlay();
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // Text confirmed on the custom keyboard is passed as "each" to onHandleData, so typed
        // input goes down the same path as a scan.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {

            @Override
            public void onKeyDown(EditText treaty, String each) {
                onHandleData(each);
            }
        });
        // Selects a numeric keyboard only, while the filter below caps the input at 32 characters.
        edtCInputUnit.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edtCInputUnit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
    }

    @Override
    protected int onContentView() {
        return R.layout.act_spec_unit_or_waybill;
    }

    @Override
    protected void onRequestData() {

        setBarTitle(R.string.spec_title_box);
        // Copies the caller tag from the launching intent into preferences, or writes an empty
        // string when it is absent, so a value left by an earlier launch is always overwritten.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("key_jump_buildbag_from"))) {
            PreferenceUtils.putString("key_jump_buildbag_from", getIntent().getStringExtra("key_jump_buildbag_from"));
        } else {
            PreferenceUtils.putString("key_jump_buildbag_from", "");
        }
    }

    @Override
    protected void discernSuccess(String barCode) {
        onHandleData(barCode);
    }

    @Override
    protected void discernFailure(int errorCode) {
        Log.e("BuildUnitTag", LOG_TAG + "discernFailure error=" + errorCode);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Clears the field every time the screen comes back to the front, for example on return
        // from the add-waybill screen.
        edtCInputUnit.getEditText().setText("");
        // Resets the global wine-box-complete flag whenever this screen starts again.
        if (BuildUnitConstants.isBuildUnitWineBoxComplete) {
            BuildUnitConstants.isBuildUnitWineBoxComplete = false;
        }
    }

    @Override
    public SpecBuildUnitInitContract.Presenter createPresenter() {
        return new SpecBuildUnitInitPresenter();
    }

    //处理扫描数据
    public void onHandleData(String each) {

        // Repeated scans are dropped before any lookup or feedback happens.
        if (RepeatScanUtils.isRepeatScan(each)) {
            return;
        }
        // Box formats are tested before parsing, so a code matching both a box format and a
        // package or waybill format goes to the asset-code lookup.
        if (WayBillUtils.isHCBoxNo(each) || WayBillUtils.isCBoxNo(each)
                || WayBillUtils.isJBoxNo(each) || WayBillUtils.isWineBoxNo(each) || WayBillUtils.isPiBoxNo(each)) {
            showLoadingDialog();
            getPresenter().getBuildBagInfoByAssetCode(each);
            return;
        }
        // Only when no box format and no parsed package or waybill number match does the error
        // voice and scan hint play.
        if (commonBuildUnit(each)) {
            Log.i(TAG, " 仓管家普通建包 ");
            return;
        }
        MediaPlayHelper.playErrorVoice();
        NxToastUtil.showToast(R.string.spec_build_unit_scan_hint);
    }

    /**
     * 包裹号或运单号走普通建包查询
     */
    private boolean commonBuildUnit(String each) {
        // The barcode is parsed first, and the extracted waybill value, not the raw scan, is
        // validated and sent to the presenter.
        WaybillEntity lparserObject = WayBillUtils.parseWayBill(each);
        if (WayBillUtils.isPackageNo(lparserObject.getWaybill()) || WayBillUtils.isWaybillNo(lparserObject.getWaybill())) {
            showLoadingDialog();
            getPresenter().getBuildPackageInfo(lparserObject.getWaybill());
            return true;
        }
        return false;
    }

    @Override
    protected void setBackListener() {
        finish();
    }

    @Override
    public void getBuildBagInfoResult(String bagAssetCode, CommonBuildBagInfo commonBuildBagInfo, ArrayList<WaybillEntity> failList) {

        // Clears the bag cache before storing the new result and reports the lookup to the
        // presenter as a query.
        hideLoadingDialog();
        RefactorBuildBagCache.clear();
        onSetSfGather(bagAssetCode, commonBuildBagInfo, true);
        Intent lintent = new Intent(mContext, SpecBuildAddWaybillActivity.class);
        // A status of 2 or higher, for example 3, goes straight to the success screen with jump
        // tag 2 and KeyBuildStatus "1". A lower status needs an existing bag id that belongs to
        // the user's org.
        if (commonBuildBagInfo.getBagStatus() >= 2) {
            MediaPlayHelper.playSuccessVoice();
            RefactorBuildBagCache.setCommonBuildBagInfo(commonBuildBagInfo);
            SpecialShipmentUtils.setContainerInfoResp(SpecialShipmentUtils.transBagInfoToContainerInfo(commonBuildBagInfo));
            SpecialShipmentUtils.setJumpTag(2);
            Intent intent = new Intent(mContext, SpecBuildSuccessActivity.class);
            intent.putExtra("KeyBuildStatus", "1");
            startActivity(intent);
            return;
        } else {
            if (StringUtil.isNotBlank(commonBuildBagInfo.getBagId())) {
                // On an org mismatch, a package number gets the "already used" message and any
                // other code gets the box-empty message.
                if (!TextUtils.equals(commonBuildBagInfo.getOrgCode(), UserInfo.getOrgCode())) {
                    MediaPlayHelper.playErrorVoice();
                    if (WayBillUtils.isPackageNo(bagAssetCode)) {
                        NxToastUtil.showToast(R.string.build_unit_package_no_used);
                    } else {
                        MediaPlayHelper.playErrorVoice();
                        ToastUtil.showToast(R.string.special_build_box_empty);
                    }
                    return;
                }
                MediaPlayHelper.playSuccessVoice();
                lintent.putExtra("KEY_HAS_REAL_PACKAGE", true);
                RefactorBuildBagCache.setCommonBuildBagInfo(commonBuildBagInfo);
                startActivity(lintent);
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.special_build_box_empty);
            }
        }
    }

    /***
     * 根据箱号信息，判断是否有包裹号，如果没有就新建包裹，开始添加运单
     */
    @Override
    public void getBuildBagInfoByAssetCodeResult(CommonBuildBagInfo bagConfig, String code, BaseException exception) {
        hideLoadingDialog();

        // An exception with code 30309043 is not shown, and the flow continues as if there were no
        // error. With a null bagConfig this starts a new bag for the code.
        if ((exception != null) && !TextUtils.equals(exception.getErrCode(), "30309043")) {
            MediaPlayHelper.playErrorVoice();
            NxToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        // Clears the build-unit cache before any branch stores the bag info for the add-waybill
        // screen.
        BuildUnitCache.clearData();
        Intent lintent = new Intent(mContext, SpecBuildAddWaybillActivity.class);
        if (null != bagConfig) {
            onSetSfGather(code, bagConfig, true);
            // Only build bag type "1" is allowed. When the type is "1" but the bag id is blank, a
            // new bag is started with only the asset code set.
            if (!"1".equals(bagConfig.getBuildBagType())) {
                MediaPlayHelper.playErrorVoice();
                NxToastUtil.showToast(getString(R.string.spec_build_pkg_error));
                return;
            }
            // An existing bag id means the returned info is reused as is. A blank id starts a new
            // bag that carries only the asset code.
            if (StringUtil.isNotBlank(bagConfig.getBagId())) {
                MediaPlayHelper.playSuccessVoice();
                lintent.putExtra("KEY_HAS_REAL_PACKAGE", true);
                RefactorBuildBagCache.setCommonBuildBagInfo(bagConfig);
                startActivity(lintent);
            } else {
                MediaPlayHelper.playSuccessVoice();
                lintent.putExtra("KEY_HAS_REAL_PACKAGE", true);
                CommonBuildBagInfo newBagInfo = new CommonBuildBagInfo();
                newBagInfo.setAssetCode(code);
                RefactorBuildBagCache.setCommonBuildBagInfo(newBagInfo);
                startActivity(lintent);
            }
        } else {
            // With no bag config, a new bag holding just the scanned code is started, and the same
            // extra is set as in the other branches.
            MediaPlayHelper.playSuccessVoice();
            lintent.putExtra("KEY_HAS_REAL_PACKAGE", true);
            CommonBuildBagInfo buildBagInfo = new CommonBuildBagInfo();
            buildBagInfo.setAssetCode(code);
            RefactorBuildBagCache.setCommonBuildBagInfo(buildBagInfo);
            startActivity(lintent);
        }
    }

    @Override
    public void getBuildBagInfoError(String bagAssetCode, BaseException exception, boolean isQueryInfo) {
        // Clears the cache and reports the failed code to the presenter with null bag info and the
        // caller's isQueryInfo flag.
        hideLoadingDialog();
        RefactorBuildBagCache.clear();
        onSetSfGather(bagAssetCode, null, isQueryInfo);
        // Query failures show the server message, or the box-empty text when no exception is
        // given.
        if (isQueryInfo) {
            if (exception != null) {
                MediaPlayHelper.playErrorVoice();
                NxToastUtil.showToast(exception.getErrMsg());
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.special_build_box_empty);
            }
        } else {
            // Error code 30309018 shows only its message with no error voice, while other codes
            // show the code and message joined with no separator.
            if (TextUtils.equals(exception.getErrCode(), "30309018")) {
                NxToastUtil.showToast(exception.getErrMsg());
            } else {
                MediaPlayHelper.playErrorVoice();
                NxToastUtil.showToast(exception.getErrCode() + exception.getErrMsg());
            }
        }
    }

    private void onSetSfGather(String bagAssetCode, CommonBuildBagInfo commonBuildBagInfo, boolean isQueryInfo) {
        getPresenter().onSetSfGather(bagAssetCode, commonBuildBagInfo, isQueryInfo);
    }

}
