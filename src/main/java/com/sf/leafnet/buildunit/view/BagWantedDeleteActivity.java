/*
 * Runs a screen where the user confirms, by scan or keyboard, each waybill on a bag's wanted list,
 * which is read from BagWantedCache. Each recognised unscanned waybill is sent with the bag number
 * to the presenter's intercept query. refreshAdapter flags a confirmed waybill with scan tag "1",
 * counts it and moves it to the end of the list. The slide-to-unlock control returns RESULT_OK
 * once every waybill is confirmed. showProgress and hideProgress block and reopen input through
 * couldScan while a request is running.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.BagWantedDeleteAdapter;
import com.sf.leafnet.buildunit.bean.WaybillToBagWantedBean;
import com.sf.leafnet.buildunit.constants.BagWantedCache;
import com.sf.leafnet.buildunit.presenter.impl.BagWantedDeletePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BagWantedDeleteContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class BagWantedDeleteActivity extends BaseScanActivity<BagWantedDeleteContract.View, BagWantedDeleteContract.Presenter>
        implements BagWantedDeleteContract.View {
    private SFScannedEditText sfScanInput; // 扫描框
    private TextView tvProcessTip; // 提示说明
    private TextView tvBagNo; // 袋号
    private ListView lvWaybillList; // 运单列表
    private TextView tvCount; // 统计信息
    private SlideToUnlockView unlockView; // 滑动解锁
    private BagWantedDeleteAdapter mDeleteAdapter; // 运单列表
    private TwoButtonDialog mCommonDialog; // 提示框

    private List<WaybillToBagWantedBean> mWantedBeanList = new ArrayList<>(); // 运单列表
    private String mBagNo; // 袋号
    /**
     * Set false by showProgress and true by hideProgress, so scans and typed input are dropped
     * while a query is loading.
     */
    private boolean couldScan = true; // 是否可扫描
    /**
     * Compared with the list size to enable the slider and to decide whether leaving needs a
     * confirmation dialog.
     */
    private int mDeleteCount = 0; // 已扫描的运单数量

    @Override
    protected int onContentView() {
        return R.layout.activity_waybill_bag_wanted;
    }

    @Override
    public BagWantedDeleteContract.Presenter createPresenter() {
        return new BagWantedDeletePresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        sfScanInput = findViewById(R.id.sfScanInput);
        sfScanInput.setEditHint(getString(R.string.sub_main_waybill_build_unit_input));
        sfScanInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText view, String s) {
                onHandleInputResult(s);
            }
        });

        tvProcessTip = findViewById(R.id.tvProcessTip);
        tvProcessTip.setText(getString(R.string.activity_bag_wanted_delete_tip));

        tvBagNo = findViewById(R.id.tvBagNo);
        // The bag number is sent with every waybill to the intercept query.
        mBagNo = getIntent().getStringExtra("bagNo");
        tvBagNo.setText(mBagNo);

        lvWaybillList = findViewById(R.id.lvWaybillList);
        mDeleteAdapter = new BagWantedDeleteAdapter(this);
        lvWaybillList.setAdapter(mDeleteAdapter);

        tvCount = (TextView) findViewById(R.id.tvCount);
        tvCount.setVisibility(android.view.View.GONE);

        unlockView = findViewById(R.id.unlockView);
        unlockView.setVisibility(android.view.View.VISIBLE);
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                // The slider is enabled only when every waybill is confirmed (see updateUi), so
                // unlocking finishes with RESULT_OK.
                backActivity();
            }
        });

        // 设置有效性校验场景值
        HeaderSupplementUtils.setInterceptScene("10401");
    }

    @Override
    protected void onResume() {
        // Repeated on each resume so the scene value applies again whenever this screen returns to
        // the foreground.
        super.onResume();
        // 设置有效性校验场景值
        HeaderSupplementUtils.setInterceptScene("10401");
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // An empty cached list closes the screen straight away without setting a result; otherwise
        // the title is formatted with the waybill total.
        mWantedBeanList = BagWantedCache.getBagWantedBeanList();
        if (mWantedBeanList.isEmpty()) {
            finish();
        } else {
            setBarTitle(String.format(getString(R.string.activity_bag_wanted_delete_title),
                    mWantedBeanList.size()));
            updateUi();
        }
    }

    @Override
    protected void discernSuccess(String scanContent) {
        // Only camera scans pass the repeat-scan filter; keyboard input goes straight to
        // onHandleInputResult.
        if (RepeatScanUtils.isRepeatScan(scanContent)) {
            return;
        }

        onHandleInputResult(scanContent);
    }

    @Override
    protected void discernFailure(int showCode) {
    }

    /**
     * 处理手动输入运单号、扫描运单号
     */
    private void onHandleInputResult(String inputCode) {
        // Any open dialog is dismissed first, even when input is then ignored because a request is
        // in progress.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        if (!couldScan) {
            return;
        }
        // The raw input is parsed to extract the waybill number, and then the number's format is
        // checked before any list lookup.
        String waybill = WayBillUtils.parseWayBill(inputCode).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybill)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.school_shelf_invalid_waybill_toast));
            return;
        }

        // Status 1 (already confirmed) only plays the repeat sound. Status 2 starts the intercept
        // query. Status 0 (not on the list) gives an error sound and a toast.
        int waybillStatus = getWaybillStatus(waybill);
        if (1 == waybillStatus) {
            MediaPlayHelper.playRepeatVoice();
        } else if (2 == waybillStatus) {
            // 查询拦截信息
            getPresenter().queryInterceptInfo(mBagNo, waybill);
        } else {
            // 运单不存在
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.activity_bag_wanted_delete_no));
        }
    }

    /**
     * 0-运单不存在 1-已扫描 2-未扫描
     */
    private int getWaybillStatus(String waybill) {
        // Linear search, so the first entry with a matching express number decides the status.
        // Scan tag "1" marks an entry as already confirmed.
        for (WaybillToBagWantedBean wantedBean : mWantedBeanList) {
            if (waybill.equals(wantedBean.getExpressNo())) {
                if (TextUtils.equals(wantedBean.getScanTag(), "1")) {
                    return 1;
                }
                return 2;
            }
        }
        return 0;
    }

    @Override
    protected void setBackListener() {
        // For example, 3 of 5 confirmed shows the confirmation dialog, while 5 of 5 leaves
        // directly with RESULT_OK.
        if (mDeleteCount != mWantedBeanList.size()) {
            showBackDialog();
        } else {
            backActivity();
        }
    }

    private void showBackDialog() {
        // Returning here keeps a second dialog from being stacked over one that is already
        // visible.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            return;
        }
        mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {

            @Override
            public void onClick(int i, Dialog dialog) {
                // Only button index 1 leaves the screen; any other index does nothing here.
                if (i == 1) {
                    backActivity();
                }
            }
        }, getString(R.string.activity_bag_wanted_delete_back_tip));
    }

    private void backActivity() {
        // The result carries no extras; the caller gets only RESULT_OK.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void refreshAdapter(String waybillNo) {
        WaybillToBagWantedBean wantedBean = null;
        // Only the first entry whose number matches is flagged and counted. With no match, the
        // count and order stay the same, but the UI is still refreshed.
        for (WaybillToBagWantedBean bean : mWantedBeanList) {
            if (TextUtils.equals(waybillNo, bean.getExpressNo())) {
                mDeleteCount = mDeleteCount + 1;
                bean.setScanTag("1");
                wantedBean = bean;
                break;
            }
        }
        // 已扫描的运单移到列表末尾
        if (wantedBean != null) {
            // Removing and re-adding moves the entry to the end. For example, [A, B, C] with B
            // confirmed becomes [A, C, B], so unconfirmed waybills stay at the top.
            mWantedBeanList.remove(wantedBean);
            mWantedBeanList.add(wantedBean);
        }
        updateUi();
    }

    private void updateUi() {
        // The slider text shows the confirmed count against the total, for example 2 of 5. The
        // slider is enabled only when both numbers are equal.
        mDeleteAdapter.replaceList(mWantedBeanList);
        unlockView.setSlidText(String.format(getString(R.string.activity_bag_wanted_delete_tips),
                mDeleteCount, mWantedBeanList.size()));
        unlockView.setSlidEnable(mDeleteCount == mWantedBeanList.size());
    }

    @Override
    public void showProgress(String msg) {
        showLoadingDialog();
        // Blocking input here stops a second waybill from starting another query before this one
        // ends.
        couldScan = false;
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
        couldScan = true;
    }
}
