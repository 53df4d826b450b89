/*
 * Lists not-yet-departed items in a paged RecyclerView with pull-to-refresh and load-more on
 * scroll. onPrepareView binds the views and the list, and onPrepareData reads the time range and
 * batch arguments and sends the first request. Pull refresh, filter refresh and load-more all go
 * through getNotLeavedData, which sets page fields on the shared mainPageBean and reqBean before
 * calling the presenter. onNotLeavedDataResult drops overtaken load-mores, resets the indicators,
 * then clears or appends mDatas, keeping only matching rows in single-batch mode. isLoading and
 * the spinner together block touches, pull refresh and a second load-more while a request runs.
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
import com.sf.leafnet.kanban.adapter.NotLeavedAdapter;
import com.sf.leafnet.kanban.bean.KanbanCommonReqBean;
import com.sf.leafnet.kanban.bean.MainPageBean;
import com.sf.leafnet.kanban.bean.NotLeavedItemBean;
import com.sf.leafnet.kanban.bean.NotLeavedReqBean;
import com.sf.leafnet.kanban.bean.NotLeavedRespBean;
import com.sf.leafnet.kanban.presenter.impl.KanbanDeliveryPresenter;
import com.sf.leafnet.kanban.presenter.intfc.KanbanDeliveryConstract;

import java.util.ArrayList;
import java.util.List;

public class NotLeavedDetailFragment extends BaseInteractionFragment<KanbanDeliveryConstract.View, KanbanDeliveryPresenter>
        implements View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener, KanbanDeliveryConstract.View {

    /**
     * Action string passed to the host listener in onRefresh; a false answer cancels the pull
     * refresh.
     */
    public final static String REFRESH_ACTION = "com.sf.leafnet.kanban.view.NotLeavedDetailFragment";

    private LinearLayout mLlContainer;

    private LinearLayout mLlEmpty;

    private RelativeLayout mFooterView;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private HandleHorizontalScrollView mHorizontalScrollView;
    private NotLeavedAdapter mAdapter;
    private List<NotLeavedItemBean> mDatas;//数据
    /**
     * Rows asked for per page by every request from this fragment.
     */
    private final int PAGE_SIZE = 50 ;

    /**
     * True from doLoadMore until a result that is not stale arrives; while true, touches are
     * consumed and no further load-more starts.
     */
    private boolean isLoading = false ;

    /**
     * Paging state of the current request chain. Results are matched to their bean by identity, so
     * replacing this object separates old requests from new ones.
     */
    private MainPageBean mainPageBean = new MainPageBean() ;
    /**
     * Request filters kept across calls and changed in place, so each request reuses the last
     * batch, dates, vehicle and area that were set.
     */
    private NotLeavedReqBean reqBean = new NotLeavedReqBean() ;

    private boolean mIsSingleBatch = false ; //是否是单次的车次

    private int mServerRowCount = 0 ; // rows returned by the server before batch filtering

    private MainPageBean mStaleBean ; //被筛选刷新取代的加载更多请求

    @Override
    protected void onPrepareData(Bundle bundle) {
        // Arguments are read only here. Missing time values read as 0, and in single-batch mode
        // the batch and range stay fixed for the fragment's life.
        Bundle args = getArguments();
        if(args != null){
            long startTime = args.getLong("start_time");
            long endTime = args.getLong("end_time");
            reqBean.setStartDate(startTime);
            reqBean.setEndDate(endTime);
            mIsSingleBatch = args.getBoolean("single_batch_tag",false);
            String batchCode = args.getString("batch_code");
            reqBean.setBatchCode(batchCode);
        }

        // Uses views bound in onPrepareView, which must have run before this.
        mSwipeRefreshLayout.setRefreshing(true);
        mainPageBean.setRefresh(true);
        mainPageBean.setLordMore(false);
        mainPageBean.setPageSize(PAGE_SIZE) ;
        getNotLeavedData(mainPageBean);//获取数据
    }

    /**
     * 获取网络数据
     * @param bean
     */
    private void getNotLeavedData(MainPageBean bean){
        // A refresh always restarts at page 1, however many pages were loaded before.
        if(bean.isRefresh()) {
            bean.setPageNum(1);
        }
        if(bean.isLordMore()){
            // Load-more asks for the page after the one the loaded server row count reaches. mDatas
            // must already exist, so this runs only after setUpRecyclerView.
            int loadedCount = mIsSingleBatch ? mServerRowCount : mDatas.size();
            // In single-batch mode mDatas holds only matching rows. With two pages of 50 server
            // rows and 10 matches, the count would be 10 instead of 100, and paging would fall
            // behind the server.
            bean.setPageNum(MainPageBean.getCurrentPageNum(loadedCount,bean.getPageSize()) + 1);
        }
        reqBean.setPageSize(bean.getPageSize());
        reqBean.setPageNo(bean.getPageNum());

        // The department code is read again for each request instead of being kept from earlier.
        reqBean.setDeptCode(UserInfo.getDeptCode());
        getPresenter().getNotLeavedData(bean,reqBean) ;
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_not_leaved;
    }

    @Override
    public void onRefreshData(KanbanCommonReqBean commonReqBean) {
        // isLoading stays true here; the new bean's result clears it through
        // refreshOrLoadComplete.
        if (isLoading) {
            // The running load-more keeps the old bean, so its late result can be told apart.
            mStaleBean = mainPageBean;
            mainPageBean = new MainPageBean();
            mainPageBean.setPageSize(PAGE_SIZE);
        }
        //刷新数据
        mSwipeRefreshLayout.setRefreshing(true);
        mainPageBean.setRefresh(true);
        mainPageBean.setLordMore(false);

        // In single-batch mode the batch code and time range from the arguments stay; only the
        // vehicle and area filters follow the shared filter bean.
        if(!mIsSingleBatch) {
            reqBean.setBatchCode(commonReqBean.getBatchCode());
            reqBean.setStartDate(commonReqBean.getRangeStartTime());
            reqBean.setEndDate(commonReqBean.getRangeEndTime());
        }
        reqBean.setVehicleCode(commonReqBean.getVehicleCode());
        reqBean.setTeamAreaCode(commonReqBean.getAreaCode());
        getNotLeavedData(mainPageBean);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        mLlContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);
        mLlEmpty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        mHorizontalScrollView = (HandleHorizontalScrollView) rootView.findViewById(R.id.hs_list);
        mFooterView = (RelativeLayout) rootView.findViewById(R.id.rl_footer);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.Color_P, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //设置布局管理器
        setUpRecyclerView();

        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh() {
        // The host decides whether a pull refresh may run. On false, the spinner that
        // SwipeRefreshLayout started for the pull is hidden and no request is sent.
        if(!listener.onFragmentProcess(REFRESH_ACTION)){
            mSwipeRefreshLayout.setRefreshing(false);
            return ;
        }
        //更新车组和区域
        KanbanCommonReqBean commonRepBean = ((CommonDetailKanbanActivity)mContext).getCommonReqBean();
        reqBean.setVehicleCode(commonRepBean.getVehicleCode());
        reqBean.setTeamAreaCode(commonRepBean.getAreaCode());

        mainPageBean.setRefresh(true);
        mainPageBean.setLordMore(false);
        getNotLeavedData(mainPageBean);
    }

    private void onLoadMore(){
        //加载数据
        if(mainPageBean.isMore()){
            mainPageBean.setLordMore(true);
            mainPageBean.setRefresh(false);
        }
        getNotLeavedData(mainPageBean);
    }

    @Override
    public void onNotLeavedDataResult(NotLeavedRespBean respBean, BaseException e, MainPageBean mainPageBean) {
        // The check compares references, so only the exact bean held before the swap in
        // onRefreshData matches.
        if(mainPageBean == mStaleBean){
            // A load-more overtaken by a filter refresh; the refresh result resets the indicators.
            mStaleBean = null;
            return ;
        }
        // Runs before the error check so the spinner, footer and isLoading also reset when the
        // request fails.
        this.refreshOrLoadComplete() ;

        if(e != null){
            ToastUtil.showToast(e.getErrMsg());
            return ;
        }
        boolean isRefresh = mainPageBean.isRefresh() ;
        // A refresh result replaces the list, so both the items and the server row count start
        // again from zero.
        if(isRefresh){
            mDatas.clear();//清除数据
            mServerRowCount = 0 ;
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


            // Counted before filtering, so load-more paging in single-batch mode follows server
            // rows rather than kept rows.
            mServerRowCount += respBean.getDatas().size();
            if(mIsSingleBatch){
                //抽取此车次列表数据
                getSingleBatchData(reqBean.getBatchCode(),respBean.getDatas());
            }else {
                mDatas.addAll(respBean.getDatas());
            }

            // The list is shown only when mDatas holds items; otherwise the current visibility is
            // left as it is.
            if(!mDatas.isEmpty()){
                mLlContainer.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        }

        listener.onFragmentProcess(respBean == null ? 0 : respBean.getTotalRecord());
    }

    /**
     * 从返回的集合中提取指定车次的数据
     * @param batchCode
     * @param datas
     */
    private void getSingleBatchData(String batchCode,List<NotLeavedItemBean> datas){
        // Keeps server order and drops rows of other batches, comparing each row with the batch
        // code from the arguments.
        for(NotLeavedItemBean bean : datas){
            if(batchCode.equals(bean.getBatchCode())){
                mDatas.add(bean) ;
            }
        }
    }

    /**
     * 设置布局管理器
     */
    private void setUpRecyclerView(){
        mDatas = new ArrayList<>() ;
        mAdapter = new NotLeavedAdapter(mDatas);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        //创建线性布局管理器
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, notifyDataSetChanged redraws without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new PullableScroll());
        // The list and the horizontal scroller share onTouch, so neither can be scrolled while a
        // request runs.
        mRecyclerView.setOnTouchListener(this);
        mHorizontalScrollView.setOnTouchListener(this);
        //创建适配器
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so the view does not scroll during a refresh or
        // load-more.
        if(mSwipeRefreshLayout.isRefreshing() || isLoading) {
            return true;
        }
        return false;
    }


    /**
     * 判断是否拉到底部
     */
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
                // Reuses the array and takes only the first span's first visible position.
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
        // This guards against starting a load-more while any request is already in flight, or
        // once the last page is reached.
        if (!isLoading && !mSwipeRefreshLayout.isRefreshing() && mainPageBean.isMore()) {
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
        return !mSwipeRefreshLayout.isRefreshing() && !isLoading;
    }

    public void refreshOrLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
        isLoading = false;
        mFooterView.setVisibility(View.GONE);
        // Re-enables pull refresh even away from the top; the next scroll event applies
        // pullRefreshEnable again.
        mSwipeRefreshLayout.setEnabled(true);
    }

    public void setRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    @Override
    public KanbanDeliveryPresenter createPresenter() {
        return new KanbanDeliveryPresenter();
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {

    }
}
