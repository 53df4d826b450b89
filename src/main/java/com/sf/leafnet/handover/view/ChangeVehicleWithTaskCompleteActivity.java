/*
 * Shows the end of a task vehicle change with two buttons and its left bar control hidden. Either
 * button finishes this screen: Finish then opens HandoverScanActivity, while Continue opens
 * ChangeVehicleWithTaskOrgTagActivity.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.handover.R;

/**
 * <p>
 * 带任务换车完成
 */
public class ChangeVehicleWithTaskCompleteActivity extends BaseActivity implements View.OnClickListener {

    private Button btnContinue;
    private Button btnFinish;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.change_vehicle_act_title);
        btnFinish = findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(this);
        btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);
        setLeftVisibility(View.GONE);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_change_vehicle_with_task_complete;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public void onClick(View view) {
        // finish() only schedules closing, so the startActivity calls below still run. Any other
        // view's click closes the screen without opening anything.
        finish();
        if (view.getId() == R.id.btnFinish) {
            startActivity(new Intent(this, HandoverScanActivity.class));
        } else if (view.getId() == R.id.btnContinue) {
            startActivity(new Intent(this, ChangeVehicleWithTaskOrgTagActivity.class));
        }
    }
}
