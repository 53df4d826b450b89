/*
 * Shows the task message list. The presenter fetches the messages, and the success callback
 * switches between the list and a no-data view and hands the result to the adapter. Tapping a
 * message marks it read before opening its task detail. Pull-to-refresh, load-more, the no-data
 * reload button and every resume all go through loadData.
 */
package com.sf.leafnet.view.act;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.PullToRefreshLoadView;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.TaskMsgAdapter;
import com.sf.leafnet.dbres.entity.TaskMsgEntity;
import com.sf.leafnet.kanban.view.NoDataView;
import com.sf.leafnet.presenter.impl.TaskMessagesPresenter;
import com.sf.leafnet.presenter.intfc.TaskMessageConstract;
import com.sf.leafnet.utils.TaskMessageInfoMgr;
import com.sf.leafnet.utils.TaskTypeUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @detail 任务消息列表
 */
public class TaskMessageActivity extends BaseActivity<TaskMessageConstract.View
        , TaskMessageConstract.Presenter>
        implements TaskMessageConstract.View
        , PullToRefreshLoadView.OnRefreshLoadListener
        , TaskMsgAdapter.OnItemClickListener, NoDataView.OnReloadDataListener
        , TaskMessageInfoMgr.OnTaskMsgDataChangedListener {

    private PullToRefreshLoadView mRvMsgs;
    private NoDataView mNoDataView;
    private TaskMsgAdapter mAdapter;
    private List<TaskMsgEntity> mMsgs;

    @Override
    protected int onGetContentView() {
        return R.layout.act_task_msg_list;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.task_msg_list);
        mRvMsgs = findViewById(R.id.rv_msgs);
        mNoDataView = findViewById(R.id.view_no_data);
        mRvMsgs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given this empty list at creation; later results reach it through
        // setData.
        mMsgs = new ArrayList<>();
        mAdapter = new TaskMsgAdapter(this, mMsgs);
        mRvMsgs.setAdapter(mAdapter);
        addListener();
    }

    @Override
    protected void onRequestData() {
        showLoadingDialog();
        loadData();
    }

    private void addListener() {
        mRvMsgs.setOnRefreshLoadListener(this);
        mAdapter.setOnItemClickListener(this);
        mNoDataView.setReloadListener(this);
    }

    private void loadData() {
        // Always requests index 0, whichever trigger called it.
        getPresenter().getTaskMessageList(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onGetMessageListSuccess(List<TaskMsgEntity> list) {
        hideLoadingDialog();
        // Both indicators are stopped because the callback cannot tell whether a refresh or a
        // load-more started the request.
        mRvMsgs.refreshComplete();
        mRvMsgs.loadComplete();
        // A null or empty result hides the list and shows the no-data view, whose reload button
        // calls loadData again; the adapter still receives the result either way.
        if (null == list || list.size() == 0) {
            mRvMsgs.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mRvMsgs.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        }
        mAdapter.setData(list);
    }

    @Override
    public void onGetMessageListFail(String errorInfo) {
        // Failure ends the loading states the same way success does, but it leaves the current
        // list and visibility unchanged.
        hideLoadingDialog();
        mRvMsgs.refreshComplete();
        mRvMsgs.loadComplete();
        ToastUtil.showToast(errorInfo);
    }

    @Override
    public TaskMessageConstract.Presenter createPresenter() {
        return new TaskMessagesPresenter();
    }

    @Override
    public void onItemClick(TaskMsgEntity task) {
        // Marks the message read in the shared manager and in the adapter before leaving, so both
        // the row and the unread count are already updated when the user returns.
        TaskMessageInfoMgr.getInstance().markMsgRead(task.getTaskId(), task.getTaskState());
        mAdapter.setReaded(task.getTaskId());
        gotoTaskDetail(task);
    }

    /**
     * 根据任务ID跳到任务详情界面
     */
    private void gotoTaskDetail(TaskMsgEntity task) {
        Intent intent = new Intent(this, TaskDetailActivity.class);
        // Falls back to 0 when the ID string is not a number: "1024" gives 1024L, while "T-1" logs
        // the error and sends 0L.
        long taskId = 0L;
        try {
            taskId = Long.parseLong(task.getTaskId());
        } catch (Exception e) {
            Log.e(TAG, "gotoTaskDetail() catch: " + e);
        }
        intent.putExtra("task_id", taskId);
        intent.putExtra("task_name"
                , TaskTypeUtils.getTaskTypeStr(this, task.getTaskType()));
        intent.putExtra("task_state", task.getTaskState());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        showLoadingDialog();
        loadData();
    }

    @Override
    public void onReloadData() {
        showLoadingDialog();
        loadData();
    }

    @Override
    public void onItemUpdated(TaskMsgEntity task) {

    }

    @Override
    public void onDataChanged(final List<TaskMsgEntity> taskMsgList, int unreadMsgCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the adapter data on the main thread; the null check covers a callback
                // that arrives before onPrepareView created the adapter.
                if (null != mAdapter) {
                    mAdapter.setData(taskMsgList);
                }
            }
        });
    }
}
