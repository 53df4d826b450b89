/*
 * On the low-version action, opens VersionCodeLowDialogView unless SplashActivity is in front and
 * not finishing.
 */
package com.sf.leafnet.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.IntentUtils;
import com.sf.leafnet.view.act.SplashActivity;
import com.sf.leafnet.view.custom.VersionCodeLowDialogView;

public class VersionCodeLowBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (VersionCodeLowBroadcast.class.getName().equals(intent.getAction()))  {
            Activity currentActivity = ActivityManager.getInstance().currentActivity();
            // A null current activity or any activity other than a live SplashActivity lets the
            // dialog through.
            boolean isDialogShowing= currentActivity instanceof SplashActivity &&!currentActivity.isFinishing() ;
            if(isDialogShowing)
            {
                return;//启动页显示中不显示
            }
            // The intent is built and started from UiUtils.getContext() rather than the receiver's
            // context.
            Intent dialogAct = IntentUtils.getBaseDialogIntent(UiUtils.getContext(), VersionCodeLowDialogView.class.getName());
            UiUtils.getContext().startActivity(dialogAct);
        }
    }
}
