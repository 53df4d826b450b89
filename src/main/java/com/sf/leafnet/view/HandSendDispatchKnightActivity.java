/*
 * Lets the user dispatch a task for a single joint point by entering a phone number, with the
 * point's name, address and code taken from the launching intent. The text watcher enables the
 * confirm button while the phone field is non-blank. A click additionally requires exactly 11
 * characters, then builds a confirmation dialog whose type-1 callback calls triggerKnightTask.
 * That method sends the stored point code and the phone to the presenter, and the presenter's
 * answer arrives in onDispatchTaskResult, which closes the screen on success or toasts an error.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.HandSendDispatchPresenter;
import com.sf.leafnet.presenter.intfc.HandSendDispatchConstract;

import java.util.ArrayList;
import java.util.List;

public class HandSendDispatchKnightActivity extends BaseActivity<HandSendDispatchConstract.View, HandSendDispatchConstract.Presenter> implements HandSendDispatchConstract.View, View.OnClickListener {

    /**
     * Its text is sent as the rider phone, and its length is checked again on every click.
     */
    private EditText etPhoneNo;
    private TextView mTextViewJointName;
    private TextView mTextViewJonitAddress;
    private View btnCommit;
    private TwoButtonDialog mHintDlg;
    /**
     * Filled from the intent extras in initJointDetail; it becomes the only node code sent by
     * triggerKnightTask.
     */
    private String mJointPointCode;

    @Override
    protected void onPrepareView() {
        etPhoneNo = (EditText)findViewById(R.id.etPhoneNo);
        // textWatcher is an instance field initialised at construction, so it is already non-null
        // when this lifecycle callback runs.
        etPhoneNo.addTextChangedListener(textWatcher);
        mTextViewJointName = (TextView) findViewById(R.id.tvJointName);
        mTextViewJonitAddress = (TextView) findViewById(R.id.tvJointAddress);
        btnCommit = findViewById(R.id.btnConfirm);
        btnCommit.setOnClickListener(this);
        setBarTitle(R.string.hand_send_add_delivery_task);
    }

    @Override
    public HandSendDispatchConstract.Presenter createPresenter() {
        return new HandSendDispatchPresenter();
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        // All three extras must be present, or the screen toasts and closes instead of showing
        // partial data; hasExtra checks presence only, so an extra present with a null value still
        // passes.
        if(intent.hasExtra("key_joint_name") && intent.hasExtra("key_joint_address") && intent.hasExtra("key_joint_point_code")) {
            initJointDetail(intent.getStringExtra("key_joint_name"), intent.getStringExtra("key_joint_address"), intent.getStringExtra("key_joint_point_code"));
        } else {
            ToastUtil.showToast("");
            finish();
        }
    }

    private void initJointDetail(String jointName, String jointAddr, String jointPointCode) {
        mTextViewJointName.setText(jointName);
        mTextViewJonitAddress.setText(jointAddr);
        this.mJointPointCode = jointPointCode;
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_hand_send_dispatch_knight;
    }

    /**
     * Any non-blank text enables the button, for example "123"; the exact 11-character rule is
     * enforced only in onClick.
     */
    private void checkCommitEnable(String phoneNo) {
        btnCommit.setEnabled(StringUtil.isNotBlank(phoneNo));
    }

    @Override
    public void onClick(View v) {
        // The length check runs before the id check, so it applies to every view using this
        // listener. For example, a 10-character number toasts the hint and returns without
        // building a dialog.
        if(etPhoneNo.getText().toString().length() != 11) {
            ToastUtil.showToast(R.string.hand_send_emp_phone_hint);
            return;
        }
        if(v.getId() == R.id.btnConfirm) {
            // A new dialog is built only if none exists yet or the previous one is no longer
            // showing, so confirmations do not stack.
            if(mHintDlg == null || !mHintDlg.isShowing()) {
                String title = UiUtils.getString(R.string.warm_hint);
                String msg = UiUtils.getString(R.string.hand_send_task_ensure_or_not);
                String leftBtnMsg = UiUtils.getString(R.string.ensure);
                String rightBtnMsg = UiUtils.getString(R.string.cancel);
                mHintDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int type, Dialog dialog) {
                        // Only callback type 1 starts the dispatch; any other type leaves the
                        // screen unchanged.
                        if(type == 1) {
                            triggerKnightTask();
                        }
                    }
                }, title, msg, false, leftBtnMsg, rightBtnMsg);
            }
        }
    }

    @Override
    public void onDispatchTaskResult(boolean success, BaseException e) {
        // Hides the loading dialog that triggerKnightTask opened, before either branch runs.
        hideLoadingDialog();
        if(success) {
            finish();
        } else {
            if(e != null) {
                // The server code and message are used only when both are non-empty. If either is
                // missing, or e is null, the generic failure text is shown without a code.
                if(TextUtils.isEmpty(e.getErrCode()) || TextUtils.isEmpty(e.getErrMsg())) {
                    showHintMsg("", UiUtils.getString(R.string.hand_send_commit_fail));
                } else {
                    showHintMsg(e.getErrCode(), e.getErrMsg());
                }
            } else {
                showHintMsg("", UiUtils.getString(R.string.hand_send_commit_fail));
            }
        }
    }

    /**
     * Builds "[code]message". For example, code "E01" and message "timeout" give "[E01]timeout";
     * an empty code gives just the message; if both are empty, nothing is toasted.
     */
    private void showHintMsg(String errCode, String errMsg) {
        String hintMsg = "";
        if(!TextUtils.isEmpty(errCode)) {
            hintMsg = "[" + errCode + "]";
        }
        if(!TextUtils.isEmpty(errMsg)) {
            hintMsg = hintMsg + errMsg;
        }
        if(!TextUtils.isEmpty(hintMsg)) {
            ToastUtil.showToast(hintMsg);
        }
    }

    private void triggerKnightTask() {
        showLoadingDialog();
        List<String> nodeCodes = new ArrayList<>();
        // The request always carries a one-element list holding the point code from the intent.
        nodeCodes.add(mJointPointCode);
        String riderPhone = etPhoneNo.getText().toString();
        getPresenter().dispatchTask(nodeCodes, riderPhone);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluated after every edit, so clearing the field disables the button again.
            checkCommitEnable(s.toString());
        }
    };
}
