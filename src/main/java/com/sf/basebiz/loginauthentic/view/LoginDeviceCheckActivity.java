/*
 * Asks the user to confirm a login device by entering an SMS check code sent to their phone
 * number, which is shown masked. The number, and a flag that decides whether the "not received"
 * path leads to changing the phone, arrive as Intent extras read in onRequestData. Requesting a
 * code starts a once-a-second countdown that hops to the main thread and drives the button text
 * through MyHandler. Meanwhile the presenter's getCheckCode and confirmCheckCode report back
 * through onGetCheckCodeResult and onConfirmCheckCodeResult. The countdown lives in
 * secondCountDown, set back to maxTimeSeconds whenever resetGetCheckButton cancels the TASK_NAME
 * task, and onDestroy cancels that task as well.
 */
package com.sf.basebiz.loginauthentic.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.loginauthentic.presenter.impl.LoginDeviceCheckPresenter;
import com.sf.basebiz.loginauthentic.presenter.intfc.ILoginDeviceCheckContract;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class LoginDeviceCheckActivity extends BaseActivity<ILoginDeviceCheckContract.View, ILoginDeviceCheckContract.Presenter>
        implements ILoginDeviceCheckContract.View {

    /**
     * Shared by timerTask, resetGetCheckButton and onDestroy; the schedule and both cancels must
     * use this same name to reach the same task.
     */
    private static final String TASK_NAME = "get_check_code_timer";
    private EditText mEditCheckCode;
    private TwoButtonDialog notReceiveMsgDlg;
    private Button mBtnGetCheckCode;
    private TextView mTvPhoneNo;
    private Button mBtnCommit;
    /**
     * Message codes for MyHandler: mUpdateUi carries new button text in obj, and mStopLoop
     * restores the button; the two only need to differ from each other.
     */
    private int mUpdateUi = -10001;
    private int mStopLoop = -10002;
    private TextView mTvStatus;
    /**
     * Created with the activity so every tick and reset can post to it; it holds the activity only
     * weakly.
     */
    private Handler mMyHandler = new MyHandler(this);
    /**
     * Stays empty when the extra is absent, which sends onRequestData down the missing-number
     * path.
     */
    private String originPhoneNo = "";
    // 不能接收短信点击后是否跳转到修改手机号码页面
    private boolean isTransition;
    // 多少时间内可以重发
    private final int maxTimeSeconds = 60;
    /**
     * Seconds still shown on the button; it counts down from 60 in timerTask and is set back to
     * maxTimeSeconds in resetGetCheckButton, both on the main thread.
     */
    private int secondCountDown = 60;
    private TextView mTvNotReceiveMsg;
    /**
     * Kept so that a second CODE_ERROR result while this dialog is showing does not open another
     * one.
     */
    private TwoButtonDialog codeErrorDlg;

    @Override
    public ILoginDeviceCheckContract.Presenter createPresenter() {
        return new LoginDeviceCheckPresenter();
    }

    @Override
    protected void onPrepareView() {
        initView();
        initListenr();
    }

    private void initView() {
        setBarTitle(getString(R.string.login_device_check_title));
        mBtnCommit = findViewById(R.id.btn_commit);
        mTvStatus = findViewById(R.id.tv_status);
        mTvPhoneNo = findViewById(R.id.tv_number);
        mTvNotReceiveMsg = findViewById(R.id.tv_not_receive_msg);
        mEditCheckCode = findViewById(R.id.et_verification);
        mBtnGetCheckCode = findViewById(R.id.btn_get_verification);

        // The commit button starts disabled with the Color_T background until the watcher in
        // initListenr sees non-blank input.
        mEditCheckCode.setText("");
        mBtnCommit.setBackgroundResource(R.color.Color_T);
        mBtnCommit.setEnabled(false);
    }

    /**
     * A blank message clears and hides the status line; any other text makes it visible with that
     * text.
     */
    private void setCheckCodeStatus(String errMsg) {
        if (StringUtil.isNotBlank(errMsg)) {
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(errMsg);
        } else {
            mTvStatus.setText("");
            mTvStatus.setVisibility(View.GONE);
        }
    }

    private void setPhoneNo(String phoneNo) {
        mTvPhoneNo.setText(phoneNo);
    }

    @Override
    protected void onRequestData() {
        // Clears status and number before reading the extras, so nothing left from an earlier pass
        // stays on screen.
        setCheckCodeStatus("");
        setPhoneNo("");

        Intent intent = getIntent();
        // isTransition keeps its false default when this extra is missing.
        if (intent.hasExtra("key_checkcode_transition")) {
            isTransition = intent.getBooleanExtra(
                    "key_checkcode_transition",
                    false);
        }
        if (intent.hasExtra("key_checkcode_phone_no")) {
            originPhoneNo = intent.getStringExtra("key_checkcode_phone_no");
        }
        // 检测是否设置电话号码，若没有则提示用户设置手机号
        if (StringUtil.isNotBlank(originPhoneNo)) {
            // Only the masked form is displayed; originPhoneNo keeps the full value that is later
            // passed to ChangePhoneActivity.
            setPhoneNo(formatPhoneNo(originPhoneNo));
        } else {
            // Opens a dialog whose buttons depend on isTransition; see processPhoneNoNull.
            processPhoneNoNull(isTransition);
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_login_device_check;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued text and stop messages, then cancels the tick task so no further countdown
        // runs for a destroyed activity.
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
        }
        ThreadPoolManager.getInstance().cancelTask(TASK_NAME, true);
    }

    private void initListenr() {
        // Starts the countdown before asking the presenter and locks the button so repeated taps
        // cannot start more timers; a failed request unlocks it through onGetCheckCodeResult.
        mBtnGetCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckCodeStatus("");
                timerTask();
                mBtnGetCheckCode.setClickable(false);
                mBtnGetCheckCode.setBackgroundColor(Color.GRAY);
                getPresenter().getCheckCode();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mEditCheckCode.getText().toString();
                // The commit button is enabled only for non-blank text, so code is not blank here;
                // it is sent untrimmed.
                getPresenter().confirmCheckCode(code);
            }
        });
        mTvNotReceiveMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processNotReceiveMsg(isTransition);
            }
        });
        mEditCheckCode.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any non-blank text enables commit with the colorC81E32 background;
                        // clearing the field returns to the disabled Color_T state.
                        if (StringUtil.isNotBlank(s.toString())) {
                            mBtnCommit.setBackgroundResource(R.color.colorC81E32);
                            mBtnCommit.setEnabled(true);
                        } else {
                            mBtnCommit.setBackgroundResource(R.color.Color_T);
                            mBtnCommit.setEnabled(false);
                        }
                    }
                }
        );
    }

    @Override
    public void onGetCheckCodeResult(boolean isSuccess, BaseException e) {
        // On success the countdown keeps running; on failure the error text is shown and the
        // button is unlocked at once so the user can retry.
        if (isSuccess) {
            setCheckCodeStatus(getString(R.string.login_device_msg_has_sent_hint));
        } else {
            setCheckCodeStatus(e.getErrMsg());
            resetGetCheckButton();
        }
    }

    @Override
    public void onConfirmCheckCodeResult(boolean isSuccess, BaseException e) {
        // Success shows a toast and closes the screen; a CODE_ERROR opens one warning dialog; any
        // other error is both toasted and kept in the status line; a null exception gets a generic
        // message.
        if (isSuccess) {
            ToastUtil.showToast(getString(R.string.login_device_check_ok));
            finish();
        } else if (e != null) {
            if (TextUtils.equals(e.getErrCode(), "CODE_ERROR")) {
                // Returning while the earlier dialog is still showing keeps repeated wrong codes
                // from stacking dialogs.
                if (codeErrorDlg != null && codeErrorDlg.isShowing()) {
                    return;
                }

                // The listener does nothing, so the dialog only informs; the entered code stays in
                // the field for editing.
                codeErrorDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {

                    }
                }, getString(R.string.warm_hint), getString(R.string.login_device_pls_repeat_input),
                        true, getString(R.string.login_device_btn_i_see));
            } else {
                ToastUtil.showToast(e.getErrMsg());
                setCheckCodeStatus(e.getErrMsg());
            }
        } else {
            ToastUtil.showToast(getString(R.string.login_device_commit_not_know_error));
        }
    }

    @Override
    protected void setBackListener() {
        // The bar's back action goes through a confirmation dialog instead of closing right away.
        onProcessBack();
    }

    private void onProcessBack() {
        new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog twoBtnDialog) {
                // Any button other than index 1 leaves with RESULT_OK; index 1 does nothing here,
                // keeping the user on this screen.
                if (which != 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, getString(R.string.warm_hint), getString(R.string.login_device_back_hint), false,
                getString(R.string.login_reacquire_wait),
                getString(R.string.login_reacquire_delay_return),
                true);
    }

    /**
     * Applies the timer's messages on the main thread; the WeakReference lets a finished activity
     * be collected while messages are still queued, and a cleared reference makes the message a
     * no-op.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LoginDeviceCheckActivity> mActivity;

        public MyHandler(LoginDeviceCheckActivity activity) {
            mActivity = new WeakReference<LoginDeviceCheckActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }

            if (msg.what == mActivity.get().mUpdateUi) {
                String str = (String) msg.obj;
                mActivity.get().mBtnGetCheckCode.setText(str);
            } else if (msg.what == mActivity.get().mStopLoop) {
                // 停止定时器
                mActivity.get().mBtnGetCheckCode.setClickable(true);
                mActivity.get().mBtnGetCheckCode.setBackgroundResource(R.color.colorC81E32);
                mActivity.get().mBtnGetCheckCode.setText(UiUtils.getString(R.string.login_device_get_check_code));
            }
        }
    }

    /**
     * Ticks once a second, with no initial delay, under TASK_NAME, so resetGetCheckButton can
     * cancel it by name. The counter, the text and the zero check are all handled on the main
     * thread.
     */
    private void timerTask() {
        ThreadPoolManager.getInstance()
                .scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.getMainThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Message nMsg = Message.obtain();
                                nMsg.what = mUpdateUi;
                                nMsg.obj =
                                        String.format(getString(R.string.login_reacquire_code),
                                                String.valueOf(secondCountDown));
                                mMyHandler.sendMessage(nMsg);
                                // Example: the first tick shows 60 at once and each later tick one
                                // less; the tick that shows 0, about 60 seconds in, calls
                                // resetGetCheckButton, whose stop message is queued after that 0
                                // text and so replaces it.
                                if (secondCountDown == 0) {
                                    resetGetCheckButton();
                                } else {
                                    secondCountDown--;
                                }
                            }
                        });
                    }
                }, TASK_NAME, 0, 1, TimeUnit.SECONDS);
    }

    private void resetGetCheckButton() {
        ThreadPoolManager.getInstance().cancelTask(TASK_NAME, true);
        // Restoring the count here means the next timerTask starts again from 60.
        secondCountDown = maxTimeSeconds;

        // Sent through MyHandler, so it is applied after any text update already queued there.
        mMyHandler.sendEmptyMessage(mStopLoop);
    }

    private void processNotReceiveMsg(boolean isTransition) {
        // With isTransition, button 1 opens ChangePhoneActivity with the full current number and
        // closes this screen; otherwise button 1 only returns RESULT_OK and finishes.
        if (isTransition) {
            // notReceiveMsgDlg is shared with processPhoneNoNull, so neither method opens a second
            // dialog while one is showing.
            if (notReceiveMsgDlg != null && notReceiveMsgDlg.isShowing()) {
                return;
            }

            notReceiveMsgDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog twoBtnDialog) {
                    if (which == 1) {
                        ChangePhoneActivity.start(LoginDeviceCheckActivity.this,
                                originPhoneNo, false);
                        finish();
                    }
                }
            }, getString(R.string.warm_hint), getString(R.string.login_device_bind_phone_num_hint),
                    false, getString(R.string.login_device_change_phone),
                    getString(R.string.delivery_build_virtual_dialog_left_text), true);
        } else {
            if (notReceiveMsgDlg != null && notReceiveMsgDlg.isShowing()) {
                return;
            }

            notReceiveMsgDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog twoBtnDialog) {
                    if (which == 1) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }, getString(R.string.warm_hint), getString(R.string.login_device_change_on_rmds),
                    true, getString(R.string.login_device_btn_i_see),
                    getString(R.string.delivery_build_virtual_dialog_left_text), true);
        }
    }

    private void processPhoneNoNull(boolean isTransition) {
        // With isTransition, button 1 opens ChangePhoneActivity with an empty number and any other
        // button returns RESULT_OK; otherwise only button 1 finishes, with RESULT_OK.
        if (isTransition) {
            if (notReceiveMsgDlg != null && notReceiveMsgDlg.isShowing()) {
                return;
            }

            notReceiveMsgDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog twoBtnDialog) {
                    if (which == 1) {
                        ChangePhoneActivity.start(LoginDeviceCheckActivity.this,
                                "", false);
                        finish();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }, getString(R.string.warm_hint), getString(R.string.login_device_select_bind_phone_num),
                    false, getString(R.string.login_device_bind_phone_num_title),
                    getString(R.string.delivery_build_virtual_dialog_left_text), true);
        } else {
            if (notReceiveMsgDlg != null && notReceiveMsgDlg.isShowing()) {
                return;
            }

            notReceiveMsgDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog twoBtnDialog) {
                    if (which == 1) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }, getString(R.string.warm_hint), getString(R.string.login_device_modify_on_rmds_hint),
                    true, getString(R.string.login_device_btn_i_see),
                    getString(R.string.delivery_build_virtual_dialog_left_text), true);
        }
    }

    /**
     * Keeps all but the last 8 characters, then " **** " and the last 4, hiding the 4 before the
     * tail: "12345678901" gives "123 **** 8901". Lengths 5 to 8 become "**** " plus the last 4, so
     * "123456" gives "**** 3456"; blank input or 4 characters or fewer come back unchanged.
     */
    private String formatPhoneNo(String phoneNo) {
        if (StringUtil.isNotBlank(phoneNo)) {
            if (phoneNo.length() > 8) {
                phoneNo = phoneNo.substring(0, phoneNo.length() - 8) + " " +
                        "**** " + phoneNo.substring(phoneNo.length() - 4,
                        phoneNo.length());
            } else if (phoneNo.length() > 4) {
                phoneNo = "**** " + phoneNo.substring(phoneNo.length() - 4,
                        phoneNo.length());
            }
        }
        return phoneNo;
    }
}
