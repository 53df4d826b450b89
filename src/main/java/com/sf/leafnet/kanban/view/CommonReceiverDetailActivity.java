/*
 * Shows a searchable, expandable list of per-employee receiver records in one of three modes,
 * chosen by the referer extra. A two-tab strip switches between the NOT_LEAVED and
 * OUT_STOCK_DETAIN modes. onPrepareView reads the extras and wires the views. onRequestData, a
 * pull-to-refresh or a tab change then asks the presenter for the summary list, and
 * onGetReceiverDetailResult copies it into mData, the adapter and the filter and puts the summed
 * quantity in the title. Clicking a collapsed group requests that employee's items, and the group
 * opens only once onGetUnDeliveryDetailResult has stored them, while mExpandedPosition records
 * open groups so collapseAllGroup can close them before data is replaced.
 */
package com.sf.leafnet.kanban.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.adapter.CommonReceiverAdapter;
import com.sf.leafnet.kanban.bean.ReceiverDetailRespBean;
import com.sf.leafnet.kanban.presenter.impl.CommonReceiverDetailPresenter;
import com.sf.leafnet.kanban.presenter.intfc.CommonReceiverDetailConstract;
import com.sf.leafnet.kanban.utils.ReceiverDetailFilter;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class CommonReceiverDetailActivity extends BaseScanActivity<CommonReceiverDetailConstract.View, CommonReceiverDetailPresenter> implements
        ExpandableListView.OnChildClickListener, SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener, ReceiverDetailFilter.OnFilterListener,View.OnClickListener,
        CommonReceiverDetailConstract.View {
    /** 初始化标题*/
    public static final int INIT_TITLE = -1;
    /**页面请求数量*/
    public static final int REQ_PAGE_SIZE = 200;
    /**未在库的标识,从Intent传来*/
    public static final int NOT_IN_WAREHOUSE = 1;
    /**未揽件的标识,从Intent传来*/
    public static final int NOT_LEAVED = 2;
    /**滞留件的标识,从Intent传来*/
    public static final int OUT_STOCK_DETAIN = 3;

    /**
     * These Intent extra keys are shared by startCommonReceiverDetailAct and onPrepareView, and
     * must match there or the extras read back as their defaults, NOT_IN_WAREHOUSE and null.
     */
    private static final String REFERER = "referer";
    private static final String SPECIAL_TYPE = "specialType";
    //当前所在的页面
    private int mCurrentPage = NOT_IN_WAREHOUSE;

    /** 特殊件的类型*/
    private String mSpecialType = null;
    private EditText mEditSearch;
    private ImageView mEmptyImg;
    private HandleSwipeRefreshLayout mRefreshLayout;
    private ExpandableListView mExpandableListView;
    private LinearLayout mEmptyLayout;
    private CommonReceiverAdapter mAdapter;
    /**
     * Starts as the list given to both the adapter and the filter, but onFilterSuccess points it
     * at the filtered list, so group positions from clicks index the groups currently shown.
     */
    private List<ReceiverDetailRespBean> mData;
    private ReceiverDetailFilter mReceiverDetailFilter;
    // 当前已展开的组位置
    private List<Integer> mExpandedPosition;

    //tab相关
    private RelativeLayout mLeftTabLayout;
    private RelativeLayout mRightTabLayout;
    private View mLeftView;
    private View mRightView;
    private TextView mTvLeavedNotSend;
    private TextView mTvOutStockDetain;
    private LinearLayout mTabLayout;

    /**
     * The referer should be NOT_IN_WAREHOUSE, NOT_LEAVED or OUT_STOCK_DETAIN; any other value is
     * requested as OUT_STOCK_DETAIN by getCurrentReqType and gets an empty title from
     * setDetailBarTitle.
     */
    public static void startCommonReceiverDetailAct(Context mContext, int referer, String specialType) {
        Intent intent = new Intent(mContext, CommonReceiverDetailActivity.class);
        intent.putExtra(REFERER, referer);
        intent.putExtra(SPECIAL_TYPE, specialType);
        mContext.startActivity(intent);
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_common_receiver_detail;
    }

    /**
     * Sends the summary request for the current mode; the spinner turned on next is turned off in
     * onGetReceiverDetailResult, on both the error and the success path.
     */
    @Override
    protected void onRequestData() {
        ((CommonReceiverDetailPresenter) getPresenter()).getReceiverDetail(UserInfo.getDeptCode(),getCurrentReqType(), mSpecialType);
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Without an Intent the defaults stay: the NOT_IN_WAREHOUSE page and a null special type.
        if (getIntent() != null) {
            mCurrentPage = getIntent().getIntExtra(REFERER,NOT_IN_WAREHOUSE);
            mSpecialType = getIntent().getStringExtra(SPECIAL_TYPE);
        }
        mEmptyImg = findViewById(R.id.iv_empty);
        mEmptyLayout = findViewById(R.id.ll_empty);

        mLeftTabLayout = findViewById(R.id.rl_left);
        mRightTabLayout = findViewById(R.id.rl_right);
        mLeftView = findViewById(R.id.view_left);
        mRightView = findViewById(R.id.view_right);
        mTvLeavedNotSend = findViewById(R.id.tv_left);
        mTvOutStockDetain = findViewById(R.id.tv_right);
        mTabLayout = findViewById(R.id.ll_tab_layout);
        mEditSearch = findViewById(R.id.etSearch);
        mRefreshLayout = findViewById(R.id.sr_refresh);
        mExpandableListView = findViewById(R.id.expandlvWarehouse);

        mRefreshLayout.setColorSchemeResources(R.color.Color_P,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmptyImg.getLayoutParams();
        // In NOT_IN_WAREHOUSE mode the tab strip is hidden and the empty image gets a 50 pixel top
        // margin instead; the other two modes show the tabs with no margin.
        params.topMargin = (mCurrentPage == NOT_IN_WAREHOUSE ? 50 : 0);
        mTabLayout.setVisibility(mCurrentPage == NOT_IN_WAREHOUSE ? View.GONE : View.VISIBLE);

        initListener();

        setUpExpandableListView();

        // INIT_TITLE gives the title without a count until the first summary result replaces it.
        setDetailBarTitle(INIT_TITLE);
    }

    /**
     * 根据当前选中的页面类型获取当前请求的类型
     * */
    private int getCurrentReqType(){
        // The page and request codes differ for the first two modes: page NOT_IN_WAREHOUSE (1)
        // sends request type 2 and page NOT_LEAVED (2) sends 1, while OUT_STOCK_DETAIN and any
        // other value send 3.
        switch (mCurrentPage) {
            case NOT_IN_WAREHOUSE:
                return NOT_LEAVED;
            case NOT_LEAVED:
                return NOT_IN_WAREHOUSE;
            case OUT_STOCK_DETAIN:
            default:
                return OUT_STOCK_DETAIN;
        }
    }

    private void setUpExpandableListView() {
        // The adapter and the filter are built on the same list instance; the text watcher reaches
        // the filter through mAdapter.getFilter(), so setFilter has to run before any text is
        // typed.
        mData = new ArrayList<>();
        mExpandedPosition = new ArrayList<>();
        mAdapter = new CommonReceiverAdapter(mData);
        mReceiverDetailFilter = new ReceiverDetailFilter(this, mData);
        mAdapter.setFilter(mReceiverDetailFilter);
        mExpandableListView.setAdapter(mAdapter);

        mExpandableListView.setGroupIndicator(null);//去掉默认带的箭头
        mExpandableListView.setOnChildClickListener(this);// 监听子项单击

    }

    private void initListener() {
        mLeftTabLayout.setOnClickListener(this);
        mRightTabLayout.setOnClickListener(this);

        mRefreshLayout.setOnRefreshListener(this);
        mExpandableListView.setOnGroupClickListener(this);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is trimmed before filtering, so whitespace-only input filters like an
                // empty string; results come back through onFilterSuccess or onFilterNoData.
                String inputStr = s.toString().trim();
                mAdapter.getFilter().filter(inputStr);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Clearing the search text fires the text watcher, which filters with an empty string
        // before the new summary request is sent.
        mEditSearch.setText("");
        mRefreshLayout.setRefreshing(true);
        ((CommonReceiverDetailPresenter) getPresenter()).getReceiverDetail(UserInfo.getDeptCode(), getCurrentReqType(), mSpecialType);
    }


    @Override
    public boolean onGroupClick(android.widget.ExpandableListView parent, View v, int groupPosition, long id) {
        // An open group is closed locally with no request; the true flag marks the indicator as
        // collapsed, the same value expandChild passes when it collapses.
        if (mExpandableListView.isGroupExpanded(groupPosition)){
            mExpandableListView.collapseGroup(groupPosition);
            mAdapter.setIndicatorState(groupPosition,true);
            // The cast to Integer makes this remove the value groupPosition, not the element at
            // that index.
            mExpandedPosition.remove((Integer) groupPosition);
            return true;
        }
        // A closed group is not opened here: the mode picks the detail request, the two list-based
        // requests start at page 1 with an empty list, and the group opens later when the items
        // arrive.
        showLoadingDialog();
        if (mCurrentPage == NOT_IN_WAREHOUSE){
            ((CommonReceiverDetailPresenter) getPresenter()).getNotWarehouseDetail(UserInfo.getDeptCode(), mData.get(groupPosition).getEmpCode(), groupPosition, 1, new ArrayList<>(),mSpecialType);
        }
        else if (mCurrentPage == NOT_LEAVED){
            ((CommonReceiverDetailPresenter) getPresenter()).getUnDeliveryDetail(UserInfo.getDeptCode(),mData.get(groupPosition).getEmpCode(), groupPosition, 1, new ArrayList<>());
        }
        else {
            ((CommonReceiverDetailPresenter) getPresenter()).getOutStockDetainDetail(UserInfo.getDeptCode(), mData.get(groupPosition).getEmpCode(), groupPosition);
        }
        // Returning true stops the list from expanding the group itself, so expansion waits for
        // the loaded items.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Child clicks are consumed with no action.
        return true;
    }

    @Override
    public void onFilterSuccess(List<ReceiverDetailRespBean> cacheData) {
        mExpandableListView.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        mData = cacheData;
        // Tracked groups are closed before the adapter gets the filtered list, so the recorded
        // positions still refer to the groups they were opened on.
        collapseAllGroup();
        mAdapter.setData(mData);
    }

    @Override
    public void onFilterNoData() {
        // mData and the adapter are left as they are; only the list is hidden behind the empty
        // layout.
        mExpandableListView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the two tab layouts register this listener, so other ids are ignored.
        if (viewId == R.id.rl_left || viewId == R.id.rl_right) {
            changeTab(view.getId());
        }
    }


    /**
     * 设置标题栏
     * */
    private void setDetailBarTitle(int tempTotal) {
        // Stays empty for a page value outside the three modes, and that empty title is still set.
        String title = "";
        switch (mCurrentPage) {
            case NOT_IN_WAREHOUSE:
                // For example, in NOT_IN_WAREHOUSE mode a total of 8 formats
                // not_pickup_title_total with "8"; NOT_LEAVED and OUT_STOCK_DETAIN share the
                // delivery-exception strings.
                title = tempTotal == INIT_TITLE ? getString(R.string.not_pickup_title) : String.format(
                        getString(R.string.not_pickup_title_total),String.valueOf(tempTotal));
                break;
            case NOT_LEAVED:
            case OUT_STOCK_DETAIN:
                title = tempTotal == INIT_TITLE ? getString(R.string.delivery_exception_title) : String.format(
                        getString(R.string.delivery_exception_title_total),String.valueOf(tempTotal));
                break;
        }
        setBarTitle(title);
    }


    /**
     * The scan callbacks required by BaseScanActivity do nothing on this screen.
     */
    @Override
    protected void discernSuccess(String s) {

    }

    @Override
    protected void discernFailure(int i) {

    }


    /**
     * The right tab selects OUT_STOCK_DETAIN and any other id selects NOT_LEAVED; the chosen label
     * takes Color_P with its underline shown, and the other takes Color_L with its underline
     * hidden. The search text is not cleared before the summary for the new mode is requested.
     */
    private void changeTab(int viewId) {
        // 更新UI
        if (viewId == R.id.rl_right) {
            mTvOutStockDetain.setTextColor(ContextCompat.getColor(this, R.color.Color_P));
            mRightView.setVisibility(View.VISIBLE);
            mLeftView.setVisibility(View.INVISIBLE);
            mTvLeavedNotSend.setTextColor(ContextCompat.getColor(this, R.color.Color_L));
            mCurrentPage = OUT_STOCK_DETAIN;
        } else {
            mTvLeavedNotSend.setTextColor(ContextCompat.getColor(this, R.color.Color_P));
            mLeftView.setVisibility(View.VISIBLE);
            mRightView.setVisibility(View.INVISIBLE);
            mTvOutStockDetain.setTextColor(ContextCompat.getColor(this, R.color.Color_L));
            mCurrentPage = NOT_LEAVED;
        }

        // 更新数据
        ((CommonReceiverDetailPresenter) getPresenter()).getReceiverDetail(UserInfo.getDeptCode(), getCurrentReqType(), mSpecialType);
        mRefreshLayout.setRefreshing(true);
    }


    @Override
    public void onGetReceiverDetailResult(List<ReceiverDetailRespBean> respBean, BaseException exception) {
        // All view and list updates below run inside the task posted through
        // UiUtils.postTaskSafely.
        UiUtils.postTaskSafely(() ->{
            mRefreshLayout.setRefreshing(false);
            // On error the old mData, adapter contents and title stay as they were; only the empty
            // layout is shown in place of the list.
            if (null != exception) {
                //            发生异常置状态为初始状态
                showErrorMsg(exception.getErrCode(),exception.getErrMsg());
                mEmptyLayout.setVisibility(View.VISIBLE);
                mExpandableListView.setVisibility(View.GONE);
                return;
            }
            // Null and empty results are handled alike: groups are closed, the list is cleared in
            // place and pushed to the adapter and the filter, and the title count becomes 0.
            if (null == respBean || respBean.isEmpty()){
                collapseAllGroup();
                mData.clear();
                mAdapter.setData(mData);
                mReceiverDetailFilter.setData(mData);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mExpandableListView.setVisibility(View.GONE);
            }
            else {
                mData.clear();
                mData.addAll(respBean);
                mEmptyLayout.setVisibility(View.GONE);
                mExpandableListView.setVisibility(View.VISIBLE);
                // The adapter is told the current mode before it receives the new groups.
                mAdapter.setCurrentPage(mCurrentPage);
                // Collapsing runs before setData so the recorded positions are closed and cleared
                // before the adapter holds the new groups.
                collapseAllGroup();
                mAdapter.setData(mData);
                mReceiverDetailFilter.setData(mData);
            }
            // Example: groups with quantities 3 and 5 give a title total of 8.
            setDetailBarTitle(getAllPieceCount(mData));
        });
    }

    @Override
    public void onGetUnDeliveryDetailResult(List<ReceiverDetailRespBean.ReceiverDetailItem> unDeliveryDetailBeans, BaseException exception, int position) {
        UiUtils.postTaskSafely(() ->{
            // The loading dialog opened in onGroupClick is hidden first, on every path.
            hideLoadingDialog();
            if (null != exception) {
                showErrorMsg(exception.getErrCode(),exception.getErrMsg());
                return;
            }
            // A null item list changes nothing, so the clicked group stays closed.
            if (null == unDeliveryDetailBeans){
                return;
            }
            // The position was captured at click time; this check skips a result whose group index
            // no longer exists in mData, for example after a shorter refresh or filter.
            if (position < mData.size()){
                // 套入到列表中
                mData.get(position).setData(unDeliveryDetailBeans);
                mAdapter.notifyDataSetChanged();
                // An empty item list is still stored, but the group stays closed.
                if (!unDeliveryDetailBeans.isEmpty()){
                    //不为空调用展开
                    expandChild(position);
                }
            }

        });
    }



    /**
     * Toggles the group and keeps mExpandedPosition in step. It returns whether the group was open
     * before the call, and that same value is the indicator flag, true when collapsing.
     */
    private boolean expandChild(int position) {
        boolean isExpand = mExpandableListView.isGroupExpanded(position);
        if (isExpand){
            mExpandableListView.collapseGroup(position);
            mExpandedPosition.remove((Integer) position);
        }
        else {
            mExpandableListView.expandGroup(position, true);
            mExpandedPosition.add(position);
        }
        mAdapter.setIndicatorState(position,isExpand);
        return isExpand;
    }

    /**
     * 设置所有组折叠
     */
    private void collapseAllGroup() {
        int group;
        // Closes only the positions recorded by expandChild, then empties the record.
        for (int i = 0; i < mExpandedPosition.size(); i++) {
            group = mExpandedPosition.get(i);
            mExpandableListView.collapseGroup(group);
        }
        mExpandedPosition.clear();
    }

    /**
     * 获取所有件数
     * @return all piece for now
     */
    private int getAllPieceCount(List<ReceiverDetailRespBean> data) {
        int tempTotal = 0;
        // Null or empty data counts as 0; otherwise the int quantities of all groups are summed.
        if (null == data || data.isEmpty()) {
            return 0;
        }

        ReceiverDetailRespBean tempBean;
        for (int i=0;i < data.size();i++) {
            tempBean = data.get(i);
            tempTotal = tempTotal + tempBean.getQuantity();
        }

        return tempTotal;
    }
}
