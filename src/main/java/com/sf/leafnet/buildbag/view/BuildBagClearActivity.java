/*
 * A screen for clearing bags, built on BaseActivity with a BuildBagClearPresenter. It supplies the
 * layout, the title and the progress handling. It requests no data when it opens, and the progress
 * methods only toggle the base requesting flag and the loading dialog.
 */
package com.sf.leafnet.buildbag.view;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.presenter.impl.BuildBagClearPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagClearContract;

public class BuildBagClearActivity extends BaseActivity<BuildBagClearContract.View, BuildBagClearContract.Presenter> implements BuildBagClearContract.View {


    @Override
    protected int onGetContentView() {
        // Shares its layout with the main bag-building screen rather than having one of its own.
        return R.layout.activity_build_bag;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.build_bag_hm_clear);
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public void showProgress() {
        // The requesting flag is set together with the dialog so the base class can tell that a
        // call is in flight.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }


    @Override
    public BuildBagClearContract.Presenter createPresenter() {
        return new BuildBagClearPresenter();
    }
}
