/*
 * Lets the user enter a maximum grid count for pre-built box sorting, checks it against a
 * server-supplied range, and opens the grid list screen with that count. onRequestData asks the
 * presenter for the minimum and maximum, and onQueryWaybillThreshold stores them. onClick then
 * validates the typed value against them before calling startSortAct. On each resume, if the local
 * temp bag still holds waybills, a two-button dialog is built that either clears the bag or
 * continues sorting with the count limit saved in it. Both paths end in startSortAct, which sends
 * the limit under key_pre_sort_waybill_up_limit and finishes this screen.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.PrebuildWaybillThresholdRespBean;
import com.sf.leafnet.buildunit.presenter.impl.PrebuildSortSettingPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildSortSettingContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;

/**
 * Description: 预建箱功能分单-配置分单方案界面
 **/
public class PrebuildSortSettingActivity extends BaseActivity<PrebuildSortSettingContract.View, PrebuildSortSettingContract.Presenter>
        implements PrebuildSortSettingContract.View, View.OnClickListener {

    private static final String TAG = "PrebuildSortSettingActivity";
    /**
     * Input for the maximum grid count; startSortAct prefers its text over mCountLimit whenever it
     * is non-empty.
     */
    private EditText edtCountLimit;
    /**
     * 最大格口量最小值
     */
    private int minCount;

    /**
     * 最大格口量最大值
     */
    private int maxCount;

    /**
     * 暂存袋中格口量
     */
    private int mCountLimit;

    /**
     * Kept in a field so that a later onResume can dismiss the previous prompt before it builds a
     * new one.
     */
    private TwoButtonDialog mTempBagTipDlg;


    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.prebuild_sort_waybills_title);
        this.edtCountLimit = (EditText) findViewById(R.id.edtCountLimit);
        ((TextView) findViewById(R.id.tvPreBack)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvPreNext)).setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        showLoadingDialog();
        // The answer arrives in onQueryWaybillThreshold, which hides this loading dialog on both
        // success and error.
        getPresenter().queryWaybillThreshold();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_prebuild_sort_setting;
    }

    @Override
    public PrebuildSortSettingContract.Presenter createPresenter() {
        return new PrebuildSortSettingPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing the earlier prompt keeps repeated resumes from stacking temp-bag dialogs.
        if (mTempBagTipDlg != null && mTempBagTipDlg.isShowing()) {
            mTempBagTipDlg.dismiss();
        }
        // 若暂存袋中存在运单数据
        if (PrebuildUnitUtils.getWaybillCountInTempBag() > 0) {
            // 询问用户是否继续上次空袋分拣
            mTempBagTipDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {

                @Override
                public void onClick(int buttonId, Dialog dialog) {
                    // Button 0 clears the stored temp-bag data and stays on this screen; any other
                    // button restores the limit saved with the bag and goes straight to the grid
                    // list.
                    if (buttonId == 0) {
                        // 清空暂存袋
                        PrebuildUnitUtils.clearTempBagDb();
                    } else {
                        // 进入暂存袋分拣界面
                        mCountLimit = PrebuildUnitUtils.getCountLimitInTempBag();
                        // The input field is usually empty at this point, so startSortAct falls
                        // back to the mCountLimit just read from the temp bag.
                        startSortAct();
                    }
                }
            }, getString(R.string.prebuild_sort_temp_bags_tips));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPreBack) {
            finish();
        } else if (v.getId() == R.id.tvPreNext) {
            if (TextUtils.isEmpty(edtCountLimit.getText().toString())) {
                ToastUtil.showToast(R.string.prebuild_sort_grid_count_empty);
                return;
            }
            int edtVal = Integer.parseInt(edtCountLimit.getText().toString());
            // A zero bound means the thresholds were never loaded, because the query failed or has
            // not returned, so any value is accepted. Otherwise the range is inclusive: with
            // 10..50, both 10 and 50 pass, while 51 shows the limit toast filled with 10 and 50.
            if (minCount == 0 || maxCount == 0 || (edtVal >= minCount && edtVal <= maxCount)) {
                startSortAct();
            } else {
                ToastUtil.showToast(String.format(getString(R.string.prebuild_sort_grid_count_limit), minCount, maxCount));
            }
        }
    }

    /**
     * Typed text takes priority over mCountLimit. For example, an empty field with a saved limit
     * of 30 sends 30.
     */
    private void startSortAct(){
        Intent intent = new Intent(this, PrebuildSortGridListActivity.class);
        if (!TextUtils.isEmpty(this.edtCountLimit.getText())) {
            intent.putExtra("key_pre_sort_waybill_up_limit", Integer.parseInt(this.edtCountLimit.getText().toString()));
        } else {
            intent.putExtra("key_pre_sort_waybill_up_limit", mCountLimit);
        }
        this.edtCountLimit.setText("");
        startActivity(intent);
        finish();
    }

    @Override
    public void onQueryWaybillThreshold(PrebuildWaybillThresholdRespBean prebuildWaybillThresholdRespBean, BaseException exception) {
        hideLoadingDialog();
        // On error the bounds keep their earlier values, which are 0 on the first load, and that
        // turns off the range check in onClick.
        if (null != exception) {
            ToastUtil.showToast(exception.getErrCode() + ": " + exception.getErrMsg());
            return;
        }
        // Both bounds come back as strings and are parsed into the fields that onClick compares
        // against.
        this.minCount = Integer.parseInt(prebuildWaybillThresholdRespBean.getMinCount());
        this.maxCount = Integer.parseInt(prebuildWaybillThresholdRespBean.getMaxCount());
    }
}
