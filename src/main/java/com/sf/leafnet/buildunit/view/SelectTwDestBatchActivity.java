/*
 * A batch selection screen with two tabs. The full batch list is fetched once and then filtered
 * per tab: type 1 for the cross-border tab, which is the default, and type 2 for the international
 * tab. Tapping a row returns RESULT_OK with the batch's custom batch under "key_select_dest" and
 * its dest dept code under "key_select_dest_code", then finishes.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.CustomInfo;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.DestBatchTwAdapter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildAddWaybillContract;
import com.sf.leafnet.buildunit.util.BuildUnitUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 选择台湾目的网点批次
 */
public class SelectTwDestBatchActivity
        extends BaseActivity<BuildAddWaybillContract.View, BuildAddWaybillContract.Presenter>
        implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "SelectTwDestBatchActivity";
    private DestBatchTwAdapter destCodeAdapter;
    private TextView tvTypeCrossBorder;
    private TextView tvTypeInternational;
    private List<CustomInfo> mBatchInfoListOfOneType = new ArrayList<>();
    private List<CustomInfo> mBatchInfoListOfAllTypes = new ArrayList<>();

    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.build_batch_select_title));
        tvTypeCrossBorder = findViewById(R.id.tv_cross_border);
        tvTypeInternational = findViewById(R.id.tv_international);
        tvTypeCrossBorder.setSelected(true);
        tvTypeInternational.setSelected(false);
        tvTypeCrossBorder.setOnClickListener(this);
        tvTypeInternational.setOnClickListener(this);
        ListView lv = findViewById(R.id.lvDestList);
        lv.setAdapter(destCodeAdapter = new DestBatchTwAdapter(this));
        lv.setOnItemClickListener(this);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_select_dest_tw;
    }

    @Override
    protected void onRequestData() {
        // The full list is kept so each tab switch can filter it again without reloading.
        mBatchInfoListOfAllTypes = BuildUnitUtils.getBatchCodeList();
        // 默认查看跨境
        mBatchInfoListOfOneType = BuildUnitUtils.getBatchListByType(mBatchInfoListOfAllTypes, 1);
        // With no type-1 batches the adapter stays empty.
        if (!mBatchInfoListOfOneType.isEmpty()) {
            destCodeAdapter.replaceList(mBatchInfoListOfOneType);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mBatchInfoListOfOneType, the list last given to the adapter, so
        // rows and entries match.
        CustomInfo batch = mBatchInfoListOfOneType.get(position);
        Log.i(TAG, "onItemClick item: " + batch.getDestDeptCode());
        Intent intent = new Intent();
        intent.putExtra("key_select_dest", batch.getCustomBatch());
        intent.putExtra("key_select_dest_code", batch.getDestDeptCode());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The selected states swap so only the tapped tab shows as selected. The filtered list is
        // then rebuilt from the full list and pushed to the adapter.
        if (v.getId() == R.id.tv_cross_border) {
            tvTypeCrossBorder.setSelected(true);
            tvTypeInternational.setSelected(false);
            mBatchInfoListOfOneType.clear();
            mBatchInfoListOfOneType = BuildUnitUtils.getBatchListByType(mBatchInfoListOfAllTypes, 1);
            destCodeAdapter.replaceList(mBatchInfoListOfOneType);
        } else if (v.getId() == R.id.tv_international) {
            tvTypeCrossBorder.setSelected(false);
            tvTypeInternational.setSelected(true);
            mBatchInfoListOfOneType.clear();
            mBatchInfoListOfOneType = BuildUnitUtils.getBatchListByType(mBatchInfoListOfAllTypes, 2);
            destCodeAdapter.replaceList(mBatchInfoListOfOneType);
        }
    }
}
