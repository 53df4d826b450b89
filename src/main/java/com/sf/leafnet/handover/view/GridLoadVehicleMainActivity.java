/*
 * Shows the user's organisation's grid plans as a vertical list and opens the grid list screen for
 * a tapped plan, passing that plan's grids and plan fields as extras. Each onStart asks the
 * presenter for the plans by organisation code. getGridListResult then refills the shared
 * parentBeans list after filtering it through GridInspectionUtils.getFinancePlans. The child
 * screen is started with request code 4002, and a RESULT_OK from it is passed up unchanged before
 * this screen finishes.
 */
package com.sf.leafnet.handover.view;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.GridLoadVehicleMainAdapter;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.PopSortInfo;
import com.sf.leafnet.handover.presenter.impl.GridInspectionMainPresenter;
import com.sf.leafnet.handover.presenter.intfc.GridInspectionMainConstact;
import com.sf.leafnet.handover.util.GridInspectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格化格口装车首页
 */
public class GridLoadVehicleMainActivity extends BaseActivity<GridInspectionMainConstact.View, GridInspectionMainConstact.Presenter>
                                                        implements GridInspectionMainConstact.View, GridLoadVehicleMainAdapter.OnItemClickListener {
    /**
     * Created once in initData and given to the adapter. Later results clear and refill this same
     * instance rather than replacing it, so the adapter keeps showing the current contents.
     */
    private List<GridInspectionPlanBean> parentBeans;   //父布局
    private GridLoadVehicleMainAdapter gAdapter;   //适配器
    private RecyclerView mSortPlanListView;   //方案列表

    @Override
    protected void onPrepareView() {
        // initView must run first, because initData attaches the layout manager and adapter to the
        // RecyclerView that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onRequestData() {

    }

    /**
     * 初始化视图
     */
    private void initView() {
        mSortPlanListView = findViewById(R.id.recyclerview);
    }

    /**
     * 初始化数据源
     */
    private void initData() {
        setBarTitle(getString(R.string.grid_load_select_plan));

        parentBeans = new ArrayList<>();
        gAdapter = new GridLoadVehicleMainAdapter(this, parentBeans);
        gAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mSortPlanListView.setLayoutManager(layoutManager);
        mSortPlanListView.setAdapter(gAdapter);
    }


    // 跳转二级列表
    @Override
    public void onItemClick(ArrayList<PopSortInfo> sortPlanNameList, GridInspectionPlanBean gridInspectionPlanBean, int type) {

        // A plan whose grid list is null or empty stops here with a toast, so the child screen
        // never opens without grids.
        ArrayList<GridInspectionPlanBean.GridInspectionGridBean> childgridlists = gridInspectionPlanBean.getTempBagInfos();
        // 没有格口数据时提示
        if (null == childgridlists || childgridlists.isEmpty()) {
            ToastUtil.showToast(getString(R.string.vehicle_checkout_no_data));
            return;
        }
        // 有格口数据跳转二级列表界面
        Intent intent = new Intent(this, GridLoadVehicleGridListActivity.class);
        intent.putExtra("childgridlists", childgridlists);
        intent.putExtra("plansortname", gridInspectionPlanBean.getSortPlanName());
        // 实际分拣方案号
        intent.putExtra("realplansortname", gridInspectionPlanBean.getOriginPlan());
        // 下拉的方案号列表
        intent.putExtra("plansortnamelist", sortPlanNameList);
        // 方案的类型
        intent.putExtra("planType", gridInspectionPlanBean.getPlanType());
        // Request code 4002 must match the check in onActivityResult, or the child's result would
        // not be forwarded.
        startActivityForResult(intent, 4002);

    }

    //子列表回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 子列表返回成功时,将结果继续回传
        if (Activity.RESULT_OK == resultCode && 4002 == requestCode) {
            // Hands the child's data on to this screen's caller unchanged. Any other request code,
            // or a cancelled result, leaves this screen open.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_grid_sort_plan;
    }

    @Override
    public GridInspectionMainConstact.Presenter createPresenter() {
        return new GridInspectionMainPresenter();
    }

    // 进入页面请求分拣方案列表
    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs on every onStart and not just once, returning from the child screen
        // without a result reloads the plan list.
        getPresenter().getGridList(UserInfo.getOrgCode(),"");
    }

    @Override
    public void showProgress(int msgId) {
        showLoadingDialog(getString(msgId));
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void getGridListResult(List<GridInspectionPlanBean> list) {
        parentBeans.clear();
        // A null response leaves the list empty and only redraws it.
        if (null == list) {
            gAdapter.notifyDataAll();
            return;
        }
        List<GridInspectionPlanBean> tempList = GridInspectionUtils.getFinancePlans(list);
        parentBeans.addAll(tempList);
        // Redraws the rows covering the new size before the adapter's full refresh.
        gAdapter.notifyItemRangeChanged(0, parentBeans.size());
        gAdapter.notifyDataAll();
    }

}
