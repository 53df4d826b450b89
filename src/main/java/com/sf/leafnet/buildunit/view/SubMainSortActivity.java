/*
 * Records waybills for sub/main sorting under one reason code, which comes from the launching
 * intent. Scanner input goes through a repeat-scan filter in discernSuccess, while keyboard input
 * goes straight to onHandleData. onHandleData parses the waybill and rejects numbers already in
 * the list or not valid, then sets the requesting flag and hands the number to the presenter. The
 * presenter answers through uploadWaybillResult, which clears the flag and, on success, puts the
 * waybill at the head of the list and refreshes the view. Only one upload runs at a time, because
 * onHandleData returns early while a request is pending.
 */
package com.sf.leafnet.buildunit.view;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.SubMainSortAdapter;
import com.sf.leafnet.buildunit.presenter.impl.SubMainSortPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainSortContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 子母件分拨
 */
public class SubMainSortActivity extends
        BaseScanActivity<SubMainSortContract.View, SubMainSortContract.Presenter> implements SubMainSortContract.View {
    private LinearLayout llBottom;
    private TextView tvCount;
    private SubMainSortAdapter mSortAdapter;
    private ListView lvWaybill;
    private String mReasonCode;
    private RelativeLayout rlEmpty;
    /**
     * Waybills uploaded successfully on this screen, newest first; the same list serves as the
     * duplicate check and as the adapter's data.
     */
    private final List<String> waybillList = new ArrayList<>();

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setRightVisibility(View.GONE);
        // The reason code is shown after the bottom title text and sent with every upload.
        mReasonCode = getIntent().getStringExtra("sub_main_reason");
        setHandoverTitle(getString(R.string.sub_main_sort_in_sort), getString(R.string.sub_main_sort_title_bottom)
                + mReasonCode, UiUtils.getColor(R.color.Color_P));

        SFScannedEditText edtInputText = findViewById(R.id.edtScanText);
        edtInputText.setEditHint(getString(R.string.build_aoi_scan_waybill));
        // Keyboard entry skips the RepeatScanUtils check that scanner input gets in
        // discernSuccess.
        edtInputText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String scanCode) {
                onHandleData(scanCode);
            }
        });
        rlEmpty = findViewById(R.id.rlEmpty);
        llBottom = findViewById(R.id.llBottom);
        tvCount = findViewById(R.id.tvCount);
        lvWaybill = findViewById(R.id.lvWaybill);
        mSortAdapter = new SubMainSortAdapter(this);
        lvWaybill.setAdapter(mSortAdapter);
    }

    @Override
    protected int onContentView() {
        return R.layout.act_sub_man_sort;
    }

    @Override
    protected void discernSuccess(String scanCode) {
        // Repeated scanner reads of the same code are dropped here, before any parsing or request.
        if (RepeatScanUtils.isRepeatScan(scanCode)) {
            return;
        }
        onHandleData(scanCode);
    }

    @Override
    protected void discernFailure(int i) {

    }

    private void onHandleData(String scanCode) {
        // A scan that arrives while an upload is still pending is ignored, not queued.
        if (isRequesting()) {
            return;
        }

        String waybill = WayBillUtils.parseWayBill(scanCode).getWaybill();
        // The duplicate check uses the parsed waybill, so two different scan codes that parse to
        // the same number count as a repeat.
        if (waybillList.contains(waybill)) {
            MediaPlayHelper.playRepeatVoice();
            return;
        }

        if (WayBillUtils.isWaybillNo(waybill)) {
            showLoadingDialog("");
            // The flag is set before the call so a second scan that comes before the result is
            // stopped by the guard above.
            setRequesting(true);
            getPresenter().uploadWaybill(waybill, mReasonCode);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.school_shelf_invalid_waybill_toast));
        }
    }

    @Override
    public void uploadWaybillResult(String waybill, BaseException error) {
        // The flag and the dialog are cleared on both paths; a failed waybill is not added, so it
        // can be scanned again.
        setRequesting(false);
        hideLoadingDialog();
        if (error != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            return;
        }
        // Inserting at index 0 keeps the newest waybill at the top of the list.
        waybillList.add(0, waybill);

        updateUI();
    }

    private void updateUI() {
        mSortAdapter.replaceList(waybillList);
        // The switch from the empty state runs only on the first success, because llBottom is no
        // longer GONE after it.
        if (llBottom.getVisibility() == View.GONE) {
            rlEmpty.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.VISIBLE);
            findViewById(R.id.tvButton).setVisibility(View.GONE);
            lvWaybill.setVisibility(View.VISIBLE);
        }

        // The count is put into a resource pattern and parsed as HTML so that markup in the
        // resource is rendered.
        String count = String.format(getString(R.string.sub_main_sort_in_count), waybillList.size());
        tvCount.setText(Html.fromHtml(count));
    }

    @Override
    public SubMainSortContract.Presenter createPresenter() {
        return new SubMainSortPresenter();
    }

}
