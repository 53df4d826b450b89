/*
 * Collects an employee number and a count for a new handover task, validates them, and submits
 * them in two presenter round trips. Commit stays disabled until both fields have text. On click,
 * the number must be 6 or 8 characters and the count a nonzero int, and then the presenter checks
 * the employee. The check result shows either an error or a confirmation naming the employee, and
 * confirming it sends the upload. The upload result closes the screen on success or shows the
 * failure, while handoverNo, handoverCount and the one shared dialog carry state between these
 * steps.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.bean.AddNewHeavyJointTaskBean;
import com.sf.leafnet.bean.HeavyJointUserBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.AddNewHeavyJointTaskPresenter;
import com.sf.leafnet.presenter.intfc.AddNewHeavyJointTaskContract;

/**
 * 新增重货交件任务
 */
public class AddNewHeavyJointTaskActivity extends BaseActivity<AddNewHeavyJointTaskContract.View, AddNewHeavyJointTaskContract.Presenter> implements AddNewHeavyJointTaskContract.View,
        View.OnClickListener {

    private EditText edEmployeeCode;
    private EditText edCount;
    private TextView tvCommit;
    /**
     * The single dialog slot shared by every prompt; while it is showing, showDialog refuses to
     * open another one.
     */
    private TwoButtonDialog heavyJointTaskDialog;
    /**
     * Captured at commit time and read again when the confirmation dialog later triggers
     * uploadHeavyJointTask.
     */
    private String handoverNo;

    private int handoverCount;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.heavy_joint_task_add);
        edEmployeeCode = findViewById(R.id.ed_employee_code);
        edEmployeeCode.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edCount = findViewById(R.id.ed_count);
        edCount.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int befor, int count) {
                // The watcher detaches itself because setText below would fire onTextChanged again
                // and recurse; it is reattached after either branch.
                edCount.removeTextChangedListener(this);
                // Commit is enabled only while both fields are non-empty; the employee-code
                // watcher makes the same check, so whichever field is edited last decides the
                // button state.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(edEmployeeCode.getText().toString().trim())) {
                    edCount.setText(s.toString().toUpperCase());
                    // setText moves the cursor, so it is put back at the end of the new text.
                    edCount.setSelection(s.toString().length());
                    updateCommitViewStatus(true);
                } else {
                    updateCommitViewStatus(false);
                }
                edCount.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edEmployeeCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int befor, int count) {
                // Same detach, upper-case and reattach sequence as the count field, with the roles
                // of the two fields swapped.
                edEmployeeCode.removeTextChangedListener(this);
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(edCount.getText().toString().trim())) {
                    edEmployeeCode.setText(s.toString().toUpperCase());
                    edEmployeeCode.setSelection(s.toString().length());
                    updateCommitViewStatus(true);
                } else {
                    updateCommitViewStatus(false);
                }
                edEmployeeCode.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvCommit = findViewById(R.id.tv_commit);
        // Starts disabled until the watchers see text in both fields.
        tvCommit.setEnabled(false);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_add_new_heavy_joint_task;
    }

    @Override
    public AddNewHeavyJointTaskContract.Presenter createPresenter() {
        return new AddNewHeavyJointTaskPresenter();
    }

    @Override
    public void onGetCheckResUserResult(HeavyJointUserBean bean, BaseException e) {
        // Handled through runOnUiThread because the result hides the loading indicator and opens
        // dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                // A null bean means the employee check failed, and its error text goes into a
                // one-button dialog; otherwise a two-button confirmation shows the number and
                // returned name, and confirming passes that name to the upload.
                if (bean == null) {
                    String errMsg = e.getErrMsg();
                    showDialog(errMsg, "", true);
                } else {
                    String msg = String.format(getString(R.string.heavy_joint_task_add_ok), handoverNo, bean.getName());
                    showDialog(msg, bean.getName(), false);
                }
            }
        });
    }

    @Override
    public void onAddNewHeavyJointTaskResult(boolean isSuccess, BaseException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                if (isSuccess) {
                    ToastUtil.showToast(getString(R.string.hand_send_commit_success));
                    finish();
                } else {
                    // A failure without an exception only hides the loading indicator and shows
                    // nothing else.
                    if (e == null) return;
                    // The confirmation dialog is still open, because its confirm button does not
                    // dismiss it; it must be closed here or showDialog would return early and drop
                    // the failure message.
                    if (heavyJointTaskDialog != null && heavyJointTaskDialog.isShowing()) {
                        heavyJointTaskDialog.dismiss();
                    }
                    String msg = String.format(getString(R.string.heavy_joint_task_upload_fail), e.getErrCode(), e.getErrMsg());
                    showDialog(msg, "", true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            handoverNo = edEmployeeCode.getText().toString().trim();
            // Only 6- or 8-character numbers pass; for example 12345678 is accepted and 1234567 is
            // rejected.
            if (6 != handoverNo.length() && 8 != handoverNo.length()) {
                showDialog(getString(R.string.heavy_joint_task_employee_input_error),"", true);
                return;
            }
            String listStr = edCount.getText().toString().trim();
            int count = 0;
            try {
                count = Integer.parseInt(listStr);
            } catch (NumberFormatException ex) {
                // Text that is not a number within int range is left as 0 and rejected below.
            }
            // Empty text, text that is not a valid int, and any text that parses to 0 are
            // rejected here.
            if (TextUtils.isEmpty(listStr) || count == 0) {
                showDialog(getString(R.string.heavy_joint_task_count_total_error),"", true);
                return;
            }
            // Kept so uploadHeavyJointTask can send it after the user confirms; the check result
            // arrives in onGetCheckResUserResult.
            this.handoverCount = count;
            showLoadingDialog();
            getPresenter().getCheckResUser(handoverNo);
        }
    }

    /**
     * cancelable selects a one-button dialog that only closes itself; otherwise two buttons are
     * shown, and confirm uploads with staffName. If a dialog is already showing the call does
     * nothing, so the new message is lost.
     */
    private void showDialog(String msg, String staffName, boolean cancelable) {
        if (heavyJointTaskDialog != null && heavyJointTaskDialog.isShowing()) {
            return;
        }

        if (cancelable) {
            heavyJointTaskDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    heavyJointTaskDialog.dismiss();
                }
            }, getString(R.string.old_net_wooden_frame_dialog_hint), msg, true, getString(R.string.heavy_joint_task_ok));
        } else {
            heavyJointTaskDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    // index 1 is the confirm button
                    if (1 == index) {
                        uploadHeavyJointTask(staffName);
                    } else {
                        heavyJointTaskDialog.dismiss();
                    }
                }
            }, getString(R.string.old_net_wooden_frame_dialog_hint), msg, false, getString(R.string.heavy_joint_task_ok), getString(R.string.old_net_wooden_frame_cancel));
        }
    }

    /**
     * Builds the request from the user's department code, the confirmed name, and the number and
     * count saved by onClick; the answer comes back in onAddNewHeavyJointTaskResult.
     */
    private void uploadHeavyJointTask(String staffName) {
        AddNewHeavyJointTaskBean bean = new AddNewHeavyJointTaskBean();
        bean.setDeptCode(UserInfo.getDeptCode());
        bean.setHandoverName(staffName);
        bean.setHandoverNo(handoverNo);
        bean.setNum(handoverCount);
        showLoadingDialog();
        getPresenter().addNewHeavyJointTask(bean);
    }

    private void updateCommitViewStatus(boolean enabled) {
        tvCommit.setEnabled(enabled);
    }
}
