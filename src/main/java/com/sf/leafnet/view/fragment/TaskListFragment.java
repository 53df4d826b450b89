/*
 * Shows one task status as a pull-to-refresh, paged list, fetched page by page through the
 * presenter and kept sorted by deadline in a list shared with the adapter. Refresh, becoming
 * visible, resuming, the retry button on the no-data view and a half-hour timer all restart from
 * page 1 and also ask the presenter for classify counts, which are passed to the registered
 * listeners. loadData allows one list request at a time and defers a page-1 reset until a pending
 * later page returns. For pending tasks the adapter's countdown ticks restyle the rows on screen,
 * and expired rows are removed and reported to an outer listener.
 */
package com.sf.leafnet.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.basebiz.base.BaseFragment;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.PullToRefreshLoadView;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.TaskListAdapter;
import com.sf.leafnet.bean.TaskListBean;
import com.sf.leafnet.kanban.view.NoDataView;
import com.sf.leafnet.presenter.impl.TaskListPresenter;
import com.sf.leafnet.presenter.intfc.TaskListConstract;
import com.sf.leafnet.utils.SpacesItemDecoration;
import com.sf.leafnet.utils.TimerScheduler;
import com.sf.leafnet.view.act.RecyclePkgDetailActivity;
import com.sf.leafnet.view.act.TaskDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 任务列表-fragment
 */
public class TaskListFragment extends BaseFragment<TaskListConstract.View, TaskListConstract.Presenter> implements
        TaskListConstract.View, PullToRefreshLoadView.OnRefreshLoadListener, TaskListAdapter.OnTaskListItemClickListener,
        TaskListAdapter.OnTimeUseUpListener, TimerScheduler.OnCountDownCallbackListener, NoDataView.OnReloadDataListener {


    /**
     * Key in the arguments Bundle that holds the status, so onPrepareView can read it back after
     * the fragment is recreated.
     */
    private static final String ARG_TASK_STATUS = "task_status";
    /**
     * Next page to request. It is reset to 1 on refresh, resume, visibility and reload, and
     * advances only when a non-empty page arrives.
     */
    private int mPageIndex = 1;
    /**
     * Sent to the presenter, the adapter and the detail screens. The fragment registers for
     * countdown ticks only when it equals TASK_TYPE_UNDO.
     */
    private int mTaskStatus;
    // 当前请求的页码
    private int mRequestPage;
    // 请求中时又要求刷新第一页
    private boolean mRefreshPending;
    /**
     * The same list instance is given to the adapter, which is cleared and refilled on page 1 and
     * appended to on later pages.
     */
    private List<TaskListBean> mTaskListBean;
    private TaskListAdapter mAdapter;
    /**
     * 待处理
     */
    public static final int TASK_TYPE_UNDO = 10;
    /**
     * 已处理
     */
    public static final int TASK_TYPE_PROCESSED = 20;
    /**
     * 已过期
     */
    public static final int TASK_TYPE_EXPIRED = 0;
    private PullToRefreshLoadView mRvTaskList;
    private NoDataView mNoDataView;
    // 是否正在请求数据标志
    private boolean mIsRequesting;
    /**
     * The timer and its task are created in onPrepareData and cancelled with the view in
     * onDestroyView.
     */
    private Timer mTimer;
    private LinearLayoutManager mLlMgr;
    private TimerTask mTask;
    private TaskListAdapter.OnTimeUseUpListener mOnTimeUseUpListener;
    /**
     * Listeners are called in the order they were added. Adding one twice makes it called twice,
     * and each unregister removes one entry.
     */
    private List<OnLoadTaskClassifyInfoListener> mOnLoadTaskClassifyInfoListeners = new ArrayList<>();

    public void setOnTimeUseUpListener(TaskListAdapter.OnTimeUseUpListener onTimeUseUpListener) {
        this.mOnTimeUseUpListener = onTimeUseUpListener;
    }

    public interface OnLoadTaskClassifyInfoListener{
        /**
         * 加载任务分类数据成功
         */
        void onLoadSuccess(int[] classifyInfo);
    }

    public void registerLoadTaskClassifyInfoListener(OnLoadTaskClassifyInfoListener onLoadTaskClassifyInfoListener){
        mOnLoadTaskClassifyInfoListeners.add(onLoadTaskClassifyInfoListener);
    }
    public void unregisterLoadTaskClassifyInfoListener(OnLoadTaskClassifyInfoListener onLoadTaskClassifyInfoListener){
        mOnLoadTaskClassifyInfoListeners.remove(onLoadTaskClassifyInfoListener);
    }


    /**
     * 请求任务分类信息
     */
    private void loadTaskClassifyInfo(){
        // The department code comes straight from preferences and is passed on unchecked.
        getPresenter().loadTaskClassifyInfo(PreferenceUtils.getString("tag_save_dept_code"));
    }

    /**
     * Writing both the field and the arguments lets the value survive recreation, but only if
     * arguments were already set, as newInstance does.
     */
    public void setTaskStatus(int taskStatus) {
        this.mTaskStatus = taskStatus;
        if (getArguments() != null) {
            getArguments().putInt(ARG_TASK_STATUS, taskStatus);
        }
    }

    public static TaskListFragment newInstance(int taskStatus) {
        TaskListFragment taskListFragment = new TaskListFragment();
        // An empty Bundle is set before setTaskStatus, so the status is stored in the arguments
        // and not only in the field.
        taskListFragment.setArguments(new Bundle());
        taskListFragment.setTaskStatus(taskStatus);
        return taskListFragment;
    }


    @Override
    protected int onGetContentView() {
        return R.layout.frag_task_list;
    }


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mRvTaskList = rootView.findViewById(R.id.rv_task_list);
        mNoDataView = rootView.findViewById(R.id.view_no_data);
        mTaskListBean = new ArrayList<>();
        if (getArguments() != null) {
            // The field's current value is the fallback when the key is absent.
            mTaskStatus = getArguments().getInt(ARG_TASK_STATUS, mTaskStatus);
        }
        mAdapter = new TaskListAdapter(getContext(), mTaskStatus, mTaskListBean);
        mLlMgr = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRvTaskList.setLayoutManager(mLlMgr);
        mRvTaskList.getRecyclerRefresh().addItemDecoration(new SpacesItemDecoration(mContext.getResources().getDimensionPixelSize(R.dimen.x36)));
        mRvTaskList.setAdapter(mAdapter);
        mRvTaskList.setEnableLoadMore(true);
        addListener();
    }

    private void addListener() {
        mRvTaskList.setOnRefreshLoadListener(this);
        mNoDataView.setReloadListener(this);
        mAdapter.setOnTaskListItemClickListener(this);
        // Only the pending list receives countdown ticks, because the other statuses have no
        // running deadlines to redraw.
        if (mTaskStatus == TASK_TYPE_UNDO) {
            mAdapter.setCountDownListener(this);
        }
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        showLoadingDialog();
        // The timer's first run has no delay, so this also starts the first page-1 load through
        // onRefresh.
        startHalfHourCountDown();
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        Log.i(TAG, "onVisibleChanged: mIsCreated "+mIsCreated+",isVisibleToUser "+visible+",mTaskType "+mTaskStatus);
        // Visibility changes that come before the view is created are ignored, because the list
        // and adapter do not exist yet.
        if (!mIsCreated) {
            return;
        }
        if (visible) {
            mPageIndex = 1;
            mRvTaskList.setEnableLoadMore(true);
            loadData();
            loadTaskClassifyInfo();
        }
    }

    @Override
    public TaskListConstract.Presenter createPresenter() {
        return new TaskListPresenter();
    }

    @Override
    public void showErrorMsg(String error, String code) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume:  mTaskStatus "+mTaskStatus);
        // Coming back to the screen counts as becoming visible and reloads page 1. If page 1 is
        // already pending, the guard in loadData stops a second one; a pending later page is
        // followed by a page-1 load.
        onVisibleChanged(true);
    }

    private void loadData() {
        // Only one list request is in flight at a time. A page-1 request made while a later page
        // is pending runs once that request ends; other calls made while one is pending are
        // dropped. The flag is cleared only in onGetTasksSuccess or onGetTasksFail.
        if (mIsRequesting) {
            // Example: page 3 is pending and the user pulls to refresh, so mPageIndex is 1 and
            // mRequestPage is 3, and the refresh is queued. If page 1 itself is pending, the new
            // call adds nothing and is dropped.
            if (mPageIndex == 1 && mRequestPage != 1) {
                mRefreshPending = true;
            }
            return;
        }
        mIsRequesting = true;
        // The page is recorded so that a later page-1 reset can tell whether the request in flight
        // is already page 1.
        mRequestPage = mPageIndex;
        getPresenter().getTaskList(mTaskStatus, mPageIndex);
    }

    @Override
    public void onItemClick(TaskListBean taskListBean) {
        // A task type of 1 opens the counter-task detail screen, and every other type opens the
        // recycle-package screen.
        if (taskListBean.getTaskType() == 1) {
            // 到柜任务进入任务详情
            gotoTvTaskDetail(taskListBean.getTaskId(), taskListBean.getTaskName());
        }else {
            // 编包任务进入
            gotoRecycleTaskDetail(taskListBean.getTaskId(), taskListBean.getTaskName());
        }
    }

    @Override
    public void onGetTasksFail(String error) {
        mIsRequesting = false;
        // A queued refresh replaces the error handling. The stale response is ignored and page 1
        // is requested, with the loading dialog still shown.
        if (mRefreshPending) {
            mRefreshPending = false;
            loadData();
            return;
        }
        hideLoadingDialog();
        mRvTaskList.refreshComplete();
        mRvTaskList.loadComplete();
        // Any failure swaps the list for the no-data view, even when earlier pages were on screen.
        mRvTaskList.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
        ToastUtil.showToast(error);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.releaseResource();
        }
    }

    @Override
    public void onGetTasksSuccess(List<TaskListBean> pageList) {
        Log.i(TAG, "onGetTasksSuccess: "+mTaskStatus+","+pageList.size());
        mIsRequesting = false;
        // The same queued-refresh diversion as in onGetTasksFail. Because of it, mPageIndex below
        // still names the page this response answers.
        if (mRefreshPending) {
            mRefreshPending = false;
            loadData();
            return;
        }
        hideLoadingDialog();
        mRvTaskList.refreshComplete();
        mRvTaskList.loadComplete();

        // Page 1 replaces the whole list, and later pages are appended.
        if (mPageIndex == 1) {
            mTaskListBean.clear();
            mTaskListBean.addAll(pageList);
        } else {
            mTaskListBean.addAll(pageList);
        }
        // Example: pages 1 and 2 return items, so mPageIndex becomes 3. If page 3 is empty, the
        // list stays visible and load-more is turned off. An empty page 1 shows the no-data view
        // instead.
        if (pageList != null && pageList.size() > 0) {
            mPageIndex++;
            mRvTaskList.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        } else {
            // 没有数据了
            if (mPageIndex == 1) {
                // 第一次，没有数据就显示没数据
                mRvTaskList.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                mRvTaskList.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
            }
            mRvTaskList.setEnableLoadMore(false);
        }
        // Explicit comparisons keep long deadlines from being narrowed by subtraction, giving
        // ascending order with the earliest deadline first.
        Comparator<TaskListBean> comparator = new Comparator<TaskListBean>() {
            @Override
            public int compare(TaskListBean o1, TaskListBean o2) {
                return o1.getDeadlineTime() > o2.getDeadlineTime() ? 1 :
                        o1.getDeadlineTime() == o2.getDeadlineTime() ? 0 : -1;
            }
        };
        // 对数据进行排序
        Collections.sort(mTaskListBean, comparator);
        mAdapter.setData(mTaskListBean);
    }

    /**
     * 去往回收任务详情
     */
    private void gotoRecycleTaskDetail(long taskId, String taskName) {
        Intent intent = new Intent(getContext(), RecyclePkgDetailActivity.class);
        intent.putExtra("task_id", taskId);
        intent.putExtra("task_name", taskName);
        intent.putExtra("task_status", mTaskStatus);
        startActivity(intent);
    }

    /**
     * 去往到柜任务详情
     */
    private void gotoTvTaskDetail(long taskId, String taskName) {
        Intent intent = new Intent(getContext(), TaskDetailActivity.class);
        intent.putExtra("task_id", taskId);
        intent.putExtra("task_name", taskName);
        intent.putExtra("task_state", mTaskStatus);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        Log.i(TAG, "onLoadMore: ");
        showLoadingDialog();
        loadData();
    }

    @Override
    public void onRefresh() {
        // Called both by the pull gesture and by the half-hour timer task.
        mPageIndex = 1;
        mRvTaskList.setEnableLoadMore(true);
        loadData();
        loadTaskClassifyInfo();
    }

    @Override
    public void onReloadData() {
        // Retry from the no-data view also shows the loading dialog, which a pull refresh does
        // not.
        showLoadingDialog();
        mPageIndex = 1;
        mRvTaskList.setEnableLoadMore(true);
        loadData();
        loadTaskClassifyInfo();
    }

    @Override
    public void onTimeUseUp(int position, int status) {
        // The row is removed before the outer listener hears of it, and the no-data view replaces
        // the list once the last row is gone.
        mAdapter.removeItem(position);
        if (mOnTimeUseUpListener != null) {
            mOnTimeUseUpListener.onTimeUseUp(position, status);
        }
        if (mAdapter.getItemCount() == 0) {
            mRvTaskList.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置灰色控件
     */
    private void setAshView(TaskListAdapter.ViewHolder viewHolder) {
        // Grey styling marks a counter task whose remaining time has reached zero.
        viewHolder.tvTaskStatus.setBackgroundResource(R.drawable.bg_btn_gray_shape);
        viewHolder.tvTaskStatus.setTextColor(mContext.getResources().getColor(R.color.color999999));
        viewHolder.tvTaskName.setTextColor(mContext.getResources().getColor(R.color.color999999));
        viewHolder.tvCarNo.setTextColor(mContext.getResources().getColor(R.color.color999999));
        viewHolder.tvArrivalTime.setTextColor(mContext.getResources().getColor(R.color.color999999));
        viewHolder.tvArrivalSchedule.setTextColor(mContext.getResources().getColor(R.color.color999999));
        viewHolder.tvEndTime.setTextColor(mContext.getResources().getColor(R.color.color999999));
    }


    /**
     * 开始半小时一次的倒计时刷新页面
     */
    private void startHalfHourCountDown() {
        // TimerTask runs on the timer's own thread, so the refresh is posted to the UI thread. It
        // is skipped while the fragment has no activity.
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onRefresh();
                        }
                    });
                }
            }
        };
        // No initial delay, then a period of 1,800,000 ms, which is 30 minutes.
        mTimer.schedule(mTask, 0L, 1800000L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops refreshes after the view is gone, and onPrepareData creates a new
        // timer the next time the view is prepared.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTask = null;
        }
    }

    @Override
    public void onCountDown(long intervalTime, long currentTime) {
        if (mLlMgr != null) {
            // Only rows currently on screen are redrawn. Each tick walks the visible positions
            // from first to last.
            int firstPos = mLlMgr.findFirstVisibleItemPosition();
            int lastPos = mLlMgr.findLastVisibleItemPosition();
            while (firstPos <= lastPos) {
                // The visible range must still fall inside the adapter's item count, because rows
                // can be removed between ticks.
                if (lastPos <= mLlMgr.getItemCount() - 1) {
                    View view = mLlMgr.findViewByPosition(firstPos);
                    if (mRvTaskList != null && mAdapter != null && view != null) {
                        TaskListAdapter.ViewHolder viewHolder = (TaskListAdapter.ViewHolder) mRvTaskList.getRecyclerRefresh().getChildViewHolder(view);
                        if (viewHolder != null) {
                            // The task bean is read from the row view's tag and not from the list,
                            // so it matches the view being updated.
                            TaskListBean bean = (TaskListBean) view.getTag();
                            if (bean.getTaskType() == 1) {
                                if (bean.getDeadlineTime() != 0) {
                                    long spareTime = mAdapter.getSpareTime(bean.getDeadlineTime(), currentTime, intervalTime);
                                    viewHolder.tvEndTime.setText(mAdapter.formatEndTime(bean.getDeadlineTime(), currentTime, intervalTime));
                                    // Example: a deadline 45 minutes away leaves 2,700,000 ms,
                                    // which is under 3,600,000, so the text turns red. Zero
                                    // remaining greys out the whole row.
                                    if (spareTime == 0) {
                                        setAshView(viewHolder);
                                    } else if (spareTime < 3600000L) {
                                        viewHolder.tvEndTime.setTextColor(mContext.getResources().getColor(R.color.colorFF4747));
                                    } else {
                                        viewHolder.tvEndTime.setTextColor(mContext.getResources().getColor(R.color.c_333333));
                                    }
                                }
                            }else {
                                // Other task types show a remaining-time label only in the pending
                                // list and only when a deadline is set.
                                if (bean.getDeadlineTime()!= 0 && mTaskStatus == TASK_TYPE_UNDO) {
                                    if (viewHolder.tvSpareTime != null) {
                                        viewHolder.tvSpareTime.setText(mAdapter.getRecycleTaskDisplayTime(viewHolder.tvSpareTime, bean.getDeadlineTime()));
                                    }
                                }
                            }
                        }
                    }
                }
                firstPos++;
            }
        }
    }

    @Override
    public void onLoadTaskClassifyInfoSuccess(int[] classifyInfo) {
        // Null entries in the listener list are skipped.
        for (OnLoadTaskClassifyInfoListener onLoadTaskClassifyInfoListener : mOnLoadTaskClassifyInfoListeners) {
            if (onLoadTaskClassifyInfoListener != null) {
                onLoadTaskClassifyInfoListener.onLoadSuccess(classifyInfo);
            }
        }
    }

    @Override
    public void onLoadTaskClassifyInfoFail(String error) {
        // Classify-count failures only show a toast and leave the list untouched.
        ToastUtil.showToast(error);
    }
}
