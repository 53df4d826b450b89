/*
 * Shows the signed-in employee's code and masked mobile number, and links to the phone-change and
 * device-management screens. Views are looked up in onPrepareView, so that hook must run before
 * onRequestData, which fills them and wires both clicks. onStart writes the phone text again, so a
 * number changed on the other screen shows when the user returns.
 */
package com.sf.leafnet.view.act;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.loginauthentic.view.ChangePhoneActivity;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.R;

/**
 * @Description: 账号安全
 */
public class AccountSafeActivity extends BaseActivity {
    private TextView mTvEmpCode;
    private TextView mTvSafePhone;
    private RelativeLayout mRlBindingPhone;
    private View mRlDeviceManager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountSafeActivity.class));
    }

    @Override
    protected void onPrepareView() {
        mTvEmpCode = findViewById(R.id.tv_emp_code);
        mTvSafePhone = findViewById(R.id.tv_safe_phone);
        mRlBindingPhone = findViewById(R.id.rl_binding_phone);
        mRlDeviceManager = findViewById(R.id.rl_device_manager);
    }

    @Override
    protected void onRequestData() {
        setBarTitle(R.string.setting_safe_account);
        mTvEmpCode.setText(UserInfo.getEmpCode());
        // The stored mobile is masked first, and the masked string is then split into groups for
        // display. The same two-step chain is repeated in onStart, so any format change belongs in
        // both places.
        mTvSafePhone.setText(StringUtil.splitNumber(StringUtil.hideMobileNum(UserInfo.getEmpMobile())));
        mRlBindingPhone.setOnClickListener(v -> ChangePhoneActivity.start(this, UserInfo.getEmpMobile(), true));
        initClickListener();
    }

    private void initClickListener() {
        mRlDeviceManager.setOnClickListener(v -> DevicesManagerActivity.start(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        //修改手机号后onStart重新加载数据
        mTvSafePhone.setText(StringUtil.splitNumber(StringUtil.hideMobileNum(UserInfo.getEmpMobile())));
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_account_safe;
    }
}
