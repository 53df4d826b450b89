/*
 * Hosts the change-phone flow in one frame layout. It first shows InputPhoneFragment, then
 * ValidateDeviceFragment once a code has been sent. The fragments call back through
 * SwitchFragmentListener, and isValidateFragment tracks which page is shown so Back can ask for
 * confirmation on the validation page. start also sets the static logined flag that PhonePresenter
 * reads to choose its request path.
 */
package com.sf.basebiz.loginauthentic.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.view.TwoButtonDialog;

public class ChangePhoneActivity extends BaseActivity implements SwitchFragmentListener {


    public static String PHONE_CONTACT = "phoneContact";
    public static String IS_LOGIN = "isLogin";

    private InputPhoneFragment mInputPhone;
    private String inputTag = "InputPhoneFragment";
    private String validateTag = "ValidateDeviceFragment";
    private FragmentTransaction mTransaction;
    private ValidateDeviceFragment mValidateFragment;
    /**
     * Static and shared: written by start and read by PhonePresenter, so it holds the value from
     * the most recent start call.
     */
    public static boolean logined = false;
    private boolean isValidateFragment = false;

    public static void start(Context context, String phoneContact, boolean isLogin) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        intent.putExtra(PHONE_CONTACT, phoneContact);
        intent.putExtra(IS_LOGIN, isLogin);
        // Set before the activity launches so the presenter sees the right login state when the
        // fragments send requests.
        logined = isLogin;
        context.startActivity(intent);
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.login_phone_change);
    }


    @Override
    protected void onRequestData() {
        // The input fragment is created once and reused, so going back from the validation page
        // shows the same instance.
        if (mInputPhone == null) {
            mInputPhone = InputPhoneFragment.create(getIntent().getStringExtra(PHONE_CONTACT));
            mInputPhone.setOnActivityListener(ChangePhoneActivity.this);
        }
        commitInputFragment();
    }

    private void commitInputFragment() {
        mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.fm_layout, mInputPhone);
        mTransaction.addToBackStack(null);
        mTransaction.commit();
    }

    private void showValidateDeviceFragment(String currentCode, String currentPhone) {
        mValidateFragment = ValidateDeviceFragment.create(currentCode, currentPhone);
        mValidateFragment.setOnActivityListener(this);
        mTransaction = getSupportFragmentManager().beginTransaction();
        isValidateFragment = true;
        // Unlike commitInputFragment, this replace is not added to the back stack, and the
        // fragment is tagged with validateTag.
        mTransaction.replace(R.id.fm_layout, mValidateFragment, validateTag).commit();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_phone_framelayout;
    }

    @Override
    public void onSwitchListener(boolean isSwitch, String info) {
        if (isSwitch) {
            // info is "code,phone" as sent by InputPhoneFragment, e.g. "+886,22222222" gives code
            // "+886" and phone "22222222".
            String[] split = info.split(",");
            showValidateDeviceFragment(split[0], split[1]);
        }
    }

    //验证页返回时弹框确认，确认后切回手机号输入页
    @Override
    protected boolean onBack() {
        if (isValidateFragment) {
            new TwoButtonDialog(this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dialog) {
                            // Only the button with index 0 returns to the input page; any other
                            // choice leaves the validation page in place.
                            if (which == 0) {
                                commitInputFragment();
                                isValidateFragment = false;
                            }
                        }
                    },
                    getString(R.string.login_reacquire_delay_title),
                    getString(R.string.login_reacquire_delay),
                    false,
                    getString(R.string.login_reacquire_wait),
                    getString(R.string.login_reacquire_delay_return)
            );
            return false;
        } else {
            return super.onBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectCountryActivity is started from the activity, so its result lands here and is
        // forwarded to whichever fragment is in fm_layout.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fm_layout);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

}
