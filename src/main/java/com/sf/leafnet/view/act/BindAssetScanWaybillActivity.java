/*
 * First step of asset-code binding: takes a waybill number from the scanner or keyboard, checks it
 * locally, asks the presenter for its route and, on a valid reply, opens
 * BindAssetCodeScanActivity. onHandleData sets the requesting flag and shows loading before the
 * query. getWaybillRouteResult clears both and decides whether to move on. The Intent carries the
 * waybill and, for son-mother waybills, a main waybill number.
 */
package com.sf.leafnet.view.act;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.R;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.presenter.impl.BindAssetScanWaybillPresenter;
import com.sf.leafnet.presenter.intfc.BindAssetScanWaybillContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * @Description: 绑定资产编码第一步-扫运单页面
 */
public class BindAssetScanWaybillActivity extends BaseScanActivity<BindAssetScanWaybillContract.View,
        BindAssetScanWaybillContract.Presenter> implements BindAssetScanWaybillContract.View {

    private SFScannedEditText sfEditText;

    @Override
    protected int onContentView() {
        return R.layout.act_bind_asset_scan_waybill;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.asset_code_title);
        sfEditText = findViewById(R.id.sfEditText);
        sfEditText.setKeyListener((editText, value) -> onHandleData(value));
    }

    @Override
    protected void discernSuccess(String barCode) {
        if (RepeatScanUtils.isRepeatScan(barCode)){
            return;
        }
        onHandleData(barCode);
    }

    @Override
    protected void discernFailure(int i) {
        //没处理
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the input each time the page becomes visible, including on return from the second
        // step, so the previous waybill is not left in the field.
        sfEditText.getEditText().setText("");
    }

    private void onHandleData(String scanCode) {
        if (isRequesting()) {
            return;
        }
        HeaderSupplementUtils.setInterceptScene("12600");
        // Unlike the second step, the code is parsed here without upper-casing.
        String waybill = WayBillUtils.parseWayBill(scanCode).getWaybill();
        if (WayBillUtils.isWaybillNo(waybill)) {
            // While the flag is set, further scans and key entries are ignored until the route
            // result arrives.
            setRequesting(true);
            //发起运单路由查询
            showLoadingDialog();
            getPresenter().getWaybillRoute(waybill);
        } else {
            ToastUtil.showToast(R.string.invalid_waybill_toast);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    @Override
    public void getWaybillRouteResult(RlsWaybillBean rlsWaybillBean, BaseException e) {
        this.setRequesting(false);
        hideLoadingDialog();
        if (e != null) {
            ToastUtil.showToast(e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else {
            // A reply counts as valid only if it is non-null, successful and has a number bean;
            // anything else is treated as an invalid waybill.
            if ((rlsWaybillBean == null) || !rlsWaybillBean.isSuccess() || rlsWaybillBean.getNumberBean() == null) {
                ToastUtil.showToast(R.string.invalid_waybill_toast);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                Intent intent = new Intent(BindAssetScanWaybillActivity.this, BindAssetCodeScanActivity.class);
                WaybillEntity numberBean = rlsWaybillBean.getNumberBean();
                intent.putExtra("key_bind_asset_waybill", numberBean.getWaybill());
                String mainWaybillNo = null;
                // For a son-mother waybill the main number comes from WayBillUtils, falling back
                // to the waybill itself when that is empty. For other waybills it stays null and
                // no main extra is sent, so the second step keeps mainWaybill null.
                if (numberBean.isSonMother()) {
                    mainWaybillNo = WayBillUtils.getMainWaybillNo(numberBean);
                    if (TextUtils.isEmpty(mainWaybillNo)) {
                        //如果子母件传的是母件，路由返回没有母件单号，传自己
                        mainWaybillNo = numberBean.getWaybill();
                    }
                }
                if (StringUtil.isNotBlank(mainWaybillNo)) {
                    intent.putExtra("key_bind_asset_main", mainWaybillNo);
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public BindAssetScanWaybillContract.Presenter createPresenter() {
        return new BindAssetScanWaybillPresenter();
    }
}
