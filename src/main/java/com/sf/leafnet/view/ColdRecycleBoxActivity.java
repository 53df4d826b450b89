/*
 * Gathers cold box numbers for empty-box recycling and submits them in one batch. Numbers enter
 * from the scanner through discernSuccess, from the input layout through textChanged, and from the
 * "old_net_cold_box_no_key" extra at startup. All but the extra pass the cold-box check in
 * addBoxNo before going into ColdBoxNoAdapter. updateUI then switches between the empty view and
 * the list with its slide control. Sliding to unlock sends the adapter's box list to the
 * presenter, and the outcome returns through onBindSuccess or onBindFail.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.ValidationRuleUtils;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.NewEditCommonLayout;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.leafnet.adapter.ColdBoxNoAdapter;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.ColdRecyclingBoxPresent;
import com.sf.leafnet.presenter.intfc.ColdTransportContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;

public class ColdRecycleBoxActivity
        extends BaseScanActivity<ColdTransportContract.ColdTransportationView, ColdTransportContract.IColdRecyclingBoxP>
        implements ColdTransportContract.ColdTransportationView,
        NewEditCommonLayout.TextChangeListener, SlideToUnlockView.CallBack {

    private ListView mListView;
    private View mEmptyView;
    private ColdBoxNoAdapter mAdapter;
    private View mListContainer;
    private SlideToUnlockView mSlideToUnlockView;
    private NewEditCommonLayout mEditCommon;


    @Override
    protected int onContentView() {
        return R.layout.act_cold_recycle_box;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.cold_recycle_box);
        mListView = findViewById(R.id.list);
        mListContainer = findViewById(R.id.listContainer);
        // The screen starts in the empty state with the slide control hidden and disabled.
        // updateUI is where the list and slider become visible, once the adapter holds at least
        // one number.
        mListContainer.setVisibility(View.GONE);
        mEmptyView = findViewById(R.id.rlEmptyContainer);
        mEmptyView.setVisibility(View.VISIBLE);
        mAdapter = new ColdBoxNoAdapter(this);
        mListView.setAdapter(mAdapter);

        mSlideToUnlockView = findViewById(R.id.unlockView);
        mSlideToUnlockView.setSlidEnable(false);
        mSlideToUnlockView.setVisibility(View.GONE);
        mSlideToUnlockView.setCallBack(this);

        mEditCommon = findViewById(R.id.editInput);
        mEditCommon.setTextChangeListener(this);
    }

    @Override
    protected void discernSuccess(String result) {
        // Repeats judged by RepeatScanUtils are dropped before validation. Text arriving through
        // textChanged skips this filter.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        addBoxNo(result);
    }

    @Override
    protected void discernFailure(int type) {

    }

    @Override
    protected void onRequestData() {
        super.onRequestData();

        // The number handed over by the entry screen is added without the cold-box validation that
        // scanned numbers go through.
        String boxNo = getIntent().getStringExtra("old_net_cold_box_no_key");
        if (!TextUtils.isEmpty(boxNo)) {
            mAdapter.addBoxNo(boxNo);
            updateUI();
        }
    }

    private void addBoxNo(String result) {
        // A number passing either cold-box rule plays the success sound, is added, and updateUI
        // refreshes the count. A failing number plays the error sound and shows a toast, leaving
        // the list untouched.
        if (ValidationRuleUtils.isColdMaterialsNO(result)
                || WayBillUtils.vertifyColdBind(result)) {
            //扫码成功声音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mAdapter.addBoxNo(result);
            updateUI();
        } else {
            //扫码失败声音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.cold_transport_err_tips);
        }
    }

    /**
     * The slide text embeds the current count; for example, three numbers format
     * R.string.cold_slid_commit with "3". With zero numbers everything reverts to the empty state
     * and sliding is disabled, so an empty list cannot be submitted.
     */
    public void updateUI() {
        if (mAdapter.getCount() != 0) {
            mEmptyView.setVisibility(View.GONE);
            mListContainer.setVisibility(View.VISIBLE);
            mSlideToUnlockView.setVisibility(View.VISIBLE);
            mSlideToUnlockView.setSlidText(String.format(getString(R.string.cold_slid_commit), "" + mAdapter.getCount()));
            mSlideToUnlockView.setSlidEnable(true);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mListContainer.setVisibility(View.GONE);
            mSlideToUnlockView.setVisibility(View.GONE);
            mSlideToUnlockView.setSlidEnable(false);
        }
    }

    @Override
    public ColdTransportContract.IColdRecyclingBoxP createPresenter() {
        return new ColdRecyclingBoxPresent();
    }

    @Override
    public void onBindSuccess() {
        // The work is posted to the UI thread, so the presenter may call this from another thread.
        // The slider is reset, a success toast is shown and the screen closes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSlideToUnlockView.resetView();
                ToastUtil.showToast(R.string.cold_recycling_success);
                finish();
            }
        });
    }

    /**
     * Only a non-empty list opens ColdRecycleSuccessActivity, with the numbers under BOX_NO_LIST,
     * and closes this screen. A null or empty list does nothing at all.
     */
    public void onBindComplete(ArrayList<String> successNos) {
        if (successNos != null && successNos.size() != 0) {
            Intent intent = new Intent(this, ColdRecycleSuccessActivity.class);
            intent.putStringArrayListExtra(ColdRecycleSuccessActivity.BOX_NO_LIST, successNos);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onBindFail(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is skipped when the activity is already finishing, so a late failure does
                // not touch a closing screen. Otherwise the slider returns to its start so the
                // user can retry.
                if (!isFinishing()) {
                    mSlideToUnlockView.resetView();
                    hideLoadingDialog();
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    /**
     * Each reported text is validated exactly like a scan, but without the repeat-scan filter.
     */
    @Override
    public void textChanged(String text) {
        addBoxNo(text);
    }

    @Override
    public void onUnlocked() {
        showLoadingDialog();
        getPresenter().recycleBox(mAdapter.getBoxNos());
    }
}
