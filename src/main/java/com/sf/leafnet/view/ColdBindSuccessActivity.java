/*
 * Shows the result of a cold-chain bind: the box number plus either a waybill number or a car
 * number, depending on which intent extra arrived. onRequestData fills the views found in
 * onPrepareView and records the mode in currentTAG. The goto button reopens the binding screen for
 * that mode, and both buttons close this screen.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.ExpressSpotCheckPresenter;
import com.sf.mvp.MvpIPresenter;
import com.tencent.mars.xlog.Log;

public class ColdBindSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBoxNo;
    private TextView tvInputNo;
    private TextView tvInputTitle;

    private final int TAG_BIND_BOX_WAYBILL = 1;
    private final int TAG_BIND_BOX_CAR = 2;
    /**
     * currentTAG stays 0 when neither extra is present, and then onClick sets no target class.
     */
    private int currentTAG;


    @Override
    protected void onPrepareView() {
        tvBoxNo = findViewById(R.id.tv_box_no);
        tvInputNo = findViewById(R.id.tv_input_value);
        tvInputTitle = findViewById(R.id.tv_input_title);

        View btnAchieve = findViewById(R.id.btnAchieve);
        View btnGoto = findViewById(R.id.btnGoto);
        btnAchieve.setOnClickListener(this);
        btnGoto.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        setTextValue("old_net_cold_box_no_key", tvBoxNo);
        // The waybill extra is checked first, so it wins if a caller supplies both keys.
        if (getIntent().hasExtra("old_net_cold_waybill_no_key")) {
            currentTAG = TAG_BIND_BOX_WAYBILL;
            setTextValue("old_net_cold_waybill_no_key", tvInputNo);
            // The input row's title is switched to match whichever number is shown.
            tvInputTitle.setText(R.string.old_net_waybillNo);
        } else if (getIntent().hasExtra("old_net_cold_car_no_key")) {
            currentTAG = TAG_BIND_BOX_CAR;
            setTextValue("old_net_cold_car_no_key", tvInputNo);
            tvInputTitle.setText(R.string.encapsulation_car_label);
        } else {
            Log.e("OldNetLog", "tag error!");
        }
    }

    private void setTextValue(String key, TextView textView) {
        String value = getIntent().getStringExtra(key);

        // A missing or empty extra leaves the view with its layout text instead of blanking it.
        if (!TextUtils.isEmpty(value))
            textView.setText(value);
    }


    @Override
    protected int onGetContentView() {
        return R.layout.act_cold_bind_success;
    }

    @Override
    public MvpIPresenter createPresenter() {
        return new ExpressSpotCheckPresenter();
    }

    @Override
    public void onClick(View v) {
        // Only btnGoto starts a new screen.
        if (v.getId() == R.id.btnGoto) {
            Intent intent = new Intent();

            if (currentTAG == TAG_BIND_BOX_CAR) {
                intent.setClass(this, ColdBindBoxAndCarActivity.class);
            } else if (currentTAG == TAG_BIND_BOX_WAYBILL) {
                intent.setClass(this, ColdBindBoxAndWaybillActivity.class);
            }

            startActivity(intent);
        }
        // finish runs for both buttons, so the success screen never stays on the back stack.
        finish();
    }
}
