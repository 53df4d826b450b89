/*
 * Shows the vehicle grid inspection plans for the user's organisation as a vertical list. The
 * plans are fetched through the presenter each time the screen starts. onPrepareView adds the
 * optional correction action and binds the adapter to parentBeans. getGridListResult refills that
 * same list in place, so the adapter shows the new rows without being rebuilt.
 */
package com.sf.leafnet.handover.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.PositionControl;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.GridInspectionAdapter;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.presenter.impl.GridInspectionMainPresenter;
import com.sf.leafnet.handover.presenter.intfc.GridInspectionMainConstact;
import com.sf.leafnet.handover.util.HandoverUtils;

import java.util.ArrayList;
import java.util.List;

public class GridInspectionMainActivity extends BaseActivity<GridInspectionMainConstact.View, GridInspectionMainConstact.Presenter> implements GridInspectionMainConstact.View {

    private RecyclerView mSortPlanListView;
    private List<GridInspectionPlanBean> parentBeans;
    private GridInspectionAdapter gAdapter;

    @Override
    protected void onPrepareView() {
        initView();
        initData();
    }

    private void initView() {
        mSortPlanListView = findViewById(R.id.recyclerview);
        // The correction action goes into the title bar only when this position-control switch is
        // enabled; otherwise the bar has no right-hand text.
        boolean enable = PositionControl.isSwitchEntry("CELL_INSPECTION_ADDRESS_CORRECTION",false,false);
        if(enable){
            setRightText(getString(R.string.sort_area_correct_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HandoverUtils.startSortCorrectAct(GridInspectionMainActivity.this,"","");

                }
            });
            setRightTextSize(16);
        }
    }

    private void initData() {
        setBarTitle(getString(R.string.vehicle_grid_view));
        // parentBeans is created once and handed to the adapter, so later results must change this
        // list rather than replace it, or the adapter keeps drawing the old one.
        parentBeans = new ArrayList<>();
        gAdapter = new GridInspectionAdapter(this, parentBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSortPlanListView.setLayoutManager(linearLayoutManager);
        mSortPlanListView.setAdapter(gAdapter);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_grid_sort_plan;
    }

    @Override
    protected void onRequestData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requesting here rather than in onRequestData reloads the plans every time the activity
        // comes back to the foreground, for example on return from the correction screen.
        getPresenter().getGridList(UserInfo.getOrgCode(),"");
    }

    @Override
    public GridInspectionMainConstact.Presenter createPresenter() {
        return new GridInspectionMainPresenter();
    }

    @Override
    public void showProgress(int msg) {
        showLoadingDialog(getString(msg));
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void getGridListResult(List<GridInspectionPlanBean> parents) {
        // Clear-then-add keeps the adapter's list reference; an empty result leaves the list with
        // no rows.
        parentBeans.clear();
        parentBeans.addAll(parents);
        gAdapter.notifyItemRangeChanged(0,parentBeans.size());
        gAdapter.notifyDataAll();
    }
}
