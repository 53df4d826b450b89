/*
 * Shows the user's carpool tasks in two tabs. loadData asks the presenter for the list, using a
 * task type taken from the selected tab. onGetCarPoolListSucc copies the result into mBean, and
 * splitData sorts it into the launched and done lists. updateAdapter then fills the adapter from
 * whichever list matches mCurrentTabIndex. Switching tabs only rebuilds from the lists already
 * split and makes no request. onResume, pull-to-refresh and a tap on the empty-state view each
 * start a new request.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CustomBindingUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.view.PullToRefreshLoadView;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.CarPoolListAdapter;
import com.sf.leafnet.handover.bean.CarPoolListHttpBean;
import com.sf.leafnet.handover.databinding.ActBranchLineCarPoolHistoryBinding;
import com.sf.leafnet.handover.presenter.impl.BranchLineCarpoolPresenter;
import com.sf.leafnet.handover.presenter.intfc.BranchLineCarpoolConstract;
import com.sf.leafnet.handover.util.HandoverUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拼车列表
 */
public class BranchLineCarPoolActivity extends BaseActivity<BranchLineCarpoolConstract.View , BranchLineCarpoolConstract.Presenter> implements BranchLineCarpoolConstract.View {

    private ActBranchLineCarPoolHistoryBinding mBinding;
    /**
     * Holds the most recent server list. splitData reads it, and the adapter was built over its
     * list.
     */
    private final CarPoolListHttpBean mBean = new CarPoolListHttpBean();
    private CarPoolListAdapter mAdapter;
    private TabLayout.Tab mUndoneTab;
    private TabLayout.Tab mDoneTab;

    /**
     * 当前选中的tab的位置
     */
    private int mCurrentTabIndex;
    /**
     * Rewritten by every loadData call from the current tab, so its starting value is never sent
     * without that check.
     */
    private String mTaskType = "1";
    /**
     * Rebuilt by splitData on every successful load and read by updateAdapter when tab 0 is
     * selected.
     */
    private List<CarPoolListHttpBean.CarpoolItemBean> mLaunchedList = new ArrayList<>();
    /**
     * Holds every item that fails the launched test in splitData and is shown when tab 1 is
     * selected.
     */
    private List<CarPoolListHttpBean.CarpoolItemBean> mDonedList = new ArrayList<>();

    @Override
    protected void onPrepareView() {
        mBinding = DataBindingUtil.bind(mContentView);
        setBarTitle(getString(R.string.branch_line_car_pool));
        mBinding.rvCarPool.setLayoutManager(new LinearLayoutManager(this ,RecyclerView.VERTICAL ,false));
        // The list must exist before the next line hands it to the adapter.
        mBean.setCarPoolList(new ArrayList<>());
        mAdapter = new CarPoolListAdapter(this ,mBean.getCarPoolList());
        mBinding.rvCarPool.setAdapter(mAdapter);
        mBinding.rvCarPool.setOnRefreshLoadListener(new PullToRefreshLoadView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh reloads the selected tab with no loading dialog, and
                // refreshComplete later ends the gesture.
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        initTablayout();
        addListener();
    }

    private void initTablayout() {
        mUndoneTab = mBinding.tabLayout.newTab().setText(R.string.label_car_pool_i_launched);
        mDoneTab = mBinding.tabLayout.newTab().setText(R.string.label_car_pool_doned);

        mBinding.tabLayout.addTab(mUndoneTab);
        mBinding.tabLayout.addTab(mDoneTab);
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                // Selecting the tab that is already current does nothing, so the adapter is
                // rebuilt only on a real change.
                if(mCurrentTabIndex != index) {
                    mCurrentTabIndex = index;
                    updateAdapter();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void loadData() {
        // Tab 0 sends type "1", and any other index sends "2".
        if(mCurrentTabIndex == 0) {
            mTaskType = "1";
        } else {
            mTaskType = "2";
        }
        getPresenter().getCarPoolList(mTaskType);
    }

    @Override
    public BranchLineCarpoolConstract.Presenter createPresenter() {
        return new BranchLineCarpoolPresenter();
    }

    private void addListener() {
        mBinding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BranchLineCarPoolActivity.this ,CarPoolReportActivity.class));
            }
        });
        // The empty-state view doubles as a retry button, with a loading dialog that the success
        // and failure callbacks both hide.
        mBinding.tvCarpoolNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                loadData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so a report made in CarPoolReportActivity
        // shows up after coming back.
        showLoadingDialog();
        loadData();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_branch_line_car_pool_history;
    }

    @Override
    protected void onRequestData() {

    }

    /**
     * A null result or a null list clears both split lists, which brings up the empty-state view.
     */
    @Override
    public void onGetCarPoolListSucc(CarPoolListHttpBean result) {
        hideLoadingDialog();
        mBinding.rvCarPool.refreshComplete();
        mBean.getCarPoolList().clear();
        if(result != null && result.getCarPoolList() != null) {
            mBean.getCarPoolList().addAll(result.getCarPoolList());
        }
        // Must run before updateAdapter, because updateAdapter reads only the split lists.
        splitData();
        updateAdapter();
    }

    private void updateAdapter() {
        mAdapter.getItems().clear();
        if(mCurrentTabIndex == 0) {
            onDataChange(mLaunchedList);
        } else {
            onDataChange(mDonedList);
        }
    }

    /**
     * An empty list hides the RecyclerView and shows the clickable no-data view instead.
     */
    private void onDataChange(List<CarPoolListHttpBean.CarpoolItemBean> dataList) {
        mAdapter.getItems().addAll(dataList);
        if(dataList.isEmpty()) {
            mBinding.tvCarpoolNoData.setVisibility(View.VISIBLE);
            mBinding.rvCarPool.setVisibility(View.GONE);
        } else {
            mBinding.tvCarpoolNoData.setVisibility(View.GONE);
            mBinding.rvCarPool.setVisibility(View.VISIBLE);
        }
    }

    private void splitData() {
        mLaunchedList.clear();
        mDonedList.clear();
        for(CarPoolListHttpBean.CarpoolItemBean itemBean : mBean.getCarPoolList()) {
            // Stays 0 when the departure date cannot be parsed, null included, and 0 counts as not
            // yet departed below.
            long predGoTime = 0L;
            try {
                predGoTime = DateUtil.getDateFormat1().parse(itemBean.getReportPlanDepartDate()).getTime();
            } catch (Exception e) {
                Log.e(TAG ,"splitData: " + e.toString());
            }

            // Since && binds tighter than ||, an item is launched if it is within 24 hours and has
            // status 400 or 500, or if it is within 24 hours, has a wait-match status, and has a
            // departure that is unknown or still ahead. For example, a wait-match task that left
            // an hour ago goes to done, while a status-400 task goes to launched whatever its
            // departure.
            if(("400".equals(itemBean.getTosStatus()) || "500".equals(itemBean.getTosStatus()))
                    && HandoverUtils.isTaskInTwentyFourHours(itemBean)
                    || (CustomBindingUtils.isCarpoolWaitMatchStatus(itemBean.getTosStatus())
                    && HandoverUtils.isTaskInTwentyFourHours(itemBean) && (predGoTime == 0L || predGoTime >= System.currentTimeMillis()))) {
                // Only launched items get a remaining time. The detail screen checks for item type
                // "1" before it shows its cancel button.
                itemBean.setRemainTime(HandoverUtils.getRemainTime(itemBean) + "");
                itemBean.setItemType("1");
                mLaunchedList.add(itemBean);
            } else {
                itemBean.setItemType("2");
                mDonedList.add(itemBean);
            }
        }

        // Both lists are ordered by the item bean's own compareTo.
        Collections.sort(mLaunchedList);
        Collections.sort(mDonedList);
    }

    /**
     * On failure the lists and views are left as they were, and only the dialog and the refresh
     * spinner are stopped.
     */
    @Override
    public void onGetCarPoolListFail(BaseException ex) {
        hideLoadingDialog();
        mBinding.rvCarPool.refreshComplete();
    }
}
