/*
 * Takes one waybill or package number at a time, from a barcode scan, from the on-screen keyboard
 * or from an intent extra on open, checks it, and asks the presenter to hand it over. All three
 * inputs meet in uploadWaybillNo, which sets mWaybill and shows a loading title before sending the
 * request. The presenter answers through onBindSuccess or onBindFail, and both run their work on
 * the UI thread. Success appends mWaybill to the list and updates the count. Either callback
 * clears mWaybill so the next number can go out.
 */
package com.sf.leafnet.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.adapter.WaybillHandoverAdapter;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.ColdWaybillHandoverPresenter;
import com.sf.leafnet.presenter.intfc.ColdTransportContract;
import com.sf.scan.view.BaseScanActivity;

public class ColdWaybillHandoverActivity extends BaseScanActivity<ColdTransportContract.ColdTransportationView, ColdTransportContract.IColdWaybillHandoverP> implements ColdTransportContract.ColdTransportationView {
    private ListView mWaybillList;
    private WaybillHandoverAdapter mWaybillHandoverAdapter;
    private TextView mWaybillTipTextView;

    /**
     * Number of the request in flight. While it is non-null, uploadWaybillNo drops every new
     * input, and only the two bind callbacks set it back to null.
     */
    private String mWaybill;
    private SFScannedEditText editCommonLayout;

    @Override
    protected int onContentView() {
        return R.layout.act_cold_recycle_box;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.cold_waybill_handover);
        mWaybillList = (ListView) findViewById(R.id.list);
        mWaybillTipTextView = (TextView) findViewById(R.id.tip_text_view);
        // The count tip stays hidden until the first successful handover makes updateList show it.
        mWaybillTipTextView.setVisibility(View.INVISIBLE);
        findViewById(R.id.rlEmptyContainer).setVisibility(View.GONE);
        findViewById(R.id.unlockView).setVisibility(View.GONE);
        // The layout's plain input row is hidden, and this screen reads from sfeditInput instead.
        findViewById(R.id.editInput).setVisibility(View.GONE);
        mWaybillHandoverAdapter = new WaybillHandoverAdapter(this);
        mWaybillList.setAdapter(mWaybillHandoverAdapter);
        editCommonLayout = (SFScannedEditText) findViewById(R.id.sfeditInput);
        editCommonLayout.setVisibility(View.VISIBLE);
        editCommonLayout.setEditHint(getString(R.string.old_net_act_edit_text_hint_other));
        // Typed entry goes through the same checks and request path as a scan.
        editCommonLayout.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText edit, String text) {
                uploadWaybillNo(text);
            }
        });
    }

    @Override
    protected void discernSuccess(String barString) {
        // A repeat flagged here is dropped with no sound or toast, unlike a number already in the
        // list.
        if(RepeatScanUtils.isRepeatScan(barString)) {
            return;
        }
        uploadWaybillNo(barString);
    }

    @Override
    protected void discernFailure(int resultCode) {
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // A non-empty extra is uploaded once, as if it had been scanned.
        String waybillNo = getIntent().getStringExtra("old_net_cold_box_no_key");
        if (!TextUtils.isEmpty(waybillNo)) {
            uploadWaybillNo(waybillNo);
        }
    }

    private void uploadWaybillNo(String text) {
        if (mWaybill != null) {
            return;
        }
        // All later checks and the request use the parsed number, not the raw input.
        text = WayBillUtils.parseWayBill(text).getWaybill();
        // The list check comes first, so a number already handed over gets the 'exists' message
        // rather than a format error.
        if (mWaybillHandoverAdapter.isRepeatScan(text)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.cold_waybill_handover_exist);
            return;
        }
        // Either a waybill number or a package number is accepted. A failure plays the error beep
        // and vibrates.
        if (!WayBillUtils.isWaybillNo(text) && !WayBillUtils.isPackageNo(text)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.old_net_waybill_pkg_error_tips);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        // updateList adds whatever mWaybill holds when success arrives, so it must be set before
        // the request goes out. Uploads arriving while it is pending are ignored.
        mWaybill = text;
        showLoadingTitle("", getString(R.string.cold_waybill_handover));
        getPresenter().waybillHandover(mWaybill);
    }

    public void updateList() {
        mWaybillHandoverAdapter.addWaybill(mWaybill);
        // The count is taken after the add, so the third successful handover shows 3.
        String tip = String.format(getString(R.string.cold_waybill_handover_count), mWaybillHandoverAdapter.getCount());
        if (mWaybillTipTextView.getVisibility() != View.VISIBLE) {
            mWaybillTipTextView.setVisibility(View.VISIBLE);
        }
        mWaybillTipTextView.setText(tip);
    }

    @Override
    public ColdTransportContract.IColdWaybillHandoverP createPresenter() {
        return new ColdWaybillHandoverPresenter();
    }

    @Override
    public void onBindSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingTitle();
                ToastUtil.showToast(R.string.cold_waybill_handover_success);
                editCommonLayout.setEditText("");
                // This must run before the next line clears mWaybill.
                updateList();
                mWaybill = null;
            }
        });
    }

    @Override
    public void onBindFail(final String code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mWaybill is cleared before the finishing check, so the upload lock is released
                // even when the screen is closing; only the loading title and the toast are
                // skipped then.
                mWaybill = null;
                if (!isFinishing()) {
                    cancelLoadingTitle();
                    ToastUtil.showToast(code);
                }
            }
        });
    }
}
