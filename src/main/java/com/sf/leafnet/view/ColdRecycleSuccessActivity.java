/*
 * Lists the box numbers that were recycled successfully, reading them from the BOX_NO_LIST extra
 * into a ColdBoxNoAdapter, with back handling turned off through setBackKeyEnable(false). Pressing
 * the achieve button closes the screen.
 */
package com.sf.leafnet.view;

import android.view.View;
import android.widget.ListView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.adapter.ColdBoxNoAdapter;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.ExpressSpotCheckPresenter;
import com.sf.mvp.MvpIPresenter;

public class ColdRecycleSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    /**
     * This intent key is shared with ColdRecycleBoxActivity, which puts the successful numbers
     * under it.
     */
    public static final String BOX_NO_LIST = "box_no_list";
    private ColdBoxNoAdapter adapter;

    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.cold_recycling_success));
        setBackKeyEnable(false);
        listView = findViewById(R.id.lvError);
        findViewById(R.id.btnAchieve).setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {

        // The numbers are appended to the adapter's own list and then announced with
        // notifyDataSetChanged. Without the extra the list stays empty.
        adapter = new ColdBoxNoAdapter(this);
        listView.setAdapter(adapter);
        if (getIntent().hasExtra(BOX_NO_LIST)) {
            adapter.getBoxNos().addAll(getIntent().getStringArrayListExtra(BOX_NO_LIST));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_cold_recycle_success;
    }

    @Override
    public MvpIPresenter createPresenter() {
        return new ExpressSpotCheckPresenter();
    }

    /**
     * Every click finishes the screen; the achieve button is the only view registered here.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
