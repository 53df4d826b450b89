/*
 * Shows the result after a seal or unseal step, choosing its hint and buttons by comparing the
 * title extra with the seal and unseal title strings. The view is built in onPrepareView with both
 * buttons hidden. onRequestData, which uses those views, then reads the extras and reveals the
 * buttons that fit. After sealing, the single button returns to the main screen; after unsealing,
 * the query response decides between an unload and a load button. Each navigation forwards the
 * task code and response and closes this screen.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.MorningDispatchQueryTaskByScanRes;
import com.sf.leafnet.handover.presenter.impl.MorningDispatchVehicleSealCompletePresenter;
import com.sf.leafnet.handover.presenter.intfc.MorningDispatchVehicleSealCompleteConstract;

public class MorningDispatchVehicleSealCompleteActivity extends BaseActivity<MorningDispatchVehicleSealCompleteConstract.View,
        MorningDispatchVehicleSealCompleteConstract.Presenter> implements MorningDispatchVehicleSealCompleteConstract.View, View
                .OnClickListener {

    private TextView mTextView;
    private Button tvComplete, tvContinueHandover;
    /**
     * Compared by value with string resources, so callers must pass exactly the resource text for
     * a branch to match.
     */
    private String mTitle;
    private String mLimit;
    private MorningDispatchQueryTaskByScanRes mRes;
    /**
     * Forwarded to the load or unload screen.
     */
    private String currentTaskCode;

    @Override
    public MorningDispatchVehicleSealCompleteConstract.Presenter createPresenter() {
        return new MorningDispatchVehicleSealCompletePresenter();
    }

    @Override
    protected void onPrepareView() {

        initView();
    }

    @Override
    protected void onRequestData() {

        Intent intent = getIntent();
        mLimit = intent.getStringExtra("morning_dispatch_limit");
        mTitle = intent.getStringExtra("morning_dispatch_title");
        mRes = (MorningDispatchQueryTaskByScanRes) intent.getSerializableExtra("morning_dispatch_query_respone");
        currentTaskCode = intent.getStringExtra("morning_dispatch_query_task_code");

        // Both branches call equals on the title, so the title extra is required; a title matching
        // neither leaves the hint unchanged and both buttons hidden.
        setBarTitle(mTitle);

        if (mTitle.equals(getString(R.string.vehicle_unseal_act_title))) {
            mTextView.setText(R.string.morning_dispatch_un_seal_complete_hint);
            showButtonByTaskResponse(mRes);
        } else if (mTitle.equals(getString(R.string.vehicle_seal_act_title))) {
            mTextView.setText(R.string.new_seal_seal_ok);
            showBackToMainPageButton();
        }
    }

    private void showBackToMainPageButton() {

        // Reuses the tv_complete button, which verifyComplete routes to the main screen for the
        // seal title.
        tvComplete.setText(R.string.handover_act_btn_achieve_text);
        tvComplete.setVisibility(View.VISIBLE);
        tvComplete.setBackgroundResource(R.drawable.btn_comm_selector);
        tvComplete.setTextColor(getResources().getColor(R.color.white));

    }

    private void showUnloadButton() {
        // Uses the second button, whose click opens the unload screen.
        tvContinueHandover.setText(R.string.morning_dispatch_trans_in_unload);
        tvContinueHandover.setVisibility(View.VISIBLE);
    }

    private void showLoadButton() {

        tvComplete.setText(R.string.morning_dispatch_trans_out_load);
        tvComplete.setVisibility(View.VISIBLE);
        tvComplete.setBackgroundResource(R.drawable.btn_comm_selector);
        tvComplete.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * For example, an unload list of 2 entries shows only the unload button whatever the limit,
     * and a null or empty list with limit "1" shows the load button. Limit "0" or null shows
     * nothing, and a null response shows no button and plays the error sound.
     */
    private void showButtonByTaskResponse(MorningDispatchQueryTaskByScanRes res) {
        //判断两个按钮应该显示哪个
        if (res != null) {
            //从MorningDispatchQueryTaskByScanRes中获取limit状态值，为1时可显示装车按钮
            String limit = res.getLimit();
            if (res.getUnloadList() != null) {
                //存在卸货操作情况下，显示卸车按钮，不显示装车按钮
                if (res.getUnloadList().size() > 0) {
                    showUnloadButton();
                } else {
                    // 没有卸货相关，limit为1时显示装车按钮
                    if ("1".equals(limit)) {
                        showLoadButton();
                    }
                }
            } else {
                // 没有卸货相关，limit为1时显示装车按钮
                if ("1".equals(limit)) {
                    showLoadButton();
                }
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,
                    true,
                    true);
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_morning_dispatch_complete;
    }

    private void initView() {

        this.mTextView = findViewById(R.id.textView_hint);

        this.tvComplete = findViewById(R.id.tv_complete);
        this.tvContinueHandover = findViewById(R.id.tv_continue_handover);
        tvComplete.setOnClickListener(this);
        tvContinueHandover.setOnClickListener(this);

        // Both start hidden; onRequestData shows at most one of them.
        tvContinueHandover.setVisibility(View.GONE);
        tvComplete.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        // The same tv_complete button means finish or load depending on the flow, so its click is
        // resolved in verifyComplete.
        if (view.getId() == R.id.tv_complete) {
            verifyComplete();
        } else if (view.getId() == R.id.tv_continue_handover) {
            gotoVehicleUnLoad();
        }

    }

    private void verifyComplete() {
        // For any title other than the seal title, this button can only have been shown as the
        // load button, so it opens loading.
        if (mTitle.equals(getString(R.string.vehicle_seal_act_title))) {
            gotoMainPage();
        } else {
            gotoVehicleLoad();
        }
    }

    private void gotoMainPage() {

        // Opens the main screen through an implicit intent with this action string, then closes
        // this screen.
        Intent intent = new Intent();
        intent.setAction("com.sf.leafnet.view.act.MainActivity");
        startActivity(intent);
        finish();
    }

    private void gotoVehicleLoad() {
        // The task code and query response are passed under the same keys the seal screens use.
        Intent intent = new Intent(this, MorningDispatchLoadActivity.class);
        intent.putExtra("morning_dispatch_query_task_code", currentTaskCode);
        intent.putExtra("morning_dispatch_query_respone", mRes);
        startActivity(intent);
        finish();
    }

    private void gotoVehicleUnLoad() {
        // Same extras as gotoVehicleLoad; finish() keeps this screen off the back stack.
        Intent intent = new Intent(this, MorningDispatchUnloadActivity.class);
        intent.putExtra("morning_dispatch_query_task_code", currentTaskCode);
        intent.putExtra("morning_dispatch_query_respone", mRes);
        startActivity(intent);
        finish();
    }
}
