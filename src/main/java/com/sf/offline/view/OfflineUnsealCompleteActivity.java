/*
 * Final screen of offline unsealing, with no back arrow. It offers two exits: return to the main
 * operation screen through an implicit action intent, or open offline unloading with the logo
 * code. Either choice finishes this screen.
 */
package com.sf.offline.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sf.basebiz.base.BaseActivity;
import com.sf.offline.R;

public class OfflineUnsealCompleteActivity extends BaseActivity implements View.OnClickListener {
    private Button btnBackToMain,btnUnload;
    private String vehicleNo;

    @Override
    protected int onGetContentView() {
        return R.layout.act_offline_unseal_complete;
    }

    @Override
    protected void onPrepareView() {
        // The left bar button is hidden, so one of the two buttons is the way out.
        setLeftVisibility(View.GONE);
        btnBackToMain = findViewById(R.id.tv_complete);
        btnUnload = findViewById(R.id.tv_unload);
        btnBackToMain.setOnClickListener(this);
        btnUnload.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        setBarTitle(getString(R.string.offline_unseal_title));
        // The logo code is kept only to pass it on to the unload screen.
        vehicleNo = getIntent().getStringExtra("key_logo_code");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_complete) {//返回到主页面
            startActivity(new Intent("com.sf.leafnet.view.act.CrashOperationActivity"));
        } else if (v.getId() == R.id.tv_unload) {//去卸车
            Intent intent = new Intent(this, UnloadVehicleOfflineActivity.class);
            intent.putExtra("key_logo_code", vehicleNo);
            startActivity(intent);
        }
        // Runs for both buttons, so this screen never stays under the next one.
        finish();
    }
}
