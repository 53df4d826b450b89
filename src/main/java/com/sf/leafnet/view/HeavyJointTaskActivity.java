/*
 * Shows the heavy-goods joint task list and keeps it current through pull-down refresh and a
 * one-minute timer. onPrepareView builds the views and binds the adapter to
 * mHeavyJointTaskBeanList. onRequestData sets isPrepared and runs the first query. Every query
 * shows the loading dialog and asks the presenter. The answer comes back through
 * onQueryHeavyJointTaskListResult, which switches to the UI thread, hides the dialog, and either
 * replaces the rows or shows the error. onResume starts the timer and onPause cancels it, so
 * automatic refresh runs only while the screen is in the foreground.
 */
package com.sf.leafnet.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.adapter.HeavyJointTaskAdapter;
import com.sf.leafnet.bean.HeavyJointTaskBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.HeavyJointTaskPresenter;
import com.sf.leafnet.presenter.intfc.HeavyJointTaskContract;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 重货拼接任务列表界面
 */
public class HeavyJointTaskActivity extends BaseActivity<HeavyJointTaskContract.View, HeavyJointTaskContract.Presenter>
        implements HeavyJointTaskContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private String TAG = "HeavyJointTaskActivity";
    private View mEmptyView;
    private View mLineView;
    private View mLayoutUploadCount;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mTaskListView;
    private HeavyJointTaskAdapter heavyJointTaskAdapter;
    private TextView mTvUploadCount;
    private View mAddTaskLayout;
    /**
     * Backing list shared with the adapter. Results are cleared and refilled into this same
     * instance rather than replacing it.
     */
    private List<HeavyJointTaskBean> mHeavyJointTaskBeanList;
    private TwoButtonDialog mUploadResultDialog;

    //列表自动刷新相关
    private Timer mTimer;
    /**
     * mTimer and mTask are set and cleared together. Both null means no refresh is scheduled.
     */
    private TimerTask mTask;

    private ImageView mIvDismissView;
    /**
     * Gate for requestData. Only onRequestData sets it, so requestData does nothing before the
     * base class has asked for data.
     */
    private boolean isPrepared;

    /**
     * scheduleRefresh returns early when this is false, which disables the automatic refresh.
     */
    private boolean mFuncSwitch = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.heavy_joint_task);
        mEmptyView = findViewById(R.id.empty);
        mLineView = findViewById(R.id.line);
        mAddTaskLayout = findViewById(R.id.ll_add_delivery_task);
        mAddTaskLayout.setVisibility(View.VISIBLE);
        mAddTaskLayout.setOnClickListener(this);
        TextView mTvAddTask = findViewById(R.id.tv_add_task);
        mTvAddTask.setText(R.string.heavy_joint_task_add);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setOnRefreshListener(this);
        mTaskListView = (RecyclerView) findViewById(R.id.handsend_branch_task_list);

        mLayoutUploadCount = findViewById(R.id.upload_count_layout);
        mTvUploadCount = (TextView) findViewById(R.id.tv_upload_count);
        mTvUploadCount.setText(getString(R.string.heavy_joint_task_list));
        mTvUploadCount.setTextColor(UiUtils.getColor(R.color.Color_666666));
        mLayoutUploadCount.setVisibility(View.VISIBLE);

        mIvDismissView = (ImageView) findViewById(R.id.iv_dismiss);
        mIvDismissView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);


        mHeavyJointTaskBeanList = new ArrayList<>();
        // The adapter receives the same list object that onQueryHeavyJointTaskListResult later
        // refills.
        heavyJointTaskAdapter = new HeavyJointTaskAdapter(mContext, mHeavyJointTaskBeanList, 1);
        mTaskListView.setAdapter(heavyJointTaskAdapter);
        mTaskListView.setLayoutManager(new LinearLayoutManager(this));

        mTaskListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Starts at 0, so an empty list keeps pull-down refresh enabled. A first child at
                // top -20 disables it; a first child at top 0 enables it.
                int topRowPixel = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    //获取首元素距离列表布局顶部的top值
                    topRowPixel = recyclerView.getChildAt(0).getTop();
                }

                //首个可见元素顶部未滑出列表时才允许下拉刷新
                swipeLayout.setEnabled(!(topRowPixel < 0));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    @Override
    protected void onRequestData() {
        // Must be set before requestData, which returns early otherwise.
        isPrepared = true;
        requestData();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_hand_send_branch;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_add_delivery_task) {
            startActivity(AddNewHeavyJointTaskActivity.class);
        }
    }

    @Override
    public HeavyJointTaskContract.Presenter createPresenter() {
        return new HeavyJointTaskPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume() to scheduleRefresh");
        scheduleRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause() to cancelScheduleRefresh");
        cancelScheduleRefresh();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        showLoadingDialog();
        getPresenter().queryHeavyJointTaskList();
        // The swipe spinner is hidden immediately; the loading dialog shows progress until the
        // result callback hides it.
        swipeLayout.setRefreshing(false);
        Log.i(TAG, "pull down to refresh");

        //更新列表后，重新启动个定时器刷新
        cancelScheduleRefresh();
        scheduleRefresh();
    }

    @Override
    public void onQueryHeavyJointTaskListResult(final List<HeavyJointTaskBean> heavyJointTaskBeanList,
                                                final BaseException e) {
        // The result may arrive off the main thread, and views and the dialog must be touched on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                if (null == e) {
                    mEmptyView.setVisibility(View.GONE);
                    mLineView.setVisibility(View.VISIBLE);
                    swipeLayout.setVisibility(View.VISIBLE);
                    // Clearing and then adding keeps the list instance the adapter holds.
                    mHeavyJointTaskBeanList.clear();
                    // 将列表加到数据源中。
                    mHeavyJointTaskBeanList.addAll(heavyJointTaskBeanList);
                    // The adapter also receives the incoming list directly.
                    heavyJointTaskAdapter.notifyDataAllSort(heavyJointTaskBeanList);

                } else {
                    // On error the old rows stay in the list; only the empty view and the toast
                    // change.
                    mEmptyView.setVisibility(View.VISIBLE);
                    mLineView.setVisibility(View.GONE);
                    ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                }
            }
        });
    }

    @Override
    public void showErrorMsg(String actionDesc, String msg) {

    }

    /**
     * 定时器，重新加载数据
     */
    public void scheduleRefresh() {
        if (!mFuncSwitch) {
            return;
        }
        if (mTimer == null) {
            // false makes the timer thread non-daemon.
            mTimer = new Timer(false);
        }
        // Creates a task only when none is pending, so repeated onResume calls do not stack
        // refresh tasks.
        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the dialog and presenter call
                    // are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "scheduleRefresh -- run to request data");
                            showLoadingDialog();
                            getPresenter().queryHeavyJointTaskList();
                        }
                    });
                }
            };
            // First run 60000 ms after scheduling, then every 60000 ms until cancelled.
            mTimer.schedule(mTask, 60000L, 60000L);
        }
    }

    /**
     * 取消定时器
     */
    public void cancelScheduleRefresh() {
        if (mTimer == null) {
            return;
        }
        if (mTask == null) {
            return;
        }
        mTask.cancel();
        // A cancelled Timer cannot schedule again. Nulling both fields makes the next
        // scheduleRefresh build a fresh timer and task.
        mTimer.cancel();
        mTask = null;
        mTimer = null;

        Log.i(TAG, "cancelScheduleRefresh");
    }


    /**
     * 自动请求数据
     */
    private void requestData() {
        if (!isPrepared) {
            return;
        }
        Log.i(TAG, "initData() to query task list, showLoadingDialog");
        showLoadingDialog();
        getPresenter().queryHeavyJointTaskList();
    }


}
