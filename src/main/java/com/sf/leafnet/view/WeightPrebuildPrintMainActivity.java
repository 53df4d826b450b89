/*
 * Takes a scanned or typed number and looks up its prebuilt bag through the presenter. When the
 * bag is complete, it opens the print detail page with the bag's data. Keyboard entry and scanner
 * results both go through onHandleData. The presenter reports back through getPackageListResult,
 * which either shows an error, forwards to the detail page and closes itself, or warns that the
 * bag is not finished.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WeightPrebuildPrintMainPresenter;
import com.sf.leafnet.presenter.intfc.WeighetPrebuildPrintMainContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * 重量化-预建集包-打印主界面
 */
public class WeightPrebuildPrintMainActivity extends BaseScanActivity<WeighetPrebuildPrintMainContract.View, WeighetPrebuildPrintMainContract.Presenter>
                                       implements WeighetPrebuildPrintMainContract.View {
    private SFScannedEditText edtCInputUnit;

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.old_net_prebuild_print);
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String inputData) {
                // The typed value follows the same path as a scanned one.
                onHandleData(inputData);
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.act_weight_prebuild_print_main;
    }

    @Override
    public WeighetPrebuildPrintMainContract.Presenter createPresenter() {
        return new WeightPrebuildPrintMainPresenter();
    }

    @Override
    protected void discernFailure(int i) {

    }

    @Override
    protected void discernSuccess(String content) {
        onHandleData(content);
    }

    /**
     * 处理单号
     * 单号规则：
     * 1、只支持扫描单包/单票号
     */
    public void onHandleData(String content) {
        // 判断是否为重复扫描
        if (RepeatScanUtils.isRepeatScan(content)) {
            return;
        }
        // The number is parsed before its type is checked, but only the waybill branch uses the
        // parsed entity.
        WaybillEntity entity = WayBillUtils.parseWayBill(content);
        if (WayBillUtils.isPackageNo(content)) {
            showLoadingDialog();
            // 扫描的为包号则直接查包
            getPresenter().getPackageList(content, null);
        } else if (WayBillUtils.isWaybillNo(content)) {
            showLoadingDialog();
            // 扫描的为支持的单号查包
            getPresenter().getPackageList(null, entity.getWaybill());
        } else {
            ToastUtil.showToast(getString(R.string.old_net_activity_scan_legitimate_package_or_waybillno));
        }
    }

    @Override
    public void getPackageListResult(BaseException e, String content, String waybillNo, WeightPreBuildBagBean data) {
        // Every result first closes the loading dialog opened in onHandleData.
        hideLoadingDialog();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            // Shows the error code and message joined by a comma, for example "code, message".
            ToastUtil.showToast(e.getErrCode() + ", " + e.getErrMsg());
        } else if (data.getBagStatus() == 2){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            String bagType = data.getBuildBagType();        // 1-集包报文，5-批量建包
            // 1、集包报文(1)时baseRuleFlag != 1，不支持集包
            boolean unsupported = "1".equals(bagType) && !"1".equals(data.getBaseRuleFlag());
            // 2、批量建包(5)时，destCode存在且以H开头，不支持集包
            boolean unsupported1 = "5".equals(bagType) && (data.getDestCode() != null && data.getDestCode().startsWith(getString(R.string.old_net_prebuild_bag_H)));
            // A downgraded bag is sent with type "0". For example, type "1" with a baseRuleFlag of
            // "0" becomes "0". Type "5" whose destCode starts with the prefix string resource also
            // becomes "0".
            if (unsupported || unsupported1) {
                // 集包报文 & baseRuleFlag != 1 或 批量建包且destCode是H开头
                bagType = "0";
            }
            Intent intent = new Intent(mContext, WeightPrebuildPrintDetailActivity.class);
            intent.putExtra("key_pre_bag_no", data.getBagNo());
            intent.putExtra("key_pre_bag_limit", data.getLimitTypeCode());
            intent.putExtra("key_pre_bag_dest", data.getDestCode());
            intent.putExtra("key_pre_bag_mark", data.getBagNoMark());
            intent.putExtra("key_pre_bag_type", bagType);
            // A null waybill list counts as 0 waybills.
            intent.putExtra("key_pre_bag_waybill_count", data.getWaybillInfoList() != null ? data.getWaybillInfoList().size() : 0);
            startActivity(intent);
            // Closes this screen, so going back from the detail page does not return to the scan
            // screen.
            finish();
        } else { // 未建完包，打出提示信息
            // A non-empty content means the lookup was by package number, so the message names the
            // bag. Otherwise the message refers to the scanned waybill.
            if (!TextUtils.isEmpty(content)) {
                // 输入的为包号
                ToastUtil.showToast(getString(R.string.old_net_prebuild_print_with_uncomplete_bag));
            } else {
                // 输入的运单号
                ToastUtil.showToast(getString(R.string.old_net_prebuild_print_waybill_with_uncomplete_bag));
            }
        }
    }
}
