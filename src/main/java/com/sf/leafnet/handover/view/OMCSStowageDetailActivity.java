/*
 * Shows the stowage detail list passed in by the caller. onPrepareView sets the title and attaches
 * the adapter, then onRequestData loads the serializable "stowageDetail" extra into that adapter.
 */
package com.sf.leafnet.handover.view;

import android.widget.ListView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.StowageDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：积载详情界面
 */
public class OMCSStowageDetailActivity extends BaseActivity {

    private ListView lvStowageDetail;
    private StowageDetailAdapter mDetailAdapter;

    @Override
    protected void onPrepareView() {
        //标题
        setBarTitle(getString(R.string.omcs_stowage_detail));
        lvStowageDetail = findViewById(R.id.lvStowageDetail);
        mDetailAdapter = new StowageDetailAdapter(mContext);
        lvStowageDetail.setAdapter(mDetailAdapter);
    }

    @Override
    protected void onRequestData() {
        List stowageInfoList = (ArrayList) getIntent().getSerializableExtra("stowageDetail");
        // If the extra is missing or empty, a toast is shown and the screen is finished.
        if (stowageInfoList == null || stowageInfoList.isEmpty()) {
            ToastUtil.showToast(R.string.omcs_stowage_detail_no);
            finish();
        }
        mDetailAdapter.replaceList(stowageInfoList);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_stowage_detail;
    }
}
