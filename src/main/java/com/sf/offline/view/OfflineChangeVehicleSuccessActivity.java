/*
 * Completion screen shown after a vehicle change is saved. It reuses a shared success layout with
 * its own tip and second-button text and hides the bar's left control. The first button opens a
 * screen by implicit action string, the second opens a fresh OfflineChangeVehicleActivity.
 */
package com.sf.offline.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.offline.R;

public class OfflineChangeVehicleSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTip;
    private Button btnBackToMain, btnUnload;

    @Override
    protected int onGetContentView() {
        return R.layout.act_offline_unseal_complete;
    }

    @Override
    protected void onPrepareView() {
        setLeftVisibility(View.GONE);
        tvTip = findViewById(R.id.tv_common_success);
        tvTip.setText(R.string.offline_change_vehicle_success);

        btnBackToMain = findViewById(R.id.tv_complete);

        btnUnload = findViewById(R.id.tv_unload);
        btnUnload.setText(R.string.offline_change_vehicle_continue);

        btnBackToMain.setOnClickListener(this);
        btnUnload.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        setBarTitle(getString(R.string.offline_change_vehicle));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_complete) {
            // 返回首页
            Intent intent = new Intent("com.sf.leafnet.view.act.CrashOperationActivity");
            startActivity(intent);
        } else if (view.getId() == R.id.tv_unload) {
            // 继续下一单
            Intent intent = new Intent(this, OfflineChangeVehicleActivity.class);
            startActivity(intent);
        }
        // Runs for either button, so this screen never stays on the back stack after a choice.
        finish();
    }
}
