/*
 * Lists vehicles not yet loaded in a paged RecyclerView with pull-to-refresh and load-more on
 * scroll. onPrepareView binds the views and the list, and onPrepareData reads the time range and
 * batch arguments and requests page 1. Pull refresh, filter refresh and load-more all go through
 * getNotLoadData, which sets page fields on the shared mainPageBean and reqBean before calling the
 * presenter. onNotLoadDataResult drops overtaken load-mores, resets the indicators, records the
 * page reached, then clears or appends mDatas, filtering by batch in single-batch mode. isLoading
 * and the spinner block touches and a second load-more while a request runs.
 */
package com.sf.leafnet.kanban.view;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.adapter.NotLoadVehicleAdapter;
import com.sf.leafnet.kanban.bean.KanbanCommonReqBean;
import com.sf.leafnet.kanban.bean.MainPageBean;
import com.sf.leafnet.kanban.bean.NotLoadReqBean;
import com.sf.leafnet.kanban.bean.NotLoadRespBean;
import com.sf.leafnet.kanban.bean.NotLoadVehicleItemBean;
import com.sf.leafnet.kanban.presenter.impl.KanbanPickupPresenter;
import com.sf.leafnet.kanban.presenter.intfc.KanbanPickupConstract;

import java.util.ArrayList;
import java.util.List;

public class NotLoadVehicleFragment extends BaseInteractionFragment<KanbanPickupConstract.View, KanbanPickupPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, KanbanPickupConstract.View {

    private LinearLayout mLlContainer;
    private LinearLayout mLlEmpty;
    private RelativeLayout mFooterView;
    private RecyclerView mRecyclerView;
    private List<NotLoadVehicleItemBean> mDatas; //数据
    private HandleSwipeRefreshLayout mRefreshLayout;
    private NotLoadVehicleAdapter mAdapter;

    private String mBatchCode; //车次编号

    /**
     * Rows asked for per page by every request from this fragment.
     */
    private final int PAGE_SIZE = 50;

    /**
     * Paging state of the current request chain. Results are matched to it by identity, so
     * replacing it separates old requests from new ones.
     */
    private MainPageBean mainPageBean = new MainPageBean();
    /**
     * Request filters kept across calls and changed in place; each request reuses the last batch
     * and dates that were set.
     */
    private NotLoadReqBean reqBean = new NotLoadReqBean();

    /**
     * True from doLoadMore until a result that is not stale arrives.
     */
    private boolean isLoading = false;

    private MainPageBean mStaleBean; //被筛选刷新取代的加载更多请求
    private int mLoadedPageNum = 0; //最后成功加载的页码

    private boolean mIsSingleBatch = false; //是否为单个车次

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_not_load_vehicle;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mLlContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);
        mLlEmpty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        mRefreshLayout = rootView.findViewById(R.id.sr_refresh);
        mRecyclerView = rootView.findViewById(R.id.rv_list);
        mFooterView = (RelativeLayout) rootView.findViewById(R.id.rl_footer);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.Color_P, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setUpRecyclerView();
    }

    /**
     * 设置适配器
     */
    private void setUpRecyclerView() {
        mDatas = new ArrayList<>();
        mAdapter = new NotLoadVehicleAdapter(mDatas);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        //创建线性布局管理器
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new PullableScroll());
        // onTouch consumes touches on the list while a request runs, so it cannot be scrolled
        // then.
        mRecyclerView.setOnTouchListener(this);
        //创建适配器
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onPrepareData(Bundle bundle) {
        // Arguments are read only here. Missing time values read as 0, and in single-batch mode
        // the batch and range stay fixed for the fragment's life.
        Bundle args = getArguments();
        if (args != null) {
            long startTime = args.getLong("start_time");
            long endTime = args.getLong("end_time");
            reqBean.setStartDate(startTime);
            reqBean.setEndDate(endTime);
            mIsSingleBatch = args.getBoolean("single_batch_tag",false);
            String batchCode = args.getString("batch_code");
            reqBean.setBatchCode(batchCode);
        }

        // Uses views bound in onPrepareView, which must have run before this.
        mRefreshLayout.setRefreshing(true);
        mainPageBean.setRefresh(true);
        mainPageBean.setLordMore(false);
        mainPageBean.setPageSize(PAGE_SIZE);
        getNotLoadData(mainPageBean);
    }

    /**
     * 获取网络数据
     *
     * @param bean
     */
    private void getNotLoadData(MainPageBean bean) {

        // A refresh always restarts at page 1.
        if(bean.isRefresh()){
            bean.setPageNum(1);
        }

        if(bean.isLordMore()){
            // Load-more asks for the page after the one the current item count reaches, or for a
            // single batch the page after the last one received. It depends on mDatas being
            // created in setUpRecyclerView.
            bean.setPageNum((mIsSingleBatch ? mLoadedPageNum : MainPageBean.getCurrentPageNum(mDatas.size(),bean.getPageSize())) + 1);
        }

        reqBean.setPageSize(bean.getPageSize());
        reqBean.setPageNo(bean.getPageNum());


        // The department code is read again for each request.
        reqBean.setDeptCode(UserInfo.getDeptCode());
        getPresenter().getNotLoadData(bean,reqBean) ;
    }

    @Override
    public void onRefreshData(KanbanCommonReqBean commonReqBean) {
        // isLoading stays true here; the new bean's result clears it through
        // refreshOrLoadComplete.
        if (isLoading) {
            // The running load-more keeps the old bean, so its late result can be told apart.
            mStaleBean = this.mainPageBean;
            this.mainPageBean = new MainPageBean();
            this.mainPageBean.setPageSize(PAGE_SIZE);
        }
        this.mRefreshLayout.setRefreshing(true);
        this.mainPageBean.setRefresh(true);
        this.mainPageBean.setLordMore(false);

        // Only batch and dates are taken, and only outside single-batch mode; this fragment does
        // not apply vehicle or area filters from commonReqBean.
        if(!mIsSingleBatch) {
            reqBean.setBatchCode(commonReqBean.getBatchCode());
            reqBean.setStartDate(commonReqBean.getRangeStartTime());
            reqBean.setEndDate(commonReqBean.getRangeEndTime());
        }
        getNotLoadData(mainPageBean);

    }

    @Override
    public KanbanPickupPresenter createPresenter() {
        return new KanbanPickupPresenter();
    }

    @Override
    public void onRefresh() {
        // Pull refresh reuses the reqBean filters as last set, without asking the host first.
        this.mainPageBean.setRefresh(true);
        this.mainPageBean.setLordMore(false);

        getNotLoadData(mainPageBean);
    }

    public void onLoadMore() {
        // doLoadMore calls this only when isMore is true, so in that path the flags always switch
        // to load-more.
        if (mainPageBean.isMore()) {
            this.mainPageBean.setLordMore(true);
            this.mainPageBean.setRefresh(false);
        }
        getNotLoadData(mainPageBean);
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so the list does not scroll during a refresh or
        // load-more.
        if (mRefreshLayout.isRefreshing() || isLoading) {
            return true;
        }
        return false;
    }


    public boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The bottom is reached when the visible extent plus the scroll offset covers the whole
        // range, for example 800 + 1200 >= 2000.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    //滚动监听
    class PullableScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItemPosition = 0;
            int firstVisibleItemPosition = 0;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // This is the adapter's item count, not the number of attached child views.
            int childCount = layoutManager.getItemCount();
            //判断是否是最后一条
            boolean toBottom = isSlideToBottom(recyclerView);
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Uses the first completely visible item, so pull refresh turns on only when the
                // top row is fully shown.
                firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisibleItemPosition = findMax(lastPositions);
                firstVisibleItemPosition = staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions)[0];
            }
            //下拉刷新开关在该处判断
            pullRefreshEnable(firstVisibleItemPosition, childCount);
            if (toBottom) {
                loadMore(dx, dy, lastVisibleItemPosition, childCount);
            }

        }

        private int findMax(int[] lastPositions) {
            // Largest last-visible position over all spans; for example, {7, 9} gives 9.
            int max = lastPositions[0];
            for (int value : lastPositions) {
                if (value > max) {
                    max = value;
                }
            }
            return max;
        }
    }

    private void loadMore(int dx, int dy, int lastVisibleItemPosition, int childCount) {
        // With 50 items, position 49 must be visible before a load-more can start.
        if (lastVisibleItemPosition >= childCount - 1) {
            //上拉或者向左滑动
            if (dx > 0 || dy > 0) {
                doLoadMore();
            }
        }
    }

    private void pullRefreshEnable(int firstVisibleItemPosition, int childCount) {
        if (firstVisibleItemPosition == 0 || childCount == 0) {
            // Re-enables only when no request runs; otherwise the swipe stays off until
            // refreshOrLoadComplete.
            if (isRefreshEnable()) {
                setRefreshEnable(true);
            }
        } else {
            setRefreshEnable(false);
        }
    }


    public void doLoadMore() {
        // No load-more starts while another request is in flight or after the last page.
        if (!isLoading && !mRefreshLayout.isRefreshing() && mainPageBean.isMore()) {
            mFooterView.setVisibility(View.VISIBLE);
            // Delayed by 50 ms so the list scrolls to its last item after the footer has been made
            // visible.
            mRecyclerView.postDelayed(() -> {
                mRecyclerView.smoothScrollToPosition(mDatas.size() - 1);
            }, 50);
            // Set before the request is sent, so further scroll events hit the guard above.
            isLoading = true;
            setRefreshEnable(false);
            onLoadMore();
        }
    }


    private boolean isRefreshEnable() {
        return !mRefreshLayout.isRefreshing() && !isLoading;
    }

    public void refreshOrLoadComplete() {
        mRefreshLayout.setRefreshing(false);
        isLoading = false;
        mFooterView.setVisibility(View.GONE);
        // Re-enables pull refresh even away from the top; the next scroll event applies
        // pullRefreshEnable again.
        mRefreshLayout.setEnabled(true);
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshLayout.setEnabled(enable);
    }


    @Override
    public void onNotLoadDataResult(NotLoadRespBean respBean, BaseException e, MainPageBean mainPageBean) {
        // The check compares references, so only the exact bean held before the swap in
        // onRefreshData matches.
        if(mainPageBean == mStaleBean){
            // A load-more overtaken by a filter refresh; the refresh result resets the indicators.
            mStaleBean = null;
            return ;
        }
        // Runs before the rest so the indicators and isLoading reset on every other path,
        // including errors.
        this.refreshOrLoadComplete() ;

        if(e != null){
            ToastUtil.showToast(e.getErrMsg());
            return ;
        }
        // Recorded only after the error check, so a failed page is asked for again on the next
        // load-more; a refresh sets it back to 1.
        mLoadedPageNum = mainPageBean.getPageNum();
        boolean isRefresh = mainPageBean.isRefresh() ;
        if(isRefresh){
            mDatas.clear();//清除数据
        }


        if(respBean == null || respBean.getDatas() == null || respBean.getDatas().isEmpty()){
            // An empty load-more page leaves the list unchanged and only reports the total below.
            if(isRefresh) {//如果是刷新
                mLlEmpty.setVisibility(View.VISIBLE);
                mLlContainer.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                // Reports the total record count to the host, or 0 when there is no response body.
                listener.onFragmentProcess(respBean == null ? 0 : respBean.getTotalRecord());
                return ;
            }
        }else{

            if(mIsSingleBatch){
                //抽取此车次列表数据
                getSingleBatchData(reqBean.getBatchCode(),respBean.getDatas());
            }else {
                // Outside single-batch mode every row of the page is appended in server order.
                mDatas.addAll(respBean.getDatas());
            }

            // A filtered page may match nothing; after a refresh that shows the empty view.
            if(!mDatas.isEmpty()){
                mLlContainer.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }else if(isRefresh){
                mLlEmpty.setVisibility(View.VISIBLE);
                mLlContainer.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Reached after every non-empty page and every empty load-more page.
        listener.onFragmentProcess(respBean == null ? 0 : respBean.getTotalRecord());


    }

    private void getSingleBatchData(String batchCode,List<NotLoadVehicleItemBean> items){
        // Keeps server order and drops rows of other batches, comparing each row with the batch
        // code from the arguments.
        for(NotLoadVehicleItemBean notLoadVehicleItemBean : items){
            if(batchCode.equals(notLoadVehicleItemBean.getBatchCode())){
                mDatas.add(notLoadVehicleItemBean) ;
            }
        }

    }
}
