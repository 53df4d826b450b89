/*
 * Shows the result after the waybills are submitted. It displays a success message and, when the
 * previous screen passed failed waybill numbers under "waybillList", lists them in a section that
 * is otherwise left as the layout sets it. The complete button closes this screen and opens
 * SameCityRapidDeliveryActivity.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.VehicleUnloadSuccessPackAdapter;

import java.util.List;

/**
 * 同城装车组托完结页面
 */
public class SameCityShipmentGroupCompleteActivity extends BaseActivity {

    /**
     * 结束按钮（本页面隐藏）
     */
    private Button mBtnFinish;
    /**
     * 完成按钮
     */
    private Button mBtnComplete;

    /**
     * 运单适配器
     */
    private VehicleUnloadSuccessPackAdapter mWaybillAdapter;

    /**
     * 失败运单区域
     */
    private LinearLayout mLlPack;
    /**
     * 结果文本
     */
    private TextView mTvResult;


    /**
     * 失败运单列表
     */
    private ListViewForScrollView mLvWaybillList;

    /**
     * 列表头部提示
     */
    private TextView mTvListTip;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.same_city_group_title);
        mTvResult = (TextView) findViewById(R.id.tv_omcs_unload_result);
        mTvResult.setText(R.string.handover_comit_success);
        mLlPack = (LinearLayout) findViewById(R.id.ll_omcs_unload_unpack);
        mTvListTip = (TextView) findViewById(R.id.code_list_tip);
        mTvListTip.setText(R.string.same_city_group_fail);
        mLvWaybillList = (ListViewForScrollView) findViewById(R.id.lv_omcs_unload);
        mWaybillAdapter = new VehicleUnloadSuccessPackAdapter(mContext);
        mLvWaybillList.setAdapter(mWaybillAdapter);
        mBtnFinish = (Button) findViewById(R.id.btn_omcs_unload_finish);
        // This layout is shared with another result screen, so the finish button is hidden and the
        // other button is relabelled as the only way forward.
        mBtnFinish.setVisibility(View.GONE);
        mBtnComplete = (Button) findViewById(R.id.btn_omcs_unload_load);
        mBtnComplete.setVisibility(View.VISIBLE);
        mBtnComplete.setText(R.string.omcs_unload_vehicle_act_complete);
        mBtnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is finished before the next one starts, so going back does not return
                // to this result page.
                finish();
                startActivity(SameCityRapidDeliveryActivity.class);
            }
        });
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        // The failed-waybill section is made visible and filled only when the extra exists and
        // holds at least one number.
        if (intent.hasExtra("waybillList")) {
            List<String> list = intent.getStringArrayListExtra("waybillList");
            if (list != null && !list.isEmpty()) {
                mLlPack.setVisibility(View.VISIBLE);
                mWaybillAdapter.replaceList(list);
            }
        }
    }

    @Override
    protected int onGetContentView()  {
        return R.layout.act_omcsunload_success;
    }

}
