/*
 * Shown after a successful box check, offering two exits. Continue opens a fresh CheckBoxActivity
 * and closes this screen; complete just closes it.
 */
package com.sf.leafnet.view;

import android.view.View;
import android.widget.Button;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.oldnet.R;

public class CheckBoxCompleteActivity extends BaseActivity {


    private Button mBtContinueEntering;
    private Button mBtTvPrintComplete;


    @Override
    protected void onPrepareView() {

        mBtContinueEntering = findViewById(R.id.bt_continue_entering);
        mBtTvPrintComplete = findViewById(R.id.bt_complete);
        // The back arrow is hidden, leaving the two buttons as the way out.
        setLeftVisibility(View.GONE);
        setBarTitle(R.string.box_check);
    }

    @Override
    protected void onRequestData() {

        //继续录入
        mBtContinueEntering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CheckBoxActivity.class);
                finish();
            }
        });
        mBtTvPrintComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_check_box_complete;
    }

}
