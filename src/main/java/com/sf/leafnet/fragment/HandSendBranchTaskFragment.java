/*
 * Shows the local branch-task list and lets the user act on a task, as the tab's Presenter view:
 * it asks the presenter for the list and renders its results. Loading starts once the view is
 * ready and the tab is visible. After that, pull-to-refresh, a 60-second Timer and every
 * successful upload all re-query. Tapping a task opens a bottom menu with copy, report-late and
 * cancel options, and the cancel option is shown only when a switch is on. Report-late and cancel
 * end in `uploadBranchException`. After a list result, queued trouble items are shown one dialog
 * at a time.
 */
package com.sf.leafnet.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.adapter.HandSendBranchTaskAdapter;
import com.sf.leafnet.bean.HandSendBranchInfoRes;
import com.sf.leafnet.bean.HandSendBranchTask;
import com.sf.leafnet.bean.UploadBranchExceptionReq;
import com.sf.leafnet.bean.UploadBranchExceptionResp;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.HandSendBranchPresenter;
import com.sf.leafnet.presenter.intfc.HandSendBranchTaskConstract;
import com.sf.leafnet.util.HandSendBranchTaskGatherUtil;
import com.sf.leafnet.util.HandSendUtil;
import com.sf.leafnet.view.AddNewTaskActivity;
import com.sf.network.http.utils.Utils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 支线任务
 */
public class HandSendBranchTaskFragment extends BaseFragment<HandSendBranchTaskConstract.View, HandSendBranchTaskConstract.Presenter> implements HandSendBranchTaskConstract.View, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    private String TAG = "HandSendBranchTaskFragment";
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mTaskListView;
    private HandSendBranchTaskAdapter mTaskAdapter;
    private List<HandSendBranchTask> mTaskList;
    private TextView mTvCommit;
    private TextView mTvCancel;
    private View mLineView;
    private View mEmptyView;
    private View mLayoutUploadCount;
    private TextView mTvUploadCount;
    private ImageView mIvDismissView;
    private View mAddTaskLayout;
    private View mCommitTaskLayout;
    /**
     * Kept as a field so that `postDismissDialog` can close the menu from any option handler once
     * the click has been handled.
     */
    BottomPopDialog mBottomDialog;
    /**
     * The timer and its task are created together in `scheduleRefresh` and cleared together in
     * `cancelScheduleRefresh`. A non-null `mTask` means a periodic refresh is already scheduled.
     */
    private Timer mTimer;
    private TimerTask mTask;

    /**
     * Set to false when the list query fails with code "10109007", which blocks `scheduleRefresh`.
     * Every later query result sets it back to true.
     */
    private boolean mFuncSwitch = true;

    /**
     * Stays true until the first list query is sent. `requestData` loads only while it is true,
     * and `resetTimerTask` does nothing until it is false.
     */
    private boolean isFirst = true;

    /*
    * 是否初始化了标志
    * */
    private boolean isPrepared;

    /*
    * 是否选中了当前Tab
    * */
    protected boolean isVisible;

    /*
    * 是否是迟到点为已送完
    * */
    private boolean isHandSendTaskLate = false;

    /**
     * One dialog is reused for both the hint form and the confirm form. A second request is
     * ignored while it is showing.
     */
    private TwoButtonDialog cancellationDialog;

    /**
     * 有可修改的问题件时显示的提示弹框
     */
    private TwoButtonDialog mUploadResultDialog;

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_hand_send_branch;
    }

    /**
     * Binds the views and wires the click handlers. The adapter is given `mTaskList`, which is
     * later refilled in place and never reassigned.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mEmptyView = rootView.findViewById(R.id.empty);
        mLineView = rootView.findViewById(R.id.line);
        mLayoutUploadCount = rootView.findViewById(R.id.upload_count_layout);
        mTvUploadCount = rootView.findViewById(R.id.tv_upload_count);
        mIvDismissView = rootView.findViewById(R.id.iv_dismiss);
        mIvDismissView.setOnClickListener(this);
        mAddTaskLayout = rootView.findViewById(R.id.ll_add_delivery_task);
        mAddTaskLayout.setVisibility(View.VISIBLE);
        mAddTaskLayout.setOnClickListener(this);
        mCommitTaskLayout = rootView.findViewById(R.id.ll_commit_layout);
        mTvCommit = rootView.findViewById(R.id.tv_commit);
        mTvCommit.setOnClickListener(this);
        mTvCancel = rootView.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);

        swipeLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setOnRefreshListener(this);
        mTaskListView = rootView.findViewById(R.id.handsend_branch_task_list);
        //初始化任务列表
        mTaskList = new ArrayList<>();
        mTaskAdapter = new HandSendBranchTaskAdapter(getActivity(), mTaskList, 1);
        mTaskAdapter.setOnItemLongClickListener(new HandSendBranchTaskAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Taps are ignored when the "HANDTASK_SIDE" entry switch is off or while the late-edit
        // mode is on. Otherwise the adapter state is changed, a sound plays, and the process menu
        // opens for the tapped task.
        mTaskAdapter.setOnItemClickListener(new HandSendBranchTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!PositionControl.isSwitchEntry("HANDTASK_SIDE", true)) {
                    return;
                }
                if (isHandSendTaskLate) {
                    //设置点击无效
                    return;
                }
                changeItemBackgroundColor();
                HandSendBranchTask handSendBranchTask = new HandSendBranchTask();
                // If the position is out of range, the empty task created above is kept, so the
                // menu still opens, for a blank task.
                if (mTaskList != null && mTaskList.size() > position) {
                    handSendBranchTask = mTaskList.get(position);
                }
                if (handSendBranchTask == null) {
                    return;
                }
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, false,
                        true);
                //支线任务问题件上报
                showProcessTypeDialog(handSendBranchTask);
            }
        });
        mTaskListView.setAdapter(mTaskAdapter);
        mTaskListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh is enabled only while the first visible row's top is at or below the
        // list top. For example, a top of -40 after scrolling disables it, and a top of 0
        // re-enables it.
        mTaskListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //判断recycleview的状态是不是处于顶端，如果不是的话，不允许用户操作swipeLayout
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0)
                        ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * `isPrepared` must be set before `requestData`, because that method checks it.
     */
    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        isPrepared = true;
        requestData();
    }

    /**
     * Can run before or after `onPrepareData`. Both paths call `requestData`, and whichever of
     * them runs second, with the tab visible, sends the first load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint() ..." + "isVisibleToUser=" + isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            requestData();
        } else {
            isVisible = false;
        }
        //可见不可见的时候都需要设置一下定时器刷新逻辑
        resetTimerTask();
    }

    /**
     * Sends the first list query only once, and only when the view is prepared and the tab is
     * visible. Later loads go through `onRefresh` or the timer.
     */
    private void requestData() {
        //请求任务列表接口。当界面初始化完成，且获取某个Tab是否选中的状态，然后加载数据
        if (isPrepared && isVisible && isFirst) {
            Log.i(TAG, "initData() to query task list, showLoadingDialog");
            showLoadingDialog();
            //请求接口获取列表
            getPresenter().queryBranchTaskList(UserInfo.getOrgCode());
            isFirst = false;
        }
    }

    /**
     * Starts or stops periodic refresh to match the tab's visibility, but only once the first load
     * has been sent. Before that there is nothing to refresh.
     */
    private void resetTimerTask() {
        if (isPrepared && !isFirst) {
            if (!isVisible) {
                Log.i(TAG, "resetTimerTask to cancel");
                cancelScheduleRefresh();
            } else {
                Log.i(TAG, "resetTimerTask to schedule");
                scheduleRefresh();
            }
        }
    }


    /**
     * Posted to the UI thread because it changes adapter state. The matching
     * `reductionItemViewVisibility` runs when the menu is dismissed.
     */
    private void changeItemBackgroundColor() {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTaskAdapter.showProcessType();
            }
        });
    }

    /**
     * Handles the commit, cancel, add-task and banner-close buttons, chosen by view id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_commit) {
            /*
             * 迟到点修改
             * */
            List<UploadBranchExceptionReq> uploadBranchExceptionReqs = HandSendUtil.getUploadBranchExceptionReqList(mTaskList,
                    "1");
            // Builds requests with type "1" from the whole current list. If no requests are built,
            // a toast is shown and nothing is uploaded.
            if (uploadBranchExceptionReqs == null || uploadBranchExceptionReqs.isEmpty()) {
                ToastUtil.showToast(getActivity().getString(R.string.hand_send_upload_empty_task_tips));
                return;
            }
            showLoadingDialog();
            // The first list entry is passed as the task used for result reporting in
            // `uploadBranchExceptionResult`.
            getPresenter().uploadBranchException(uploadBranchExceptionReqs, mTaskList.get(0));
        } else if (view.getId() == R.id.tv_cancel) {
            // Leaves the late-edit mode. It hides the commit panel, restores the origin adapter
            // type and reloads the list.
            isHandSendTaskLate = false;
            showCommitLayout(false);
            mTaskAdapter.setHandsendType(HandSendBranchTaskAdapter.TYPE_HANDSEND_TASK_ORIGIN);
            mTaskAdapter.notifyDataSetChanged();
            onRefresh();
        } else if (view.getId() == R.id.ll_add_delivery_task) {
            if (!PositionControl.isSwitchEntry("HANDTASK_SIDE", true)) {
                return;
            }
            // Switches the adapter to the add type before opening `AddNewTaskActivity` with
            // "isCopyTask" false.
            mTaskAdapter.setHandsendType(HandSendBranchTaskAdapter.TYPE_HANDSEND_TASK_ADD);
            Intent addTaskIntent = new Intent(getActivity(), AddNewTaskActivity.class);
            addTaskIntent.putExtra("isCopyTask", false);
            startActivity(addTaskIntent);
        } else if (view.getId() == R.id.iv_dismiss) {
            // Hides the pending-count banner and shows the divider in its place. The next list
            // result can show the banner again.
            mLayoutUploadCount.setVisibility(View.GONE);
            mLineView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same as the add-task button, but with "isCopyTask" true and the task sent as the
     * "handSendTask" extra. This means `HandSendBranchTask` must be Serializable or Parcelable.
     */
    public void copyTask(HandSendBranchTask handSendBranchTask) {
        mTaskAdapter.setHandsendType(HandSendBranchTaskAdapter.TYPE_HANDSEND_TASK_ADD);
        Intent addTaskIntent = new Intent(getActivity(), AddNewTaskActivity.class);
        addTaskIntent.putExtra("isCopyTask", true);
        addTaskIntent.putExtra("handSendTask", handSendBranchTask);
        startActivity(addTaskIntent);
    }

    /**
     * The menu items come from one of two string arrays, picked by the cancel switch, and each
     * tapped item is matched by its display text. The text of the copy, late and cancel strings
     * must therefore match the array entries exactly, or the tap does nothing apart from closing
     * the menu.
     */
    private void showProcessTypeDialog(HandSendBranchTask handSendBranchTask) {
        List<String> items;
        if (!CheckOpenUtils.getInstance().getBranchTaskCancelSwitch()) {
            items = Arrays.asList(getActivity().getResources().getStringArray(R.array.handsend_branch_process_items));
        } else {
            items = Arrays.asList(getActivity().getResources().getStringArray(R.array.handsend_branch_process_items_extend));
        }
        String stringCancellationTask = getActivity().getString(R.string.handsend_branch_cancellation_task);
        String stringCopyTask = getActivity().getString(R.string.handsend_branch_copy_task);
        String stringCarLate = getActivity().getString(R.string.handsend_branch_task_car_late);
        //弹框处理
        mBottomDialog = new BottomPopDialog(getActivity(), items, new BottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int p, long id) {
                // Each option sends a report through `taskReportGather`. The vehicle line goes in
                // with every character made from hex 2192 replaced by a comma.
                DialogBottomPopBean item = (DialogBottomPopBean) parent.getAdapter().getItem(p);
                if (TextUtils.equals(item.getDialogItem(), stringCopyTask)) {
                    HandSendBranchTaskGatherUtil.taskReportGather("", handSendBranchTask.getBusinessType(),
                            handSendBranchTask.getRequireId(), handSendBranchTask.getStartTime(),
                            handSendBranchTask.getVehicleLine().replaceAll(String.valueOf((char) Integer.parseInt("2192", 16)), ","),
                            handSendBranchTask.getVehicleNumber(), "2", "1", TAG);
                    copyTask(handSendBranchTask);
                } else if (TextUtils.equals(item.getDialogItem(), stringCarLate)) {
                    //上报迟到点
                    if (!TextUtils.equals(handSendBranchTask.getBusinessType(), "b07")) {
                        // Report-late is allowed only for business type "b07". Every rejection
                        // reports a different code pair and closes the menu itself, because the
                        // `return` skips the shared dismiss at the end.
                        ToastUtil.showToast(getString(R.string.hand_send_task_late_invalid_extend));
                        postDismissDialog();
                        HandSendBranchTaskGatherUtil.taskReportGather("", handSendBranchTask.getBusinessType(),
                                handSendBranchTask.getRequireId(), handSendBranchTask.getStartTime(),
                                handSendBranchTask.getVehicleLine().replaceAll(String.valueOf((char) Integer.parseInt("2192", 16)), ","),
                                handSendBranchTask.getVehicleNumber(), "1", "4", TAG);
                        return;
                    }
                    // A status of "3" is rejected before the time check.
                    if (TextUtils.equals(handSendBranchTask.getStatus(), "3")) {
                        ToastUtil.showToast(getString(R.string.handsend_branch_task_cancel));
                        HandSendBranchTaskGatherUtil.taskReportGather("", handSendBranchTask.getBusinessType(),
                                handSendBranchTask.getRequireId(), handSendBranchTask.getStartTime(),
                                handSendBranchTask.getVehicleLine().replaceAll(String.valueOf((char) Integer.parseInt("2192", 16)), ","),
                                handSendBranchTask.getVehicleNumber(), "1", "100", TAG);
                        postDismissDialog();
                        return;
                    }
                    String latestArrivalTime = handSendBranchTask.getLatestArrivalTime();
                    // A latest arrival time still in the future is rejected. Only a time that has
                    // already passed can be reported as late.
                    if (HandSendUtil.isTimeInFuture(latestArrivalTime)) {
                        ToastUtil.showToast(getString(R.string.hand_send_upload_time_invalid));
                        HandSendBranchTaskGatherUtil.taskReportGather("", handSendBranchTask.getBusinessType(),
                                handSendBranchTask.getRequireId(), handSendBranchTask.getStartTime(),
                                handSendBranchTask.getVehicleLine().replaceAll(String.valueOf((char) Integer.parseInt("2192", 16)), ","),
                                handSendBranchTask.getVehicleNumber(), "1", "3", TAG);
                        postDismissDialog();
                        return;
                    }
                    // Uploads just this one task, with type "1". Success is handled in
                    // `uploadBranchExceptionResult`.
                    List<HandSendBranchTask> uploadList = new ArrayList<>();
                    uploadList.add(handSendBranchTask);
                    List<UploadBranchExceptionReq> uploadBranchExceptionReqList = HandSendUtil.getUploadBranchExceptionReqList
                            (uploadList, "1");
                    showLoadingDialog();
                    getPresenter().uploadBranchException(uploadBranchExceptionReqList, handSendBranchTask);
                } else if (TextUtils.equals(item.getDialogItem(), stringCancellationTask)) {
                    // `couldCancellationTask` shows its own hint dialog when it returns false, so
                    // this branch only closes the menu.
                    if (!couldCancellationTask(handSendBranchTask)) {
                        postDismissDialog();
                        return;
                    }
                    // The confirmation text uses a different format string for tasks where
                    // `isDDSTask` is true than for the rest. Both fill in the destination code,
                    // the start time as HH:mm, and the vehicle number, or an empty string when
                    // there is none.
                    boolean isDDSTask = isDDSTask(handSendBranchTask);
                    String msg = isDDSTask ? String.format(getString(R.string.hand_send_task_cancellation_sure),
                            handSendBranchTask.getVehicleLineDestCode(), HandSendUtil.formatWithHhMm(handSendBranchTask.getStartTime()),
                            !TextUtils.isEmpty(handSendBranchTask.getVehicleNumber()) ? handSendBranchTask.getVehicleNumber() : "")
                            : String.format(getString(R.string.hand_send_task_cancellation_sure_point),
                            handSendBranchTask.getVehicleLineDestCode(), HandSendUtil.formatWithHhMm(handSendBranchTask.getStartTime()),
                            !TextUtils.isEmpty(handSendBranchTask.getVehicleNumber()) ? handSendBranchTask.getVehicleNumber() : "");
                    HandSendBranchTaskGatherUtil.taskReportGather("", handSendBranchTask.getBusinessType(),
                            handSendBranchTask.getRequireId(), handSendBranchTask.getStartTime(),
                            handSendBranchTask.getVehicleLine().replaceAll(String.valueOf((char) Integer.parseInt("2192", 16)), ","),
                            handSendBranchTask.getVehicleNumber(), "3", "1", TAG);
                    showCancellationDialog(msg, false, handSendBranchTask);
                }
                // Reached by the copy and cancel options, and by an unmatched item. Posting the
                // dismissal lets the click callback finish first.
                postDismissDialog();
            }
        });
        mBottomDialog.setTitleText(getActivity().getString(R.string.except_high_risk_select_process_option_no_select));
        mBottomDialog.show();
        // Set after `show`. It undoes the adapter change made by `showProcessType` whenever the
        // menu closes, whichever way it closes.
        mBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTaskAdapter.reductionItemViewVisibility();
            }
        });
    }

    // 校验是否可以取消任务，如果不能取消返回false弹出相应的提示框
    private boolean couldCancellationTask(HandSendBranchTask task) {
        if (TextUtils.equals(task.getStatus(), "3")) {
            ToastUtil.showToast(getString(R.string.hand_send_task_cancellation_canceled));
            return false;
        }
        // A cancel is considered only when the destination is not this org. It must also not be
        // the case that the task has `isOutDept` "2" and that the joint code contains the
        // destination. If either holds, the code falls through to the end-point hint.
        if (!TextUtils.equals(task.getVehicleLineDestCode(), UserInfo.getOrgCode())
                && (!TextUtils.equals(task.getIsOutDept(), "2")
                || !HandSendUtil.isJointCodeContainsDeptCode(task.getVehicleLineDestCode()))) {
            // For tasks where `isDDSTask` is true, the load dept must also be this org or an
            // accepted joint dept. Otherwise the start-point hint is shown.
            if (isDDSTask(task) && !TextUtils.equals(task.getLoadDeptCode(), UserInfo.getOrgCode())
                    && (!TextUtils.equals(task.getIsOutDept(), "2")
                    || !HandSendUtil.isJointCodeContainsDeptCode(task.getLoadDeptCode()))) {
                showCancellationDialog(getString(R.string.hand_send_task_cancellation_start_point), true, null);
                return false;
            }
            // 发车时间未到时可以取消
            if (HandSendUtil.isTimeInFuture(task.getStartTime())) {
                // For example, a start time one hour ahead returns true, while a start time that
                // has already passed shows the time hint, filled with the destination, HH:mm and
                // vehicle number.
                return true;
            } else {
                showCancellationDialog(String.format(getString(R.string.hand_send_task_cancellation_time), task.getVehicleLineDestCode(),
                        HandSendUtil.formatWithHhMm(task.getStartTime()), TextUtils.isEmpty(task.getVehicleNumber())
                                ? "" : task.getVehicleNumber()), true, null);
                return false;
            }
        }
        // 到达站是本网点时不可以取消
        showCancellationDialog(getString(R.string.hand_send_task_cancellation_end_point), true, null);
        return false;
    }

    /**
     * True for any business type other than "b15", "b08" and "b07", including a null type, because
     * `TextUtils.equals` is then false for all three.
     */
    private boolean isDDSTask(HandSendBranchTask task) {
        return !TextUtils.equals(task.getBusinessType(), "b15") && !TextUtils.equals(task.getBusinessType(), "b08")
        && !TextUtils.equals(task.getBusinessType(), "b07");
    }

    /**
     * With `isHint` true, the dialog has a single button that only closes it, and `task` may be
     * null. With `isHint` false, it asks for confirmation for `task`.
     */
    private void showCancellationDialog(String msg, boolean isHint, HandSendBranchTask task) {
        // Ignores a request while a cancel dialog is already showing, so a second tap cannot
        // replace a visible one.
        if (cancellationDialog != null && cancellationDialog.isShowing()) {
            return;
        }
        if (isHint) {
            // 提示只有一个确认按钮的对话框
            cancellationDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    cancellationDialog.dismiss();
                }
            }, getString(R.string.old_net_wooden_frame_dialog_hint), msg, isHint,
                    getString(R.string.handsend_dialog_known));
        } else {
            // 可取消任务对话框
            cancellationDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    // Button index 1 confirms the cancel upload, and any other index just closes
                    // the dialog.
                    if (1 == which) {
                        // 取消任务
                        uploadCancellationTask(task);
                    } else {
                        cancellationDialog.dismiss();
                    }
                }
            }, getString(R.string.old_net_wooden_frame_dialog_hint), msg, isHint,
                    getString(R.string.handsend_branch_cancellation_task),
                    getString(R.string.hand_send_task_cancellation_not_process));
        }
    }

    // 上报取消任务
    private void uploadCancellationTask(HandSendBranchTask task) {
        // Builds the cancel request with type "3", then shows the loader until
        // `uploadBranchExceptionResult` hides it.
        List<UploadBranchExceptionReq> uploadBranchExceptionReqs = HandSendUtil
                .getUploadBranchExceptionReqListForCancel(task, "3");
        showLoadingDialog();
        getPresenter().uploadBranchException(uploadBranchExceptionReqs, task);
    }

    private void postDismissDialog() {
        // `new Handler()` binds to the calling thread's looper, the UI thread for these clicks, so
        // the dismissal runs after the current callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mBottomDialog != null && mBottomDialog.isShowing()) {
                    mBottomDialog.dismiss();
                }
            }
        });
    }

    /**
     * Resuming tries to restart periodic refresh. `scheduleRefresh` still requires the tab to be
     * visible and the switch flag to be on.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume() to scheduleRefresh");
        scheduleRefresh();
    }

    /**
     * Stops the timer whenever the fragment is paused, so no query is sent in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause() to cancelScheduleRefresh");
        cancelScheduleRefresh();
    }

    @Override
    public HandSendBranchTaskConstract.Presenter createPresenter() {
        return new HandSendBranchPresenter();
    }

    /**
     * Sends a new list query, marks the first load as done and stops the swipe spinner at once.
     * The result is signalled by the loading dialog instead.
     */
    @Override
    public void onRefresh() {
        showLoadingDialog();
        getPresenter().queryBranchTaskList(UserInfo.getOrgCode());
        isFirst = false;
        swipeLayout.setRefreshing(false);
        Log.i(TAG, "pull down to refresh");
        //成功或失败都要重启定时任务
        cancelScheduleRefresh();
        // Cancelling first and then scheduling restarts the 60-second countdown from this refresh.
        // Without the cancel, an existing `mTask` would keep its old timing.
        scheduleRefresh();
    }

    /**
     * 刷新列表定时器
     */
    public void scheduleRefresh() {
        // No timer is scheduled while the tab is hidden, after a switch-off response, or while the
        // adapter is in late mode.
        if (isVisible && mFuncSwitch && mTaskAdapter.getHandsendType() != HandSendBranchTaskAdapter.TYPE_HANDSEND_TASK_LATE) {
            if (null == mTimer) {
                // A Timer that has been cancelled cannot be scheduled again. That is why
                // `cancelScheduleRefresh` sets this field to null, so that a new one is made here.
                mTimer = new Timer(false);
            }
            // Does nothing when `mTask` already exists, so repeated calls never schedule a second
            // periodic task.
            if (null == mTask) {
                mTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer thread. It stops itself once the fragment is detached
                        // or the tab is hidden, and otherwise sends the query on the UI thread.
                        if (getActivity() == null || !isVisible) {
                            cancelScheduleRefresh();
                            return;
                        }
                        //主线程运行
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "scheduleRefresh -- run to request data");
                                // 表单列表
                                showLoadingDialog();
                                getPresenter().queryBranchTaskList(UserInfo.getOrgCode());
                                isFirst = false;
                            }
                        });
                    }
                };
                // The first run comes 60,000 ms after scheduling, and later runs follow every
                // 60,000 ms.
                mTimer.schedule(mTask, 60 * 1000L, 60 * 1000L);
            }
        }
    }

    /**
     * 停止task，定时器
     */
    public void cancelScheduleRefresh() {
        // Returns early unless both objects exist. Otherwise it cancels both and clears both, so
        // the next `scheduleRefresh` builds fresh ones.
        if (null == mTimer) {
            return;
        }
        if (null == mTask) {
            return;
        }

        mTask.cancel();
        mTimer.cancel();
        mTask = null;
        mTimer = null;
        Log.i(TAG, "cancelScheduleRefresh");
    }

    /**
     * Receives the presenter's list result. It hides the loader, then handles the switch-off code,
     * other failures, a null body, or the list itself.
     */
    @Override
    public void queryBranchTaskListResult(HandSendBranchInfoRes branchInfoRes, boolean isSuccess, String code, String msg) {
        hideLoadingDialog();
        // Reset on every result, so a successful query after a switch-off lets `scheduleRefresh`
        // work again.
        mFuncSwitch = true;
        //查询接口根据功能开关更改页面内容。开关关闭弹出提示
        if (!isSuccess) {
            //功能开关关闭时停止定时刷新
            if (TextUtils.equals(code, "10109007")) {
                // Hides the add-task entry, shows the empty layout and stops the timer. No later
                // path in this class makes the add entry visible again.
                mFuncSwitch = false;
                ToastUtil.showToast(getActivity().getString(R.string.handsend_branch_func_close_tips));
                showEmptyLayout();
                mAddTaskLayout.setVisibility(View.GONE);
                cancelScheduleRefresh();
                return;
            }
            ToastUtil.showToast(msg);
            return;
        }
        //请求成功，返回结果是空的时候的处理
        if (branchInfoRes == null) {
            // A success with a null body is treated as a failure: it plays the error sound, shows
            // a toast and shows the empty layout.
            Log.i(TAG, "queryBranchTaskListResult() branchInfoRes is null");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getActivity().getString(R.string.handsend_branch_query_task_fail));
            showEmptyLayout();
            return;
        }
        //数据非空的时候
        List<HandSendBranchTask> list = HandSendUtil.combineBranchTaskList(branchInfoRes.getBranchInfoAppResList());
        /*
         * 当判断troubleList不为空时，弹出第一条数据的浮层
         * 当troubleList中的没有点击选项变回退流程时，会弹出第二条浮层
         * 依次递推，全部遍历完成troubleList
         * */
        showUploadResultDialog(branchInfoRes.getTroubleList(), 0);
        if (list == null || list.isEmpty()) {
            Log.i(TAG, "queryBranchTaskListResult() tasklist is null or empty");
            showEmptyLayout();
        } else {
            mTaskAdapter.reductionItemViewVisibility();
            // The list is refilled in place, because the adapter was built with this same
            // instance.
            mTaskList.clear();
            mTaskList.addAll(list);

            String uploadingCount = branchInfoRes.getUnhandleTroubleNum();
            Log.i(TAG, "queryBranchTaskListResult() tasklist=" + mTaskList.size() + ", uploadingCount=" + uploadingCount);
            // The banner shows only for a count that is not blank and not "0". For example, "5" is
            // formatted into the count text and replaces the divider, while "0" hides the banner.
            if (StringUtil.isNotBlank(uploadingCount) && !TextUtils.equals(uploadingCount, "0")) {
                mTvUploadCount.setText(String.format(getActivity().getString(R.string.hand_send_upload_task_count), "" + uploadingCount));
                mLayoutUploadCount.setVisibility(View.VISIBLE);
                mLineView.setVisibility(View.GONE);
            } else {
                mLayoutUploadCount.setVisibility(View.GONE);
                mLineView.setVisibility(View.VISIBLE);
            }
            mEmptyView.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
            // Reaching this point is the only place the swipe layout is made visible again after
            // `showEmptyLayout` hid it.
            mTaskAdapter.notifyDataAllSort(list);
        }
    }

    /**
     * Handles the result of every upload path: the commit button, report-late, and cancel.
     */
    @Override
    public void uploadBranchExceptionResult(boolean isSuccess, BaseException exception, HandSendBranchTask task) {
        hideLoadingDialog();
        // On success, it leaves late mode, reports the code pair "1" and "1", and refreshes. The
        // refresh also restarts the timer.
        if (isSuccess) {
            isHandSendTaskLate = false;
            ToastUtil.showToast(getActivity().getString(R.string.hand_send_upload_tips));
            HandSendBranchTaskGatherUtil.taskReportGather("", task.getBusinessType(), task.getRequireId(), task.getStartTime(),
                    task.getVehicleLine().replaceAll(String.valueOf((char) Integer.parseInt("2192", 16)), ","), task.getVehicleNumber(),
                    "1", "1", TAG);
            onRefresh();
        } else {
            // A failure with a null exception shows nothing and reports nothing.
            if (exception != null) {
                HandSendBranchTaskGatherUtil.taskReportGather("", task.getBusinessType(), task.getRequireId(), task.getStartTime(),
                        task.getVehicleLine().replaceAll(String.valueOf((char) Integer.parseInt("2192", 16)), ","), task.getVehicleNumber(),
                        "1", exception.getErrCode(), TAG);
                ToastUtil.showToast(exception.getErrMsg());
            }
        }
    }

    @Override
    public void showErrorMsg(String errCode, String errMsg) {

    }

    /**
     * Shows exactly one of the two bottom panels: the commit panel in late-edit mode, or the
     * add-task entry otherwise.
     */
    private void showCommitLayout(boolean isShow) {
        if (isShow) {
            mAddTaskLayout.setVisibility(View.GONE);
            mCommitTaskLayout.setVisibility(View.VISIBLE);
        } else {
            mCommitTaskLayout.setVisibility(View.GONE);
            mAddTaskLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the swipe layout also removes pull-to-refresh until a non-empty list is received.
     */
    private void showEmptyLayout() {
        mEmptyView.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
    }

    /**
     * 问题件上报结果弹框
     * @param uploadBranchExceptionRespList :浮层信息
     * @param index                         :当前显示的浮层的索引
     */
    private void showUploadResultDialog(List<UploadBranchExceptionResp> uploadBranchExceptionRespList, int index) {
        // Returns without showing anything for a null or empty list, or an index outside
        // 0..size-1. This bounds the chain of calls made from each dialog's button.
        if (uploadBranchExceptionRespList == null || uploadBranchExceptionRespList.isEmpty() || index < 0 || index >= uploadBranchExceptionRespList.size()) {
            return;
        }
        Log.i(TAG, "showUploadResultDialog() startIndex: " + index);
        // Scans from `index` and shows the first item that needs to be displayed and has content.
        // For example, with three items where item 0 was already shown, item 1 is displayed, and
        // its button records item 1's request id and calls again with index 2.
        for (int i = index; i < uploadBranchExceptionRespList.size(); i++) {
            final UploadBranchExceptionResp result = uploadBranchExceptionRespList.get(i);
            final int finalIndex = i;
            if (result == null) {
                return;
            }
            String content = HandSendUtil.getUploadResultContent(result);
            // Items whose request id and new arrival time do not need display, or whose content is
            // empty, are skipped.
            if (!HandSendUtil.isNeedToDisplay(result.getRequestId(), result.getNewArrivalTime()) || TextUtils.isEmpty(content)) {
                continue;
            }
            if (mUploadResultDialog != null && mUploadResultDialog.isShowing()) {
                mUploadResultDialog.dismiss();
            }
            mUploadResultDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    // 从展示列表添加当前关闭的弹窗
                    HandSendUtil.addToDisplayedList(result.getRequestId());
                    // 选择的索引自增继续选择
                    showUploadResultDialog(uploadBranchExceptionRespList, finalIndex + 1);
                }
            }, null, content, true,
                    getResources().getString(R.string.handsend_dialog_known));
            // The side padding comes from the `x76` dimension and is applied to the content only.
            int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.x76);
            mUploadResultDialog.setContentPadding(paddingHorizontal, 0, paddingHorizontal, 0);
            mUploadResultDialog.show();
            // Only one dialog is shown per call. The next item is reached through the button
            // callback.
            break;
        }
    }
}
