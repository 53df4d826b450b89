/*
 * Runs a scan screen that has an input box above a tab bar and a ViewPager. The pager holds one
 * list page, built from the time-type fragment. Barcodes from the scanner (discernSuccess) and
 * text from the custom keyboard callback both go to onHandleData. That method drops repeat scans
 * and refuses input while a request is running. It sends valid waybill numbers to that fragment's
 * queryWaybill. Once the tabs are bound to the pager, autoFitTabWidth reads the tab bar's internal
 * strip by reflection to give each tab an equal share of the width.
 */
package com.sf.leafnet.kanban.view;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.adapter.RetentionPagerAdapter;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Scan-driven host screen for the retention list pages.
 */
public class RetentionDetailActivity extends BaseScanActivity {

    private TabLayout mTabTitle;
    private SFScannedEditText edtCInputUnit;
    private ViewPager mVpRetention;
    private RetentionPagerAdapter mAdapter;
    private RetentionDetailFrag mFragRetentionTime, mFragRetentionType;
    private List<RetentionDetailFrag> mFrags;

    @Override
    protected int onContentView() {
        return R.layout.act_retention_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTitle(R.string.retention_detail);
        mTabTitle = findViewById(R.id.tab_bar);
        edtCInputUnit = findViewById(R.id.et_scan_input);
        mVpRetention = findViewById(R.id.vp_retention);

        // Strings reported by the custom keyboard take the same path as hardware scans, so both
        // get the repeat and busy checks.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String inputStr) {
                RetentionDetailActivity.this.onHandleData(inputStr);
            }
        });
        edtCInputUnit.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        // setRawInputType changes only the requested keyboard type, so the soft keyboard is asked
        // for password-style input while typed text stays visible.
        edtCInputUnit.getEditText().setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mFrags = new ArrayList<>();
        mFragRetentionTime = RetentionDetailFrag.newInstance(RetentionDetailFrag.TYPE_TIME);
        mFragRetentionType = RetentionDetailFrag.newInstance(RetentionDetailFrag.TYPE_TYPE);
        mFrags.add(mFragRetentionTime);
        mAdapter = new RetentionPagerAdapter(this, getSupportFragmentManager(), mFrags);
        mVpRetention.setAdapter(mAdapter);
        // The limit equals the page count, so every page stays alive and keeps its loaded list
        // when the user swipes away and back.
        mVpRetention.setOffscreenPageLimit(mFrags.size());
        // The tabs are created from the adapter's pages here, so the tab views exist only after
        // this call.
        mTabTitle.setupWithViewPager(mVpRetention);

        // This must follow setupWithViewPager; before it the strip has no tab children to resize.
        autoFitTabWidth();
    }

    /**
     * Checks are ordered so a repeated scan is dropped silently, before any error toast or sound
     * for a busy screen.
     */
    private void onHandleData(String inputStr) {
        if (RepeatScanUtils.isRepeatScan(inputStr)) {
            return;
        }
        // While a request is running, the new input is discarded, not queued; the user gets a
        // toast and an error beep and vibration.
        if (isRequesting()) {
            Log.i("BuildUnitTag", TAG + " # onHandleData isRequesting() inputStr:" + inputStr);
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // The parsed entity is used only when the raw input passes the waybill-number check below.
        WaybillEntity waybill = WayBillUtils.parseWayBill(inputStr);

        if (WayBillUtils.isWaybillNo(inputStr)) {
            // Only the time-based fragment receives waybill queries.
            mFragRetentionTime.queryWaybill(waybill.getWaybill());
        } else {
            ToastUtil.showToast(getString(R.string.invalid_waybill_toast));
        }
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void discernFailure(int errorType) {

    }

    @Override
    protected void discernSuccess(String barcode) {
        onHandleData(barcode);
    }

    /**
     * 自动适应tab布局宽度
     */
    private void autoFitTabWidth() {
        // Reflection reads the private "mTabStrip" field of the TabLayout class to reach the
        // LinearLayout holding the tab views.
        Class<?> tabClass = mTabTitle.getClass();
        Field tabStrip;
        try {
            tabStrip = tabClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout linearlayout = (LinearLayout) tabStrip.get(mTabTitle);

            for (int i = 0; i < linearlayout.getChildCount(); i++) {
                View tabView = linearlayout.getChildAt(i);
                tabView.setPadding(0, 0, 0, 0);

                // Width 0 with weight 1 splits the strip evenly among tabs. For example, one tab
                // in a 360dp strip is 360 - 30 - 30 = 300dp wide after the margins below.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                layoutParams.leftMargin = DensityUtil.dp2px(this, 30);
                layoutParams.rightMargin = DensityUtil.dp2px(this, 30);
                tabView.setLayoutParams(layoutParams);

                // Each tab is redrawn so the new padding and params show without waiting for
                // another layout change.
                tabView.invalidate();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If the field is absent or inaccessible, this is logged and the tabs keep their
            // default layout.
            Log.e(TAG, "autoFitTabWidth() catch: " + e);
        }
    }
}
