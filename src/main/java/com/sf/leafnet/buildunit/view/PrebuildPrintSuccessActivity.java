/*
 * Result screen with a title and a fixed layout. Its click handler closes the screen when the back
 * view is clicked.
 */
package com.sf.leafnet.buildunit.view;

import android.view.View;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.buildunit.R;

public class PrebuildPrintSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.prebuild_bag_dest_info);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_prebuild_print_success;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public void onClick(View v) {
        // Only tvPreBack is handled; clicks on other views do nothing.
        if (v.getId() == R.id.tvPreBack) {
            finish();
        }
    }
}
