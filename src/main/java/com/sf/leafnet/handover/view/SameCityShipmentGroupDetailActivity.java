/*
 * Looks up the intra-city delivery group for one waybill. The first query uses the waybill passed
 * in the intent extra "waybillNo", and each later scan or keyboard entry starts a new query
 * through the presenter. The isRequesting flag is set before every query and cleared in the result
 * callback, so input that arrives while a query is pending is dropped. The callback updates the
 * screen on the UI thread and shows the waybill number together with either the group id or the
 * failure reason.
 */
package com.sf.leafnet.handover.view;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.QueryIntraCityShipmentGroupBean;
import com.sf.leafnet.handover.presenter.impl.SameCityShipmentGroupDetailPresenter;
import com.sf.leafnet.handover.presenter.intfc.SameCityShipmentGroupDetailContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * @className: SameCityShipmentGroupDetailActivity
 * @packageName: com.sf.leafnet.handover.view
 * @description: 同城配查询分组
 */
public class SameCityShipmentGroupDetailActivity extends BaseScanActivity<SameCityShipmentGroupDetailContract.View, SameCityShipmentGroupDetailContract.Presenter> implements SameCityShipmentGroupDetailContract.View {

    private SFScannedEditText scannedEditText;
    private TextView mtvGroupWaybill; //同城配运单号
    private TextView mtvResult; //同城配分组信息
    /**
     * True from the moment a query is sent until onLoadGroupByWaybillResult runs; processInputData
     * ignores input while it is set, so at most one query is pending at a time.
     */
    private boolean isRequesting = false;
    /**
     * Holds the waybill of the latest query; the result callback reads it for the waybill label,
     * so it must be assigned before loadGroupByWaybill is called.
     */
    private String waybillNo; //运单号

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.same_city_group_search);
        scannedEditText = (SFScannedEditText) findViewById(R.id.edit_input_waybill);
        mtvGroupWaybill = (TextView) findViewById(R.id.tv_group_waybill);
        mtvResult = (TextView) findViewById(R.id.tv_group_info);
        // Enter on the custom keyboard sends the typed text down the same path as a scan.
        scannedEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String s) {
                processInputData(s);
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_intracity_group_detail;
    }

    @Override
    protected void onRequestData() {
        // The first query uses the extra as given, without the waybill format check that
        // processInputData applies to later input.
        waybillNo = getIntent().getStringExtra("waybillNo");
        isRequesting = true;
        showLoadingDialog();
        getPresenter().loadGroupByWaybill(waybillNo);
    }

    @Override
    protected void discernSuccess(String result) {
        processInputData(result);
    }

    @Override
    public void onLoadGroupByWaybillResult(BaseException baseException, final QueryIntraCityShipmentGroupBean queryIntraCityShipmentGroupBean) {
        final BaseException ex = baseException;
        // UI work is posted to the main thread; ex and the bean are final so the Runnable can
        // capture them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared first on every outcome, errors included, so new input is accepted again.
                isRequesting = false;
                hideLoadingDialog();
                if (ex == null) {
                    mtvGroupWaybill.setText(StringUtil.splitNumber(waybillNo));
                    // A null bean with no exception means no record: the result area is cleared
                    // and a toast is shown, with no beep.
                    if (queryIntraCityShipmentGroupBean == null) {
                        mtvResult.setText("");
                        ToastUtil.showToast(getString(R.string.same_city_group_no_result));
                    } else {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                        // A bean with an empty group id still plays the success beep but shows its
                        // failure reason instead of a group.
                        if (TextUtils.isEmpty(queryIntraCityShipmentGroupBean.getGroupId())) {
                            mtvResult.setText(queryIntraCityShipmentGroupBean.getFailReason());
                        } else {
                            mtvResult.setText(queryIntraCityShipmentGroupBean.getGroupId());
                        }
                    }
                } else {
                    ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
                }
            }
        });
    }

    /**
     * Recognition failures are ignored, with no sound or message.
     */
    @Override
    protected void discernFailure(int i) {
    }

    @Override
    public SameCityShipmentGroupDetailContract.Presenter createPresenter() {
        return new SameCityShipmentGroupDetailPresenter();
    }

    /**
     * 处理键盘回车事件和一扫的扫描数据
     *
     * @param result
     */
    private void processInputData(String result) {
        // Input that RepeatScanUtils flags as a repeat, or that arrives while a query is pending,
        // returns here with no sound or toast.
        if (RepeatScanUtils.isRepeatScan(result) || isRequesting) {
            return;
        }
        // The field is overwritten before validation; this is harmless because no query is pending
        // at this point, so no callback will read a rejected value.
        waybillNo = WayBillUtils.parseWayBill(result).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.f_box_pls_input_correct_waybill));
            return;
        }
        // Same order as in onRequestData: set the flag, show the dialog, then query.
        isRequesting = true;
        showLoadingDialog();
        getPresenter().loadGroupByWaybill(waybillNo);
    }

}
