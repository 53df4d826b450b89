/*
 * Looks up a finished bag from a scanned or typed package or waybill number and, if the bag is
 * printable, opens the matching print screen. onHandleData rejects repeats and codes that are
 * neither package nor waybill numbers, then shows a loading dialog and asks the presenter for the
 * bag info. The presenter answers through getBuildBagInfoResult, which hides the dialog and hands
 * the detail object to one of three print methods chosen by the type string. Each print method
 * checks the bag status, stores the detail in a shared static cache and then starts the next
 * activity.
 */
package com.sf.leafnet.buildunit.view;

import android.text.TextUtils;
import android.widget.EditText;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.QueryWineBoxInfoResp;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.constants.WinePackageCache;
import com.sf.leafnet.buildunit.presenter.impl.BuildScanPrintPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildScanPrintContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

/**
 * @ClassName BuildScanPrintActivity
 * @Description 扫描打印
 */
public class BuildScanPrintActivity extends BaseScanActivity<BuildScanPrintContract.View, BuildScanPrintContract.Presenter>
        implements BuildScanPrintContract.View {

    private SFScannedEditText edtCInputUnit;

    @Override
    protected int onContentView() {
        return R.layout.activity_build_scan_print;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.build_unit_print_bag);

        edtCInputUnit = findViewById(R.id.edtCInputUnit);

        // Keyboard entry goes through the same handler as a scan.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String s) {
                onHandleData(s);
            }
        });
    }

    @Override
    protected void discernSuccess(String data) {
        onHandleData(data);
    }

    @Override
    protected void discernFailure(int errorCode) {
        Log.e("BuildUnitTag", "scan errorCode=" + errorCode);
    }

    @Override
    public BuildScanPrintContract.Presenter createPresenter() {
        return new BuildScanPrintPresenter();
    }

    /**
     * Validation happens before any request, so an invalid code never reaches the presenter or
     * opens the loading dialog.
     */
    public void onHandleData(String code) {
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }

        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(code);
        // The parsed number must be either a package number or a waybill number. If it is neither,
        // the error voice plays and a toast is shown.
        if (!WayBillUtils.isPackageNo(waybillEntity.getWaybill()) && !WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_activity_scan_legitimate_package_or_waybillno);
            return;
        }

        // The dialog stays up until getBuildBagInfoResult runs, and that callback hides it on
        // every outcome.
        showLoadingDialog();
        getPresenter().getBuildBagInfo(waybillEntity.getWaybill());
    }

    @Override
    public void getBuildBagInfoResult(final BuildBagInfo buildBagInfo, BaseException e) {
        hideLoadingDialog();
        // The shared cache is emptied before branching, so a failed or rejected lookup cannot
        // leave an earlier bag's details behind for a later screen.
        RefactorBuildBagCache.clear();
        if (e == null && buildBagInfo != null) {
            // Type "1" goes to normalBuildBagPrint, "3" to subMomBuildBagPrint and "4" to
            // wineBoxInfoPrint. Each case still rejects a response whose matching detail object is
            // null.
            switch (buildBagInfo.getBuildBagType()) {
                case "1": {
                    CommonBuildBagInfo commonBuildBagInfo = buildBagInfo.getCommonBuildBagInfo();
                    if (commonBuildBagInfo == null) {
                        MediaPlayHelper.playErrorVoice();
                        ToastUtil.showToast(R.string.build_unit_scan_print_bag_desc_error);
                        return;
                    }
                    normalBuildBagPrint(commonBuildBagInfo);
                }
                break;
                case "3": {
                    SubMomBuildBagInfo subMomBuildBagInfo = buildBagInfo.getSubMomBuildBagInfo();
                    if (subMomBuildBagInfo == null) {
                        MediaPlayHelper.playErrorVoice();
                        ToastUtil.showToast(R.string.build_unit_scan_print_bag_desc_error);
                        return;
                    }
                    subMomBuildBagPrint(subMomBuildBagInfo);
                }
                break;
                case "4": {
                    QueryWineBoxInfoResp wineBoxInfo = buildBagInfo.getWineBoxInfo();
                    if (wineBoxInfo == null) {
                        MediaPlayHelper.playErrorVoice();
                        ToastUtil.showToast(R.string.build_unit_scan_print_bag_desc_error);
                        return;
                    }
                    wineBoxInfoPrint(wineBoxInfo);
                }
                break;
            }
        } else {
            // A server error shows its own message. A null result with no error falls back to the
            // generic description error.
            MediaPlayHelper.playErrorVoice();
            if (e != null) {
                ToastUtil.showToast(e.getErrMsg());
            } else {
                ToastUtil.showToast(R.string.build_unit_scan_print_bag_desc_error);
            }
        }
    }

    //普通组包批次明细
    private void normalBuildBagPrint(CommonBuildBagInfo commonBuildBagInfo) {
        // Bags with a status below 2 are refused. For example, status 1 stops here, while status 2
        // or higher goes on to the organisation check.
        if (commonBuildBagInfo.getBagStatus() < 2) {
            MediaPlayHelper.playErrorVoice();
            Log.e("BuildUnitTag", "CommonBuildBagInfo error # bagStatus " + commonBuildBagInfo.getBagStatus());
            ToastUtil.showToast(R.string.build_unit_scan_print_bag_desc_error);
            return;
        }

        // The bag must belong to the logged-in user's organisation. TextUtils.equals also treats
        // two null codes as equal.
        if (!TextUtils.equals(UserInfo.getOrgCode(), commonBuildBagInfo.getOrgCode())) {
            MediaPlayHelper.playErrorVoice();
            Log.e("BuildUnitTag", "CommonBuildBagInfo error # bag_orgCode " + commonBuildBagInfo.getOrgCode());
            ToastUtil.showToast(R.string.build_unit_scan_print_bag_org_code_error);
            return;
        }

        MediaPlayHelper.playSuccessVoice();
        // The cache is filled before the activity starts, so it holds this bag when
        // BuildSuccessPrintActivity opens.
        RefactorBuildBagCache.setCommonBuildBagInfo(commonBuildBagInfo);
        startActivity(BuildSuccessPrintActivity.class);
    }

    //子母件批次明细
    private void subMomBuildBagPrint(SubMomBuildBagInfo subMomBuildBagInfo) {
        // Applies the same status and organisation rules as normalBuildBagPrint, but the result
        // goes to SubMainBuildFinishActivity.
        if (subMomBuildBagInfo.getBagStatus() < 2) {
            MediaPlayHelper.playErrorVoice();
            Log.e("BuildUnitTag", "SubMomBuildBagInfo error # bagStatus " + subMomBuildBagInfo.getBagStatus());
            ToastUtil.showToast(R.string.build_unit_scan_print_bag_desc_error);
            return;
        }

        if (!TextUtils.equals(UserInfo.getOrgCode(), subMomBuildBagInfo.getOrgCode())) {
            MediaPlayHelper.playErrorVoice();
            Log.e("BuildUnitTag", "SubMomBuildBagInfo error # bag_orgCode " + subMomBuildBagInfo.getOrgCode());
            ToastUtil.showToast(R.string.build_unit_scan_print_bag_org_code_error);
            return;
        }

        MediaPlayHelper.playSuccessVoice();
        RefactorBuildBagCache.setSubMomBuildBagInfo(subMomBuildBagInfo);
        startActivity(SubMainBuildFinishActivity.class);
    }

    //酒箱组包批次明细
    private void wineBoxInfoPrint(QueryWineBoxInfoResp wineBoxInfoResp) {
        // The status arrives as a string. The emptiness test runs first, so null or "" is refused
        // without being parsed. For example, "1" is refused and "2" passes. No organisation check
        // is made on this path.
        if (TextUtils.isEmpty(wineBoxInfoResp.getStatus()) || Integer.parseInt(wineBoxInfoResp.getStatus()) < 2) {
            MediaPlayHelper.playErrorVoice();
            Log.e("BuildUnitTag", "QueryWineBoxInfoResp error # bagStatus " + wineBoxInfoResp.getStatus());
            ToastUtil.showToast(R.string.build_unit_scan_print_bag_desc_error);
            return;
        }

        MediaPlayHelper.playSuccessVoice();
        // Wine-box details go into WinePackageCache rather than RefactorBuildBagCache.
        WinePackageCache.setBoxInfoResp(wineBoxInfoResp);
        startActivity(WinePackageCompleteActivity.class);
    }

}
