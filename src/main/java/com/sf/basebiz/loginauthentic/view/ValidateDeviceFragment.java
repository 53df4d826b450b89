/*
 * Sends an SMS code to the given number and submits the entered six-character code through
 * PhonePresenter to change the phone. The country code and number arrive as fragment arguments via
 * create and are read in onPrepareData, which relies on the views that initView found in
 * onPrepareView. A once-a-second countdown on the get-code button starts when data is prepared and
 * again on each request, and a token in mCountdownToken lets only the newest countdown touch the
 * button and the shared retry counter. commitResult either shows a retry dialog or finishes the
 * host activity.
 */
package com.sf.basebiz.loginauthentic.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.loginauthentic.presenter.impl.PhonePresenter;
import com.sf.basebiz.loginauthentic.presenter.intfc.ChangePhoneContact;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.NewSingleBtnDialog;

import java.util.concurrent.TimeUnit;

public class ValidateDeviceFragment extends BaseFragment<ChangePhoneContact.View,
        ChangePhoneContact.Presenter> implements ChangePhoneContact.View {
    public static String VALIDATE_PHONE = "validatePhone";
    public static String VALIDATE_COUNTRY_CODE = "validateCountryCode";
    private Button mBtnGetVerification;
    private TextView mTvCountryContent;
    private Button mBtnNext;
    private String validateCodeTask = "validateCodeTask";
    /**
     * Seconds left before another code can be requested; shared by every countdown and set back to
     * 60 by resetData.
     */
    private int retryGetValidateode = 60;
    /**
     * Identity of the newest countdown; null after resetData, so ticks already posted by a
     * cancelled task do nothing.
     */
    private Object mCountdownToken;
    private SwitchFragmentListener mSwitchListener;
    private String phone;
    private String countryCode;
    private TextView mTvCurrentPhone, mTvCountry;
    private TextView mEditInputPre;
    private EditText mEditInputExtra;
    private NewSingleBtnDialog mNewSingleBtnDialog;

    public static ValidateDeviceFragment create(String countryCode, String phone) {
        ValidateDeviceFragment validateDeviceFragment = new ValidateDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(VALIDATE_PHONE, phone);
        bundle.putString(VALIDATE_COUNTRY_CODE, countryCode);

        validateDeviceFragment.setArguments(bundle);

        return validateDeviceFragment;
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_phone_change_2;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        phone = getArguments().getString(VALIDATE_PHONE);
        countryCode = getArguments().getString(VALIDATE_COUNTRY_CODE);

        // Starts the countdown right away, which keeps the get-code button disabled until it ends.
        excuteTask();
        initClickListener();
        initData();

    }

    private void initData() {
        // Empty input leaves the next button disabled at first.
        canCommit("");

        // Shown as the country code, a space, then the number as StringUtil.splitNumber formats
        // it.
        mTvCountryContent.setText(String.format("%s %s", countryCode, StringUtil.splitNumber(phone)));

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView(rootView);

    }

    @Override
    public ChangePhoneContact.Presenter createPresenter() {
        return new PhonePresenter();
    }

    public void setOnActivityListener(SwitchFragmentListener switchFragmentListener) {
        this.mSwitchListener = switchFragmentListener;
    }

    private void initClickListener() {
        mEditInputExtra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canCommit(s.toString().trim());
            }
        });

        mBtnGetVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the countdown before the request; obtainCodeResult then resets it on
                // failure or restarts it from 60 on success.
                excuteTask();
                getPresenter().getValidateCode(getPhone());
            }
        });


        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                getPresenter().commitChangePhone(mEditInputExtra.getText().toString().trim(), getPhone());
            }
        });

    }

    /**
     * A country code other than the login_country_86 string loses its "+" and is joined with "-":
     * "+852" with "12345678" gives "852-12345678"; a matching code sends the bare number.
     */
    private String getPhone() {
        String phone;
        if (!getString(R.string.login_country_86).equals(countryCode)) {
            phone = String.format("%s-%s", countryCode.replace("+", ""), this.phone);
        } else {
            phone = this.phone;
        }
        return phone;
    }

    private void excuteTask() {
        // A new token per call: the posted check compares it with mCountdownToken, so after a
        // restart or resetData, ticks from an older schedule return without touching the button or
        // counter.
        final Object token = new Object();
        mCountdownToken = token;
        ThreadPoolManager.getInstance()
                .scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.getMainThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCountdownToken != token) {
                                    return;
                                }
                                mBtnGetVerification.setText(
                                        String.format(
                                                getString(R.string.login_reacquire_code),
                                                String.valueOf(retryGetValidateode)));
                                mBtnGetVerification.setEnabled(false);
                                // Example: from 60 the button reads 60, 59 and so on down to 0,
                                // and the tick showing 0 re-enables the button through resetData.
                                if (retryGetValidateode == 0) {
                                    resetData();
                                } else {
                                    retryGetValidateode--;
                                }
                            }
                        });
                    }
                }, validateCodeTask, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Cancels the task, clears the token, restores 60, and returns the button to its enabled
     * re-request state.
     */
    private void resetData() {
        ThreadPoolManager.getInstance().cancelTask(validateCodeTask, true);
        mCountdownToken = null;
        retryGetValidateode = 60;
        mBtnGetVerification.setEnabled(true);
        mBtnGetVerification.setText(R.string.login_reacquire);
    }

    private void canCommit(String info) {
        boolean canCommit = StringUtil.isNotBlank(info);
        // Only a trimmed length of exactly 6 enables next: "12345" stays disabled, while " 123456
        // " enables it.
        canCommit = canCommit && info.trim().length() == 6;
        mBtnNext.setEnabled(canCommit);
    }

    private void initView(View view) {
        mTvCurrentPhone = view.findViewById(R.id.tv_current_phone);
        mTvCountry = view.findViewById(R.id.tv_country);
        mTvCountryContent = view.findViewById(R.id.tv_country_content);
        mEditInputPre = view.findViewById(R.id.edit_input_pre);
        mBtnGetVerification = view.findViewById(R.id.btn_get_verification);
        mEditInputExtra = view.findViewById(R.id.edit_input_extra);
        mBtnNext = view.findViewById(R.id.btn_next);

    }

    @Override
    public void obtainCodeResult(String result) {
        // Either way the current countdown is stopped; on success a fresh one starts from 60 with
        // a new token.
        if (StringUtil.isTextEmpty(result)) {
            // 获取失败，重置验证码
            resetData();
        } else {
            ToastUtil.showToast(mContext.getString(R.string.login_send_success));
            resetData();
            excuteTask();
        }
    }

    @Override
    public void showErrorMsg(String title, String errorMsg) {

    }

    @Override
    public void commitResult(String result) {
        hideLoadingDialog();
        // The failure dialog is built once, reused, and not shown again while it is already
        // visible.
        if (StringUtil.isTextEmpty(result)) {
            // 失败
            if (mNewSingleBtnDialog == null) {
                mNewSingleBtnDialog = new NewSingleBtnDialog(mContext,
                        getString(R.string.login_repeat_code));
            }

            if (!mNewSingleBtnDialog.isShowing()) {
                mNewSingleBtnDialog.show();
            }

        } else {
            // The countdown is cancelled before the host activity is finished; mContext must be an
            // Activity for this cast.
            ThreadPoolManager.getInstance().cancelTask(validateCodeTask, true);
            ToastUtil.showToast(mContext.getString(R.string.login_change_success));
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the countdown so ticks stop once the fragment is gone.
        ThreadPoolManager.getInstance().cancelTask(validateCodeTask, true);
    }

}
