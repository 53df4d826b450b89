/*
 * Shows a fixed success screen after a cold naked-bag vehicle load. onPrepareView hides the left
 * bar button, fills the title, message and single white button from string resources, and routes
 * the button's click to onClick, which is how the screen is left.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.oldnet.R;

public class ColdNakeBagVehicleSuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnWhite;
    private TextView mTvSuccess;

    @Override
    protected int onGetContentView() {
        return R.layout.act_cold_nake_bag_vehicle_success;
    }

    @Override
    protected void onPrepareView() {
        setLeftVisibility(View.GONE);
        mBtnWhite = findViewById(R.id.btn_common_white);
        mTvSuccess = findViewById(R.id.tv_common_success);

        setBarTitle(R.string.vehicle_cold_nake_load_titile);
        mTvSuccess.setText(R.string.vehicle_load_act_success);
        mBtnWhite.setText(R.string.weighting_goto_main);
        mBtnWhite.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for back without calling super consumes the key, so back does not close
        // this screen. Every other key returns false, also without passing through the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the white button starts the main screen, which is located by its intent action
        // string rather than a class. Any click finishes this screen afterwards.
        if (view.getId() == R.id.btn_common_white) {
            Intent i = new Intent();
            i.setAction("com.sf.leafnet.view.act.MainActivity");
            startActivity(i);
        }
        finish();
    }
}
