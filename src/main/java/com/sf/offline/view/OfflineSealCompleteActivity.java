/*
 * Final screen after a seal operation: the left title control is hidden, and the single button
 * opens the activity registered for a fixed action string, then closes this screen.
 */
package com.sf.offline.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sf.basebiz.base.BaseActivity;
import com.sf.offline.R;

public class OfflineSealCompleteActivity extends BaseActivity implements View.OnClickListener {

    private Button btnSealAchieve;

    @Override
    protected int onGetContentView() {
        return R.layout.act_offline_seal_complete;
    }

    @Override
    protected void onPrepareView() {
        setLeftVisibility(View.GONE);
        btnSealAchieve = findViewById(R.id.btnSealAchieve);
        btnSealAchieve.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        setBarTitle(getString(R.string.offline_seal_complete));
    }

    @Override
    public void onClick(View v) {
        // Only the seal button registers this listener, so any click here starts the action and
        // finishes this screen.
        Intent intentVideo = new Intent("com.sf.leafnet.view.act.CrashOperationActivity");
        startActivity(intentVideo);
        finish();
    }
}
