/*
 * Shows the print manager layout under its own title, with a PrintBtManagerPresenter and nothing
 * requested on load.
 */
package com.sf.leafnet.electroniclock.view;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.electroniclock.presenter.PrintBtManagerPresenter;
import com.sf.mvp.MvpIPresenter;

public class PrintBtManagerActivity extends BaseActivity {
    @Override
    protected void onPrepareView() {
        setTitle(R.string.btlocker_print_activity_title);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_print_manager;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public MvpIPresenter createPresenter() {
        return new PrintBtManagerPresenter();
    }
}
