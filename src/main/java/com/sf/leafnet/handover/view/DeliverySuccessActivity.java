/*
 * Shows a handover success screen with two buttons. The deliverySuccessSource extra, read in
 * onPrepareView and again on click, sets the blue button's label and target. The white button
 * returns to the main activity, and every click finishes this screen.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.impl.DeliverySuccessPresenter;
import com.sf.leafnet.handover.presenter.intfc.DeliverySuccessConstract;
import com.sf.leafnet.handover.util.HVHandoverUtils;

/**
 * 交接 -> 处理成功
 */
public class DeliverySuccessActivity extends BaseActivity<DeliverySuccessConstract.View,
        DeliverySuccessConstract.Presenter> implements DeliverySuccessConstract.View, View.OnClickListener {


    private Button btnGoHome;
    private Button btnWantSeal;
    private TextView mTvDescribe;

    @Override
    protected int onGetContentView() {
        return R.layout.act_common_vehicle_success;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.express_enter_storage_act_handover_success);
        setLeftVisibility(View.GONE);
        btnWantSeal = (Button) findViewById(R.id.btn_common_blue);
        // 来源
        int source = getIntent().getIntExtra("deliverySuccessSource", -1);
        if (source == 1) {
            btnWantSeal.setText(getResources().getString(R.string.delivery_continue));
        } else {
            btnWantSeal.setText(getResources().getString(R.string.express_enter_storage_act_continue_handover));
        }
        btnGoHome = (Button) findViewById(R.id.btn_common_white);
        mTvDescribe = (TextView) findViewById(R.id.tv_common_success);
        mTvDescribe.setText(getResources().getString(R.string.express_enter_storage_act_handover_success));
        btnWantSeal.setOnClickListener(this);
        btnGoHome.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_common_blue) {//继续交接
            int source = getIntent().getIntExtra("deliverySuccessSource", -1);
            // Source 1 returns to HandoverScanActivity and passes handoverScanSource 1 on to it.
            if (source == 1) {
                Intent intent = new Intent(this, HandoverScanActivity.class);
                intent.putExtra("handoverScanSource", 1);
                startActivity(intent);
            } else {
                // Other sources choose the scan screen by handover type: either high-value type
                // opens HighValueHandoverScanActivity, and any other type opens
                // HandoverScanActivity.
                if ("hv_in_storage".equals(HVHandoverUtils.getHandoverType()) || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_in_storage_spec")) {
                    startActivity(HighValueHandoverScanActivity.class);
                } else {
                    startActivity(HandoverScanActivity.class);
                }
            }
        } else if (v.getId() == R.id.btn_common_white) {
            Jump2MainUtils.back2MainActivity(this);
        }
        // Runs after any click, so this screen never stays under the one it opens.
        finish();
    }

    @Override
    public DeliverySuccessConstract.Presenter createPresenter() {
        return new DeliverySuccessPresenter();
    }
}
