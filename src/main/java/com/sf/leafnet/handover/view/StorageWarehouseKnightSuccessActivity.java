/*
 * Shows a fixed success screen with two buttons after a handover. The continue button opens
 * HandoverScanActivity and the complete button returns to the main activity. Either click then
 * closes this screen.
 */
package com.sf.leafnet.handover.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.impl.XGJStorageWarehouseSuccessPresenter;
import com.sf.leafnet.handover.presenter.intfc.XGJStorageWarehouseSuccessContract;

public class StorageWarehouseKnightSuccessActivity extends BaseActivity<XGJStorageWarehouseSuccessContract.View, XGJStorageWarehouseSuccessContract.Presenter> implements XGJStorageWarehouseSuccessContract.View, View.OnClickListener {

    @Override
    protected int onGetContentView() {
        return R.layout.activity_common_success;
    }

    /**
     * 初始化view
     */
    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.received_at_origin_location));
        // The bar's left button is hidden, so the two buttons are the screen's way out.
        setLeftVisibility(View.GONE);

        Button btnHandOverContinue = findViewById(R.id.btnHandoverContinue);
        btnHandOverContinue.setText(getString(R.string.express_enter_storage_act_continue_handover));
        Button btnHandOverComplete = findViewById(R.id.btnHandoverComplete);
        TextView tvSuccess = findViewById(R.id.tvSuccess);
        tvSuccess.setText(getString(R.string.express_enter_storage_act_handover_success));

        btnHandOverContinue.setOnClickListener(this);
        btnHandOverComplete.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnHandoverContinue) {
            startActivity(HandoverScanActivity.class);
        } else if (v.getId() == R.id.btnHandoverComplete) {
            Jump2MainUtils.back2MainActivity(this);
        }
        // Runs for every click, so this screen is closed whichever button was pressed.
        finish();
    }

    @Override
    public XGJStorageWarehouseSuccessContract.Presenter createPresenter() {
        return new XGJStorageWarehouseSuccessPresenter();
    }
}
