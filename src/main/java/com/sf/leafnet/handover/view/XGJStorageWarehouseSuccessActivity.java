/*
 * Shows the success screen after an XGJ storage handover. It reuses the common vehicle success
 * layout and sets its title, hint and button text at runtime. The blue button goes back to
 * HandoverScanActivity for another handover, and the white button returns to the main screen.
 * Every click on either button finishes this screen.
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

public class XGJStorageWarehouseSuccessActivity extends BaseActivity<XGJStorageWarehouseSuccessContract.View, XGJStorageWarehouseSuccessContract.Presenter> implements XGJStorageWarehouseSuccessContract.View, View.OnClickListener {
    @Override
    protected int onGetContentView() {
        return R.layout.act_common_vehicle_success;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.handover_xgj_title);
        setLeftVisibility(View.GONE);

        Button btnContinue = findViewById(R.id.btn_common_blue);
        // Relabels the shared layout's blue button as the continue-handover action.
        btnContinue.setText(getString(R.string.express_enter_storage_act_continue_handover));
        Button btnFinishHandover = findViewById(R.id.btn_common_white);

        TextView tvSuccessHint = findViewById(R.id.tv_common_success);
        tvSuccessHint.setText(getString(R.string.express_enter_storage_act_handover_success));

        btnContinue.setOnClickListener(this);
        btnFinishHandover.setOnClickListener(this);
    }

    @Override
    public XGJStorageWarehouseSuccessContract.Presenter createPresenter() {
        return new XGJStorageWarehouseSuccessPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_common_blue) {
            startActivity(HandoverScanActivity.class);
        } else if (v.getId() == R.id.btn_common_white) {
            Jump2MainUtils.back2MainActivity(this);
        }
        // Runs after whichever branch matched, so this screen closes after either navigation.
        finish();
    }
}
