/*
 * Drives a password-reset screen where the user enters a numeric account id, requests a
 * verification code, then submits the code with a new password through the presenter. The
 * presenter answers through the four callback methods at the end. Requesting a code starts a
 * countdown on a pooled thread that posts messages to the Handler created with the activity; the
 * handler relabels the button each second and re-enables it when the countdown ends. Input is
 * checked locally before any presenter call, and each failed check shows a toast instead.
 */
package com.sf.leafnet.view.act;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.presenter.impl.RetrievePwdPresenter;
import com.sf.leafnet.presenter.intfc.RetrievePwdConstract;

/**
 * @class: 重置密码
 */

public class RetrievePwdActivity extends BaseActivity<RetrievePwdConstract.View, RetrievePwdConstract.Presenter> implements RetrievePwdConstract.View, View.OnClickListener {
    private EditText mEdtUserId, mEdtVerifyCode, mEdtNewPwd;
    private Button mBtnGetCode, mBtnConfirm;
    private ImageView mIvBack;
    private static final String TASK_NAME = "retrieve_pwd_timer";
    /**
     * Message codes for the countdown; the handler tells progress updates from the final stop by
     * comparing msg.what with these two distinct values (-10001 and -10002).
     */
    private int mUpdateUi = -10000 - 1;
    private int mStopLoop = -10000 - 2;
    /**
     * Used as a lower bound: a code shorter than 6 characters is rejected, and a longer one is
     * still accepted.
     */
    private static final int CODE_MAX_LENGTH = 6;
    /**
     * Also a lower bound: a new password must have at least 8 characters after trimming.
     */
    private static final int NEW_PWD_MAX_LENGTH = 8;

    @Override
    public RetrievePwdConstract.Presenter createPresenter() {
        return new RetrievePwdPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onPrepareView() {
        setTitleVisible(false);
        findView();
        setListener();
    }

    private void setListener() {
        mBtnGetCode.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    private void findView() {
        mEdtUserId = (EditText) findViewById(R.id.et_number);
        mEdtVerifyCode = (EditText) findViewById(R.id.et_verification);
        mEdtNewPwd = (EditText) findViewById(R.id.et_pwd);
        mBtnGetCode = (Button) findViewById(R.id.btn_get_verification);
        // The confirm button id comes from the com.sf.scan R class, and onClick compares against
        // that same id.
        mBtnConfirm = (Button) findViewById(com.sf.scan.R.id.btn_commit);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public void onClick(View v) {
        // All three fields are read and trimmed on every click, even for back, so the checks never
        // see leading or trailing spaces.
        String editUserId = mEdtUserId.getText().toString().trim();
        String editVeryCode = mEdtVerifyCode.getText().toString().trim();
        String editNewPwd = mEdtNewPwd.getText().toString().trim();
        if (v.getId() == R.id.btn_get_verification) {   //获取验证码
            if (TextUtils.isEmpty(editUserId)) {
                ToastUtil.showToast(R.string.retrieve_pwd_act_toast_input_number);
            } else {
                if (!checkUserId(editUserId)) {
                    ToastUtil.showToast(R.string.retrieve_pwd_act_toast_not_id_format);
                } else {
                    // The countdown starts and the button is made unclickable before the request
                    // goes out, so it stays disabled until the handler receives the stop message.
                    timerTask();
                    mBtnGetCode.setClickable(false);
                    mBtnGetCode.setBackgroundColor(Color.GRAY);
                    getPresenter().getVerifyCode(editUserId);
                }
            }
        } else if (v.getId() == com.sf.scan.R.id.btn_commit) {  //验证数据
            checkEdtCountent(editUserId, editVeryCode, editNewPwd);
        } else if (v.getId() == R.id.iv_back) {     //返回
            finish();
        }
    }

    /**
     * Checks run in a fixed order: any empty field gives one generic toast, then the code length,
     * then the password length; only input passing all three reaches submitChangs.
     */
    private void checkEdtCountent(String userId, String veryCode, String newPassword) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(veryCode) || TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToast(R.string.retrieve_pwd_act_toast_input_numbers);
        } else {
            if (veryCode.length() < CODE_MAX_LENGTH) {
                ToastUtil.showToast(R.string.retrieve_pwd_act_toast_code_length);
            } else if (newPassword.length() < NEW_PWD_MAX_LENGTH) {
                ToastUtil.showToast(R.string.retrieve_pwd_act_toast_new_pwd_length);
            } else {
                getPresenter().submitChangs(userId, veryCode, newPassword);
            }
        }
    }

    private void timerTask() {
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                // Posts labels 9 down to 0, each followed by the suffix string, one per second, so
                // the button is disabled for about ten seconds before the stop message.
                for (int i = 9; i >= 0; i--) {
                    Message message = Message.obtain();
                    message.what = mUpdateUi;
                    // The label is built on the pool thread and carried in msg.obj, so the handler
                    // only has to set the text.
                    message.obj = i + getResources().getString(R.string.retrieve_pwd_act_btn_suffix);
                    mMyHandler.sendMessage(message);
                    SystemClock.sleep(1000);
                }
                mMyHandler.sendEmptyMessage(mStopLoop);

            }
        }, TASK_NAME);
    }

    private Handler mMyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == mUpdateUi) {
                String content = (String) msg.obj;
                mBtnGetCode.setText(content);
            } else if (msg.what == mStopLoop) {
                // Cancels the task registered under TASK_NAME, then restores the button's
                // clickability, background and a "get again" label.
                ThreadPoolManager.getInstance().cancelTask(TASK_NAME, false);
                mBtnGetCode.setClickable(true);
                mBtnGetCode.setBackgroundResource(R.drawable.leafnet_selector_btn_user_login);
                mBtnGetCode.setText(getResources().getString(R.string.main_again_get_verification));
            }
        }
    };

    /**
     * Accepts 6 to 8 characters, all digits: "123456" passes, "12345" is too short and "12a456"
     * fails the pattern.
     */
    private boolean checkUserId(String userId) {
        return userId.length() >= 6 && userId.length() <= 8 && userId.matches("[0-9]+");
    }


    @Override
    public void getVerityCodeSuccess(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void getVerityCodeFailure(String msg) {
        ToastUtil.showToast(msg);
    }

    /***********修改密码回调************************/
    @Override
    public void resetPwdSuccess(String msg) {
        // Closes the screen and shows a fixed success string; the server's msg is not shown here.
        finish();
        ToastUtil.showToast(R.string.retrieve_pwd_act_toast_reset_pwd_success);
    }

    @Override
    public void resetPwdFailure(String msg) {
        ToastUtil.showToast(msg);
    }
}
