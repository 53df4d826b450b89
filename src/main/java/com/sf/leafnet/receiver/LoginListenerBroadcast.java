/*
 * On the login-listener action, clears the stored token and opens LoginOutDialogView, so the user
 * is logged out before the dialog appears.
 */
package com.sf.leafnet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.IntentUtils;
import com.sf.leafnet.view.custom.LoginOutDialogView;
import com.tencent.mars.xlog.Log;

/**
 * 登录监听广播接收器
 *
 */
public class LoginListenerBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.sf.leafnet.LoginListenerBroadcast".equals(intent.getAction())) {
            // The token is emptied before the dialog starts, so any request made after this
            // broadcast no longer carries it.
            UserInfo.setToken("");
            Log.i("LoginOutHint","LoginListenerBroadcast  ");
            Intent dialogAct = IntentUtils.getBaseDialogIntent(UiUtils.getContext(), LoginOutDialogView.class.getName());
            Log.i("LoginOutHint",""+dialogAct);
            // Uses the receiver's own context to start the dialog, while the intent itself is
            // built from UiUtils.getContext().
            context.startActivity(dialogAct);
        }
    }
}
