/*
 * Lists the scan entries that ChangeVehicleActivity passes under "scan_list". onPrepareView binds
 * a ListView to an adapter that starts empty, and onRequestData replaces the adapter's list with
 * the intent's entries, so it depends on mAdapter already existing.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.widget.ListView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.HandoverBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.impl.ChangeVehicleListPresenter;
import com.sf.leafnet.handover.presenter.intfc.ChangeVehicleListConstract;

import java.util.ArrayList;

/**
 * <p>
 * 换车界面的详情显示
 */
public class ChangeVehicleListActivity extends BaseActivity<ChangeVehicleListConstract.View,
        ChangeVehicleListConstract.Presenter> {

    private ListView mLvChangeVehicle;

    private HandoverBaseAdapter mAdapter;

    @Override
    public ChangeVehicleListConstract.Presenter createPresenter() {
        return new ChangeVehicleListPresenter();
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.change_vehicle_list_act_title);
        mLvChangeVehicle = findViewById(R.id.lv_express_list);
        mAdapter = new HandoverBaseAdapter(this, new ArrayList<>());
        mLvChangeVehicle.setAdapter(mAdapter);
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        // Read with the same key the caller writes. The caller opens this screen only when the
        // list is non-empty.
        ArrayList<BaseListBean> arrayList = intent.getParcelableArrayListExtra("scan_list");
        mAdapter.replaceList(arrayList);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_change_vehicle_list;
    }
}
