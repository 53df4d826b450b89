/*
 * Hosts CheckLoginDialog in a translucent activity so a password re-check can be raised from any
 * context. Pressing check asks the plugin host for the stored password and compares it, and the
 * typed id, with the current employee code; a match closes the dialog and activity, otherwise a
 * toast is shown. Exit closes everything and goes to the login screen in logout mode.
 * BaseApplication.stateNormalPlugin is cleared when the dialog opens.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.replugin.loader.a.PluginAppCompatXActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.BaseApplication;
import com.sf.leafnet.R;
import com.sf.leafnet.utils.LoginUtils;
import com.sf.replugin.interfaces.HostCallBack;
import com.sf.replugin.service.RePluginHostEvent;

public class CheckLoginDialogTransActivity extends PluginAppCompatXActivity {
    private CheckLoginDialog dlg;

    public static void start(Context context) {
        Intent intent = new Intent(context, CheckLoginDialogTransActivity.class);
        // NEW_TASK lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeTranslucentDialog);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.act_check_login_trans);
        BaseApplication.stateNormalPlugin = false;
        // dlg is read inside the callbacks; clicks only arrive after the constructor has returned
        // and the field is assigned.
        dlg = new CheckLoginDialog(this, UserInfo.getEmpCode(), new CheckLoginDialog.OnViewClickListener() {
            @Override
            public void onClickCheck(String uid, String pw) {
                // lastActionTime and the plugin state are updated on each press, before the host
                // has answered.
                BaseApplication.lastActionTime = System.currentTimeMillis();
                BaseApplication.stateNormalPlugin = true;
                checkPassWord(dlg, uid, pw);
            }

            @Override
            public void onClickExistApp() {
                dlg.dismiss();
                finish();
                LoginUtils.toLoginActivityLoginOut(true);
                BaseApplication.stateNormalPlugin = false;
            }
        });
    }

    private void checkPassWord(final CheckLoginDialog dlg, final String uid, final String pw) {
        RePluginHostEvent.Companion.getInstance().sendAppServiceDataCallback("get_password", "", new HostCallBack() {
            @Override
            public void onSuccess(String result) {
                // The id must equal the stored employee code and the password the host's answer; a
                // host failure shows a different toast and leaves the dialog open.
                if (TextUtils.equals(UserInfo.getEmpCode(), uid) && TextUtils.equals(pw, result)) {
                    dlg.dismiss();
                    finish();
                } else {
                    ToastUtil.showToast(getString(R.string.login_check_uid_or_pw_error));
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(getString(R.string.login_check_host_have_no_pw));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }
}
