/*
 * Lists hand-send joint tasks and lets the user commit the selected ones. onPrepareData shows a
 * loading dialog, creates the HandSendNetHelper and loads the list. It also keeps the add-task row
 * greyed out while checkCouldHandSend runs: success shows a dialog that finishes the activity, and
 * failure re-enables the row. requestData loads only after preparation and while the fragment is
 * visible, so setUserVisibleHint reloads on each show. A floating commit bar slides in showing the
 * count of selected unhandled tasks and slides out when that count is zero.
 */
package com.sf.leafnet.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.adapter.HandSendJointAdapter;
import com.sf.leafnet.bean.HandSendJointTask;
import com.sf.leafnet.model.HandSendNetHelper;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.HandSendBranchPresenter;
import com.sf.leafnet.view.HandSendDispatchKnightActivity;
import com.sf.leafnet.view.HandSendJointAddTaskActivity;
import com.sf.mvp.MvpIPresenter;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class HandSendJointTaskFragment extends BaseFragment {

    private static final String TAG_HS = "HandSendJointTaskFragment";

    private View mEmptyView;
    private HandSendJointAdapter mAdapter;
    private ListView mListView;
    /**
     * Tracks the last setUserVisibleHint value; requestData loads the list only while it is set.
     */
    protected boolean isVisible = true;

    /**
     * Add-task row and its label; disabled and grey until checkCouldHandSend reports failure.
     */
    private LinearLayout llAddTask;
    private TextView tvAddTask;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i(TAG_HS, "setUserVisibleHint to requestData");
            isVisible = true;
            // The flag is set before requestData reads it; before onPrepareData the call returns
            // at once because isPrepared is still false.
            requestData();
        } else {
            isVisible = false;
        }
    }

    public interface FragmentInteraction {
        void onFragmentProcess(Object param);

        void onShowOrMissDialog(boolean isShowDialog);
    }

    @Override
    public MvpIPresenter createPresenter() {
        return new HandSendBranchPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_hand_send_joint;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mListView = (ListView) rootView.findViewById(R.id.listView);
        mTvCommit = (TextView) rootView.findViewById(R.id.tv_commit);
        mEmptyView = rootView.findViewById(R.id.empty);
        mAdapter = new HandSendJointAdapter(this);
        mListView.setAdapter(mAdapter);

        // 指派
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar commits selected tasks, so mode 1 is the only mode passed from this
                // fragment.
                showConfirmDialog(1);
            }
        });

        llAddTask = (LinearLayout) rootView.findViewById(R.id.ll_add_delivery_task);
        tvAddTask = (TextView) rootView.findViewById(R.id.tv_add_task);
        llAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The add page opens only when the HANDTASK_CONNECTION switch check returns true;
                // otherwise the click does nothing.
                if(!PositionControl.isSwitchEntry("HANDTASK_CONNECTION", true)) return;

                Intent intent = new Intent(HandSendJointTaskFragment.this.getActivity().getApplicationContext(), HandSendJointAddTaskActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showErrorMsg(String code, String msg) {

    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        // isPrepared turns true before mNetHelper exists, but requestData runs only after the
        // helper is created below, and that order must stay.
        isPrepared = true;

        showLoadingDialog();
        mNetHelper = new HandSendNetHelper(getActivity());
        requestData();
        // The row stays disabled while the check is in flight; only onFailed re-enables it.
        llAddTask.setEnabled(false);
        tvAddTask.setTextColor(UiUtils.getColor(com.sf.basebiz.R.color.text_color_gray_9));
        mNetHelper.checkCouldHandSend(new HandSendNetHelper.ITaskCallBack() {
            @Override
            public void onSuccess() {
                Activity activity = HandSendJointTaskFragment.this.getActivity();
                // The callback may arrive after the activity is gone or finishing, so both
                // handlers stop before touching dialogs or views.
                if (activity == null || activity.isFinishing()) return;

                hideLoadingDialog();
                new TwoButtonDialog(HandSendJointTaskFragment.this.getActivity()
                        , new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {

                        // Any button index finishes the host activity.
                        HandSendJointTaskFragment.this.getActivity().finish();

                    }
                }, HandSendJointTaskFragment.this.getString(R.string.hand_send_out_batch), true);
            }

            @Override
            public void onFailed(int code, String msg, String detailed) {
                Activity activity = HandSendJointTaskFragment.this.getActivity();
                if (activity == null || activity.isFinishing()) return;

                hideLoadingDialog();
                llAddTask.setEnabled(true);
                tvAddTask.setTextColor(UiUtils.getColor(com.sf.basebiz.R.color.Color_P));
            }
        });
    }

    private TextView mTvCommit;
    private boolean mHidingCommit;

    private HandSendNetHelper mNetHelper;
    /**
     * Set in onPrepareData; keeps requestData from running before the views and the helper exist.
     */
    private boolean isPrepared;

    private void updateList(List<HandSendJointTask> list) {
        // Every refresh hides the commit bar at once, without the slide-out animation or a change
        // to mHidingCommit.
        mTvCommit.setVisibility(View.GONE);
        if (list != null && !list.isEmpty()) {
            // 查询有数据, 设置数据
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mAdapter.setDatas(list);
            mAdapter.notifyDataSetChanged();
        } else { // 显示空数据显示图片
            // A null or empty list shows the empty view but leaves the adapter's previous data in
            // place.
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void requestData() {
        // Returns until onPrepareData has run, and whenever the fragment was last reported hidden.
        if (!isPrepared || !isVisible) {
            return;
        }
        mNetHelper.requestList(new HandSendNetHelper.IRequestCallBack() {
            @Override
            public void onSuccess(List<HandSendJointTask> tasks) {
                updateList(tasks);
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;
                ToastUtil.showToast(activity, errorMsg);
            }
        });
    }

    private void showConfirmDialog(final int mode) {
        String message = "";
        // Mode 0 asks to send all tasks and mode 1 the selected ones; any other mode leaves the
        // message empty.
        switch (mode) {
            case 0: { // 指派全部
                message = getString(R.string.confirm_to_send_all_tasks);
                break;
            }
            case 1: { // 指派所选工号
                message = getString(R.string.confirm_to_send_selected_tasks);
                break;
            }
        }
        // 弹出确定窗口
        new TwoButtonDialog(getActivity(), new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Only button index 1 commits; other indexes close nothing and send nothing here.
                switch (index) {
                    case 1: {
                        commit(mode); // 调用接口
                        break;
                    }
                }
            }
        }, message).show();
    }

    /**
     * 提交数据, mode为0，提交所有，1：提交已被选中多条数据
     */
    public void commit(int mode) {
        showLoadingDialog();
        // Sends the adapter's whole list together with the mode. On success the returned list
        // replaces the display; on failure only the loading dialog is closed.
        mNetHelper.commitHandSendTask(new HandSendNetHelper.IRequestCallBack() {
            @Override
            public void onSuccess(List<HandSendJointTask> list) {
                hideLoadingDialog();
                updateList(list);
            }

            @Override
            public void onFailed(int code, String msg, String detailed) {
                hideLoadingDialog();
            }
        }, mAdapter.getDatas(), mode);
    }

    /**
     * 根据选中条目数刷新提交按钮显示
     */
    public void triggerCommitBtnStatus() {
        // 遍历检查是否有选中条目, 统计选中条目数
        int selectedCount = 0;
        // Counts tasks that are selected and not yet handled, so a handled task never counts even
        // if still marked. For example, three selected with one handled gives 2.
        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            HandSendJointTask bean = (HandSendJointTask) mAdapter.getDatas().get(i);
            if (!bean.isHasHandled() && bean.isSelected()) {
                selectedCount++;
            }
        }

        // Zero starts the slide-out; any positive count shows the bar or just updates its text.
        if (selectedCount == 0) {
            hideCommitBtn();
        } else {
            showCommitBtn(selectedCount);
        }
    }

    public void clickJointTaskList(HandSendJointTask handSendJointTask) {
        String joint_name = handSendJointTask.getTaskName();
        String joint_address = handSendJointTask.getTaskAddress();
        // The point code comes from the task's nested bean, while name and address come from the
        // task itself.
        String joint_point_code = handSendJointTask.getBean().getJointCode();
        Intent intent = new Intent(getActivity(), HandSendDispatchKnightActivity.class);
        intent.putExtra("key_joint_name", joint_name);
        intent.putExtra("key_joint_address", joint_address);
        intent.putExtra("key_joint_point_code", joint_point_code);
        startActivity(intent);
    }

    private void showCommitBtn(int count) {
        // commit 显示
        if (mTvCommit.getVisibility() != View.VISIBLE || mHidingCommit) {
            mHidingCommit = false;
            mTvCommit.setVisibility(View.VISIBLE);
            Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.from_bottom_to_top);
            mTvCommit.startAnimation(in);
        }
        String hsText = getString(R.string.hand_send_commit);
        // hand_send_commit is a format string taking the count; with 3 selected tasks it is filled
        // with 3.
        mTvCommit.setText(String.format(hsText, count));
    }

    // 隐藏悬浮条目
    private void hideCommitBtn() {
        // The bar is set to GONE only when the animation ends, so it stays VISIBLE meanwhile; a
        // showCommitBtn during the slide-out replays the slide-in and keeps the bar shown.
        if (mTvCommit.getVisibility() == View.GONE) {
            return;
        }
        // Set before the animation starts, so a showCommitBtn call can cancel the pending hide.
        mHidingCommit = true;
        Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.from_top_to_bottom);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides only if no showCommitBtn call cleared the flag during the slide-out.
                if (mHidingCommit) {
                    mHidingCommit = false;
                    mTvCommit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTvCommit.startAnimation(out);
    }
}
