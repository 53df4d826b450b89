/*
 * Shows a success page whose continue button opens OriginalForwardThirdActivity and closes this
 * one.
 */
package com.sf.leafnet.view.act;

import android.content.Intent;
import android.view.View;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.R;

public class OriginalForwardSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int onGetContentView() {
        return R.layout.activity_original_forward_success;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.title_origin_forward_third);

        findViewById(R.id.btn_continue).setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public void onClick(View v) {
        // Finishing here keeps this screen off the back stack, so back from the next screen does
        // not return to it.
        startActivity(new Intent(this, OriginalForwardThirdActivity.class));
        finish();
    }
}
