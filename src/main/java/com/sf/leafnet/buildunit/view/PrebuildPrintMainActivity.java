/*
 * Entry screen for label printing. It takes a code from the scanner or the custom keyboard,
 * accepts only package or waybill numbers, and asks the presenter for the bag they belong to. In
 * getPackageListResult, a finished bag (status 1) opens the print detail screen with the bag's
 * fields as extras, and this screen closes. A failed query or an unfinished bag only shows a
 * toast.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.widget.EditText;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.buildunit.presenter.impl.PrebuildPrintMainPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildPrintMainContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;

/**
 * 预制打印第一个界面
 */
public class PrebuildPrintMainActivity
        extends BaseScanActivity<PrebuildPrintMainContract.View, PrebuildPrintMainContract.Presenter>
        implements PrebuildPrintMainContract.View {

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.prebuild_print);

        SFScannedEditText edtInputUnit = findViewById(R.id.edtCInputUnit);
        // Keyboard input goes through onHandleData, the same path as scanned barcodes.
        edtInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String str) {
                onHandleData(str);
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_prebuild_print_main;
    }

    @Override
    public PrebuildPrintMainContract.Presenter createPresenter() {
        return new PrebuildPrintMainPresenter();
    }

    @Override
    protected void discernSuccess(String barCode) {
        onHandleData(barCode);
    }

    /**
     * Scan failures are ignored and give no feedback.
     */
    @Override
    protected void discernFailure(int resultcode) {

    }

    public void onHandleData(String code) {
        // Repeated scans are dropped silently, before any format check.
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }

        if (WayBillUtils.isPackageNo(code) || WayBillUtils.isWaybillNo(code)) {
            showLoadingDialog();
            // The loading dialog shown here is hidden at the start of getPackageListResult.
            getPresenter().getPackageList(code, null);
        } else {
            ToastUtil.showToast(getString(R.string.build_unit_activity_scan_legitimate_package_or_waybillno));
        }
    }

    @Override
    public void getPackageListResult(BaseException exception,
                                     String queryCode,
                                     WaybillEntity waybillEntity,
                                     PrebuildBagBean prebuildBagBean,
                                     ArrayList<WaybillEntity> waybillEntities) {
        hideLoadingDialog();

        // On error the toast shows the code and message together. Otherwise prebuildBagBean is
        // dereferenced without a null check.
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + ", " + exception.getErrMsg());
        } else {
            // Only a bag whose status equals 1 goes to printing; a null or other status falls to
            // the warning toasts.
            if (prebuildBagBean.getBagStatus() != null
                    && 1 == prebuildBagBean.getBagStatus()) {
                String bagType = prebuildBagBean.getBuildBagType();
                // The type becomes "0" in two cases. One is type "1" with a non-null base rule
                // flag other than 1. The other is type "5" whose destination starts with the
                // prebuild_bag_H string. For example, type "1" with flag 0 becomes "0", and type
                // "1" with a null flag stays "1".
                boolean rl = "1".equals(bagType)
                        && prebuildBagBean.getBaseRuleFlag() != null
                        && 1 != prebuildBagBean.getBaseRuleFlag();
                boolean jdst = "5".equals(bagType)
                        && prebuildBagBean.getDestCode() != null
                        && prebuildBagBean.getDestCode().startsWith(getString(R.string.prebuild_bag_H));
                if (rl || jdst) {
                    bagType = "0";
                }
                Intent intent = new Intent(mContext, PrebuildPrintDetailActivity.class);
                intent.putExtra("key_pre_bag_no", prebuildBagBean.getBagNo());
                intent.putExtra("key_pre_bag_limit", prebuildBagBean.getLimitTypeCode());
                intent.putExtra("key_pre_bag_dest", prebuildBagBean.getDestCode());
                intent.putExtra("key_pre_bag_mark", prebuildBagBean.getBagNoMark());
                intent.putExtra("key_pre_bag_type", bagType);
                // The count is the size of the waybill list, or 0 when the list is null.
                intent.putExtra("key_pre_bag_waybill_count",
                        prebuildBagBean.getWaybillNoList() != null ?
                                prebuildBagBean.getWaybillNoList().size() : 0);
                startActivity(intent);
                // This screen is finished, so going back from the detail screen skips it.
                finish();
            } else {
                // The warning is chosen by whether the scanned code was a package number or a
                // waybill number.
                if (WayBillUtils.isPackageNo(queryCode)) {
                    ToastUtil.showToast(getString(R.string.prebuild_print_with_uncomplete_bag));
                } else {
                    ToastUtil.showToast(getString(R.string.prebuild_print_waybill_with_uncomplete_bag));
                }
            }
        }
    }
}
