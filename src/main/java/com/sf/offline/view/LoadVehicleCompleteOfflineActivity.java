/*
 * Shows the success screen after an offline vehicle load and offers two exits. One returns to the
 * offline main screen, which is opened by an action-string intent. The other opens seal scanning
 * for the same vehicle logo. The logo comes from the launching intent, and the screen finishes
 * after either button is tapped.
 */
package com.sf.offline.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.offline.R;

/**
 * 离线装车 - 装车完成
 *
 */
public class LoadVehicleCompleteOfflineActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvLoadSuccess;
    private Button btnBackToMain;
    private Button btnUnload;
    /**
     * Read from "key_logo_code" in onRequestData and forwarded unchanged to the seal scan screen.
     */
    private String mVehicleLogo;

    @Override
    protected int onGetContentView() {
        return R.layout.act_offline_unseal_complete;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.offline_load_vehicle));
        // Hides the left bar control, so the screen is left through one of the two buttons.
        setLeftVisibility(View.GONE);

        tvLoadSuccess = (TextView) findViewById(R.id.tv_common_success);
        tvLoadSuccess.setText(R.string.offline_vehicle_load_success);

        btnBackToMain = ((Button) findViewById(R.id.tv_complete));
        btnUnload = ((Button) findViewById(R.id.tv_unload));
        btnUnload.setText(R.string.offline_vehicle_load_to_seal);

        btnBackToMain.setOnClickListener(this);
        btnUnload.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        mVehicleLogo = intent.getStringExtra("key_logo_code");
    }

    @Override
    public void onClick(View v) {
        // The main screen is opened by action string, not by class. startActivity throws
        // ActivityNotFoundException if no activity handles that action.
        if (v.getId() == R.id.tv_complete) {
            /**
             * 返回离线主界面
             */
            Intent intent = new Intent("com.sf.leafnet.view.act.CrashOperationActivity");
            startActivity(intent);
        } else if (v.getId() == R.id.tv_unload) {
            // 跳转到用户扫描封签号的界面
            Intent intent = new Intent(this, OfflineSealScanLogoActivity.class);
            intent.putExtra("key_logo_code", mVehicleLogo);
            startActivity(intent);
        }
        // Runs after any click handled here, so this screen is closed whichever button is tapped.
        finish();
    }
}
