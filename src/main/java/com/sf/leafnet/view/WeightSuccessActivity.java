/*
 * Simple result screen that sets its bar title from the "key_weighing_title" extra and closes
 * itself on any click passed to onClick; onRequestData loads nothing.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.view.View;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.ExpressSpotCheckPresenter;
import com.sf.mvp.MvpIPresenter;

public class WeightSuccessActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onPrepareView() {
        Intent startIntent = getIntent();
        setBarTitle(startIntent.getStringExtra("key_weighing_title"));
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_weighting_success;
    }

    @Override
    public MvpIPresenter createPresenter() {
        // Provides an ExpressSpotCheckPresenter, although this page makes no calls to it.
        return new ExpressSpotCheckPresenter();
    }

    @Override
    protected void onRequestData() {

    }
}
