/*
 * Lists destination batches taken from BuildUnitUtils.getBatchCodeList and returns the tapped one
 * to the caller. The result is RESULT_OK with the batch's dest dept code under "key_select_dest",
 * and the activity then finishes.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.CustomInfo;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.DestCodeAdapter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildAddWaybillContract;
import com.sf.leafnet.buildunit.util.BuildUnitUtils;

import java.util.List;

/**
 * 选择目的网点批次
 */
public class SelectDestBagCodeActivity
        extends BaseActivity<BuildAddWaybillContract.View, BuildAddWaybillContract.Presenter>
        implements AdapterView.OnItemClickListener {

    private static final String TAG = "SelectDestBagCodeActivity";
    private List<CustomInfo> batchInfoList;
    private DestCodeAdapter destCodeAdapter;

    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.select_dest_batch_code));
        ListView lv = findViewById(R.id.lvDestList);
        lv.setAdapter(destCodeAdapter = new DestCodeAdapter(this));
        lv.setOnItemClickListener(this);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_select_dest;
    }

    @Override
    protected void onRequestData() {
        // A null or empty list leaves the adapter empty, so no row can be tapped and onItemClick
        // never indexes into it.
        batchInfoList = BuildUnitUtils.getBatchCodeList();
        if (null != batchInfoList && !batchInfoList.isEmpty()) {
            destCodeAdapter.replaceList(batchInfoList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes batchInfoList, the same list given to the adapter, so row positions
        // line up with entries.
        CustomInfo batch = batchInfoList.get(position);
        Intent intent = new Intent();
        intent.putExtra("key_select_dest", batch.getDestDeptCode());
        setResult(RESULT_OK, intent);
        finish();
    }
}
