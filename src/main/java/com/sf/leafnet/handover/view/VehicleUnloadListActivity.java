/*
 * Shows a read-only list of scanned items handed over by the launching screen. onPrepareView binds
 * a HandoverBaseAdapter to an empty list, and onRequestData later replaces it with the parcelable
 * list from the "scan_list" intent extra.
 */
package com.sf.leafnet.handover.view;

import android.widget.ListView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.HandoverBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.impl.VehicleUnloadListPresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleUnloadListConstract;

import java.util.ArrayList;
import java.util.List;

public class VehicleUnloadListActivity extends BaseActivity<VehicleUnloadListConstract.View, VehicleUnloadListConstract.Presenter> implements VehicleUnloadListConstract.View {

    private ListView lvUnloadList;
    private List<BaseListBean> mBaseList;
    private HandoverBaseAdapter baseAdapter;
    @Override
    protected int onGetContentView() {
        return R.layout.act_vehicle_unload_list;
    }

    @Override
    protected void onPrepareView() {
        initView();
        setBarTitle(R.string.vehicle_unload_list_act_title);
    }

    private void initView() {
        lvUnloadList = findViewById(R.id.lvUnloadList);
        mBaseList = new ArrayList<>();
        baseAdapter = new HandoverBaseAdapter(mContext,mBaseList);
        lvUnloadList.setAdapter(baseAdapter);
    }

    @Override
    protected void onRequestData() {
        // getParcelableArrayListExtra returns null when the extra is absent, and that value is
        // passed to replaceList as is.
        List<BaseListBean> mBaseList = getIntent().getParcelableArrayListExtra("scan_list");
        baseAdapter.replaceList(mBaseList);
    }

    @Override
    public VehicleUnloadListConstract.Presenter createPresenter() {
        return new VehicleUnloadListPresenter();
    }
}
