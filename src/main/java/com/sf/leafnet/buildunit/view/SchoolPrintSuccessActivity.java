/*
 * Shows the success page after a school shelf print, with the paste-waybill prompt and no title
 * bar. onPrepareView finds the views, onRequestData sets the prompt and click listeners, and
 * tapping the complete view opens SchoolShelfListActivity and closes this screen.
 */
package com.sf.leafnet.buildunit.view;

import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.buildunit.R;

/**
 * 学校货架打印成功页面
 */
public class SchoolPrintSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvComplete;
    private TextView mTvPlease;
    private TextView mTvSuccess;

    @Override
    protected void onPrepareView() {
        mTvPlease = findViewById(R.id.tvPlease);
        mTvSuccess = findViewById(R.id.tvSuccess);

        mTvComplete = findViewById(R.id.tv_complete);
        setTitleVisible(false);
    }

    @Override
    protected void onRequestData() {
        mTvPlease.setText(R.string.school_shelf_waybill_code_paste);
        mTvSuccess.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_prebuild_print_success;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_complete) {
            startActivity(SchoolShelfListActivity.class);
            finish();
        } else if (view.getId() == R.id.tvPlease) {
        }
    }
}
