/*
 * Lets the user choose a handover point for the current user's organization and opens the region
 * handover scan screen with the chosen point's code. Points are loaded through the presenter in
 * onRequestData and shown as "code (name)" strings. The confirm button is enabled only while the
 * adapter reports a non-empty selection. On confirm, the code is recovered from the display string
 * by splitting on spaces.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.SelectJointPointAdapter;
import com.sf.leafnet.handover.bean.QryJointPointResp;
import com.sf.leafnet.handover.presenter.impl.SelectJointPointPresenter;
import com.sf.leafnet.handover.presenter.intfc.JointPointConstract;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 选择交接点
 */
public class SelectJointPointActivity extends BaseActivity<JointPointConstract.View, JointPointConstract.Presenter> implements JointPointConstract.View, View.OnClickListener {

    private ListView mListView;
    private View emptyView, mListContainer;
    private SelectJointPointAdapter mAdapter;
    /**
     * Enabled and disabled by the adapter's checked listener set in onLoadJointPointComplete.
     */
    private View mCommitBtn;


    @Override
    protected void onPrepareView() {
        mListContainer = findViewById(R.id.ll_joint_point);
        mListView = (ListView) findViewById(R.id.lv_joint_point);
        mCommitBtn = findViewById(R.id.btn_confirm);
        emptyView = findViewById(R.id.empty);
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        setBarTitle(getString(R.string.hand_send_task_hand_over_title));
        showLoadingDialog();
        getPresenter().loadJointPoint(UserInfo.getOrgCode());
    }


    @Override
    protected int onGetContentView() {
        return R.layout.activity_joint_point_select;
    }

    @Override
    public void onLoadJointPointComplete(List<QryJointPointResp> jointPointList) {
        hideLoadingDialog();

        // With a null or empty list only the empty view is shown and mAdapter stays null, so
        // onClick returns without doing anything.
        if (jointPointList == null || jointPointList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < jointPointList.size(); i++) {
            // Display format is code, space, then the name in brackets; for example code "A1" and
            // name "Gate" give "A1 (Gate)". onClick depends on that space to cut the code back
            // out.
            list.add(jointPointList.get(i).getJointPointCode() + " (" + jointPointList.get(i).getJointPointName() + ")");
        }

        emptyView.setVisibility(View.GONE);
        mListContainer.setVisibility(View.VISIBLE);
        mAdapter = new SelectJointPointAdapter(this, list);
        mListView.setAdapter(mAdapter);

        // The listener receives the selected value; an empty value disables confirm again.
        mAdapter.setCheckedListener(new SelectJointPointAdapter.CheckedListener() {
            @Override
            public void onCheckedChanged(String value) {
                if (!TextUtils.isEmpty(value)) {
                    mCommitBtn.setEnabled(true);
                } else {
                    mCommitBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onLoadJointPointError(String errCode, String errMsg) {
        hideLoadingDialog();
        // The server message is shown, or the error code when there is no message; the list is hidden either way.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(errMsg);
        } else if (!TextUtils.isEmpty(errCode)) {
            ToastUtil.showToast(errCode);
        }
        // The list is hidden after any load error, even when neither a code nor a message is
        // present and no toast appears.
        mListContainer.setVisibility(View.GONE);
    }

    @Override
    public JointPointConstract.Presenter createPresenter() {
        return new SelectJointPointPresenter();
    }

    @Override
    public void onClick(View v) {
        if (mAdapter == null) {
            return;
        }
        String jointPointCode = mAdapter.getCurSelectValue();
        // Requires at least one space in the selection. For example, "A1 (Gate)" splits into
        // ["A1", "(Gate)"], so "A1" is passed on; a value with no space is ignored.
        if (jointPointCode == null || jointPointCode.split(" ").length <= 1) {
            return;
        }
        Intent intent = new Intent(SelectJointPointActivity.this, RegionHandoverScanActivity.class);
        intent.putExtra("region_joint_point_code_key", jointPointCode.split(" ")[0]);
        startActivity(intent);
    }

}
