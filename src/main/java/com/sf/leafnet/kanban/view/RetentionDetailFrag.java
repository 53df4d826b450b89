/*
 * Loads a paged, filterable list of detail items for the user's department through the presenter
 * and shows them in a RecyclerView, along with a total count. Each request carries the page index,
 * PAGE_SIZE, the department code, a filter code and an optional waybill number. The page counter,
 * mPageIndex, is reset to 1 by refresh, reload, a filter change and a waybill query. It advances
 * only in the success callback, and only when more pages remain. A page-1 result replaces the
 * list, and later pages append to it. Scrolling that stops on the last fully visible item loads
 * more, and pull-to-refresh is allowed only at the top. A popup picks one of six filter codes, and
 * each code's label comes from a string array at the same index.
 */
package com.sf.leafnet.kanban.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.DpUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.adapter.RetentionDetailAdapter;
import com.sf.leafnet.kanban.adapter.RetentionFilterAdapter;
import com.sf.leafnet.kanban.bean.RetentionDetailListBean;
import com.sf.leafnet.kanban.bean.RetentionFilterBean;
import com.sf.leafnet.kanban.presenter.impl.RetentionDetailPresenter;
import com.sf.leafnet.kanban.presenter.intfc.RetentionDetailConstract;

import java.util.ArrayList;
import java.util.List;

/**
 * 滞留明细
 */
public class RetentionDetailFrag extends BaseFragment<RetentionDetailConstract.View, RetentionDetailConstract.Presenter>
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NoDataView.OnReloadDataListener,
        RetentionDetailConstract.View, AdapterView.OnItemClickListener {

    /**
     * 类型：按时间滞留
     */
    public static final int TYPE_TIME = 1;
    /**
     * 类型：按类型滞留
     */
    public static final int TYPE_TYPE = 2;

    /**
     * Rows requested per page.
     */
    private static final int PAGE_SIZE = 10;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * 查询范围
     */
    private TextView mTvFilter;
    private TextView mTvCount;
    private RecyclerView mRvData;
    private NoDataView mViewNoData;
    private HorizontalScrollView mSvContent;
    private LinearLayoutManager mLayoutManager;
    private PopupWindow mFilterPopWindow;

    private List<RetentionDetailListBean.ItemBean> mItems;
    private RetentionDetailAdapter mAdapter;

    /**
     * Position of the chosen filter in mFilters; the popup uses it to highlight the selection. It
     * starts at 0, which is "all".
     */
    private int mCurrentFilterIndex;
    /**
     * The page the next loadData asks for; 1 means the result replaces the current list.
     */
    private int mPageIndex = 1;
    /**
     * Starts false, so no load-more happens until a success reports more pages or a refresh turns
     * it on.
     */
    private boolean mEnableLoadMore;
    /**
     * Set only by onLoadMore and cleared by both callbacks; while set, it blocks another load-more
     * and keeps pull-to-refresh from being re-enabled.
     */
    private boolean mIsLoading;
    private String mCurrentFilter;
    private int mType;

    /**
     * Codes are in display order, not numeric order, for example position 2 sends "7". This order
     * must match R.array.filter_names, because both arrays are read by the same position.
     */
    private final String[] mFilters = {"all", "0", "7", "4", "5", "6"};
    private static final String FILTER_ALL = "all";
    private static final String FILTER_TODAY = "0";
    private static final String FILTER_ONE_TO_THREE_DAY = "7";
    private static final String FILTER_FOUR_TO_SEVEN_DAY = "4";
    private static final String FILTER_EIGHT_TO_FIFTEN_DAY = "5";
    private static final String FILTER_MORE_THAN_FIFTEN_DAY = "6";

    /**
     * The type is stored through setType on the new instance.
     */
    public static RetentionDetailFrag newInstance(int type) {
        RetentionDetailFrag fragment = new RetentionDetailFrag();
        fragment.setType(type);
        return fragment;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    protected int onGetContentView() {
        return R.layout.frag_retention_detail;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mTvFilter = rootView.findViewById(R.id.tv_filter);
        mTvCount = rootView.findViewById(R.id.tv_total_count);
        mRvData = rootView.findViewById(R.id.rv_data);
        mViewNoData = rootView.findViewById(R.id.view_no_data);

        // The empty view uses its own layout and shows the common no-data text.
        mViewNoData.setContentView(R.layout.layout_kanban_empty, R.id.tv_no_data,
                mContext.getResources().getString(R.string.common_no_data));
        mSvContent = rootView.findViewById(R.id.sv_content);
        mItems = new ArrayList<>();
        mAdapter = new RetentionDetailAdapter(mContext, mItems);

        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRvData.setLayoutManager(mLayoutManager);
        mRvData.setAdapter(mAdapter);
        addListener();
        // The filter must be set here, before onViewCreated triggers the first loadData that sends
        // it.
        mCurrentFilter = FILTER_ALL;
        // This dialog is closed by whichever callback answers the first load.
        showLoadingDialog();
    }

    private void addListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // onScrollStateChanged receives no positions, so onScrolled records the fully visible
            // positions for it to read.
            int lastVisibleItem, firstVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // With 10 items the last position is 9; more is loaded only if item 9 is
                // completely visible when scrolling stops.
                int lastItemPosition = mLayoutManager.getItemCount() - 1;
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == lastItemPosition) {
                    if (mEnableLoadMore && !mRefreshLayout.isRefreshing() && !mIsLoading) {
                        onLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Both finders return RecyclerView.NO_POSITION (-1) when no item is fully
                    // visible.
                    lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                }
                pullRefreshEnable(firstVisibleItem, totalItemCount);
            }
        });

        mViewNoData.setReloadListener(this);
        mTvFilter.setOnClickListener(this);
        mViewNoData.setOnClickListener(this);
    }

    /**
     * Refresh turns on only when the first fully visible row is 0 or the list is empty, and only
     * when nothing is loading. At the top while a load runs, the current enabled state is left as
     * is; away from the top it is always turned off.
     */
    private void pullRefreshEnable(int firstVisibleItem, int totalItemCount) {
        if (firstVisibleItem == 0 || totalItemCount == 0) {
            if (isRefreshEnable()) {
                setRefreshEnable(true);
            }
        } else {
            setRefreshEnable(false);
        }
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshLayout.setEnabled(enable);
    }

    private boolean isRefreshEnable() {
        return !(mRefreshLayout.isRefreshing() || mIsLoading);
    }

    /**
     * Uses the stored page and filter with an empty waybill number, so a refresh or load-more
     * drops any earlier waybill search.
     */
    private void loadData() {
        getPresenter().getRetentionDetail(mPageIndex, PAGE_SIZE, UserInfo.getDeptCode(), mCurrentFilter, "");
    }

    /**
     * This always asks for page 1 of all filters and resets the stored page to 1, but it does not
     * change the stored filter, so a later refresh uses the stored filter again.
     */
    public void queryWaybill(String waybillNo) {
        showLoadingDialog();
        mPageIndex = 1;
        // The answer arrives with mPageIndex at 1, so onGetRetentionDetailSuccess replaces the
        // list instead of appending.
        getPresenter().getRetentionDetail(1, PAGE_SIZE, UserInfo.getDeptCode(), FILTER_ALL, waybillNo);
    }

    @Override
    public RetentionDetailConstract.Presenter createPresenter() {
        return new RetentionDetailPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested once the fragment's view has been created.
        loadData();
    }

    @Override
    public void showErrorMsg(String title, String msg) {

    }

    @Override
    public void onClick(View v) {
        // A tap on the empty view retries from page 1, like the reload listener.
        if (v.getId() == R.id.view_no_data) {
            onReloadData();
        } else if (v.getId() == R.id.tv_filter) {
            showFilterDlg();
        }
    }

    private void showFilterDlg() {
        // A new popup is built on every tap and replaces the stored reference that onItemClick and
        // onDestroy dismiss.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_window_retention_filters, null);
        int popWidth = DpUtil.dp2px(mContext, 106.7f);
        mFilterPopWindow = new PopupWindow(view, popWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        ListView listView = view.findViewById(R.id.lv_filters);
        List<RetentionFilterBean> list = new ArrayList<>();
        String[] names = mContext.getResources().getStringArray(R.array.filter_names);
        for (int i = 0; i < mFilters.length; i++) {
            RetentionFilterBean bean = new RetentionFilterBean();
            bean.setValue(mFilters[i]);
            // If the names array is shorter than mFilters, the extra entries keep no name.
            if (i < names.length) {
                bean.setName(names[i]);
            }
            list.add(bean);
        }
        RetentionFilterAdapter adapter = new RetentionFilterAdapter(mContext, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.setSelection(mCurrentFilterIndex);
        int[] location = new int[2];
        mTvFilter.getLocationOnScreen(location);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        mFilterPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mFilterPopWindow.setOutsideTouchable(true);
        // The popup drops 10dp below the filter label, aligned with its left edge.
        mFilterPopWindow.showAsDropDown(mTvFilter, 0, DpUtil.dp2px(mContext, 10));
    }

    @Override
    public void onRefresh() {
        // Refresh does not set mIsLoading; the swipe layout's own refreshing state blocks a
        // load-more meanwhile.
        mPageIndex = 1;
        mEnableLoadMore = true;
        loadData();
    }

    public void onLoadMore() {
        // The flag is set before the request so the scroll listener cannot fire a second load-more
        // for the same page.
        mIsLoading = true;
        showLoadingDialog();
        loadData();
    }

    @Override
    public void onReloadData() {
        showLoadingDialog();
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onGetRetentionDetailSuccess(RetentionDetailListBean bean) {
        hideLoadingDialog();
        mRefreshLayout.setRefreshing(false);
        mIsLoading = false;
        mSvContent.setVisibility(View.VISIBLE);
        mViewNoData.setVisibility(View.GONE);
        if (bean != null) {
            if (mPageIndex == 1) {
                mItems.clear();
            }
            if (bean.getDatas() != null && bean.getDatas().size() > 0) {
                mItems.addAll(bean.getDatas());
            } else if (mPageIndex == 1) {
                mSvContent.setVisibility(View.GONE);
                mViewNoData.setVisibility(View.VISIBLE);
            }
            mAdapter.setDatas(mItems);
            // The count shows the server's total record count, not the number of rows loaded so
            // far.
            mTvCount.setText(String.format(mContext.getString(R.string.label_unit_bill), bean.getTotalRecord()));
            if (mPageIndex < bean.getTotalPage()) {
                mPageIndex++;
                mEnableLoadMore = true;
            } else {
                mEnableLoadMore = false;
            }
        } else if (mPageIndex == 1) {
            mSvContent.setVisibility(View.GONE);
            mViewNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetRetentionDetailFail(String msg) {
        hideLoadingDialog();
        mRefreshLayout.setRefreshing(false);
        mIsLoading = false;
        ToastUtil.showToast(msg);
        if (mPageIndex == 1) {
            mSvContent.setVisibility(View.GONE);
            mViewNoData.setVisibility(View.VISIBLE);
        } else {
            mSvContent.setVisibility(View.VISIBLE);
            mViewNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mFilterPopWindow != null) {
            mFilterPopWindow.dismiss();
        }
        String filter = mFilters[position];
        String filterName = mContext.getResources().getStringArray(R.array.filter_names)[position];
        mCurrentFilter = filter;
        mCurrentFilterIndex = position;
        mTvFilter.setText(filterName);
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from outliving the fragment.
        if (mFilterPopWindow != null) {
            mFilterPopWindow.dismiss();
            mFilterPopWindow = null;
        }
    }
}
