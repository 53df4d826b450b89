/*
 * Shows PushMessageDialogView for push broadcasts when the show-dialog switch is on. It drops
 * broadcasts arriving within 1000 of the last accepted one and skips any that arrive while a
 * dialog activity is in front.
 */
package com.sf.leafnet.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.IntentUtils;
import com.sf.commui.view.BaseDialogActivity;
import com.sf.leafnet.view.custom.PushMessageDialogView;

public class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Static, so the throttle window spans all receiver instances; starting at 0, the first
     * broadcast passes.
     */
    private static long lastTimes;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.sf.leafnet.receiver.PushMessageReceiver".equals(intent.getAction())) {
           if (!CheckOpenUtils.getInstance().getShowPushMsgDialogSwitch()){
               return;
           }
            // For example, broadcasts at 5000, 5600 and 6200 give: 5000 accepted, 5600 dropped
            // (600 apart), 6200 accepted (1200 apart). Dropped broadcasts do not move the window.
            if (DateUtil.getCurrentTime() - lastTimes > 1000) {
                // Updated before the dialog check, so a broadcast skipped because a dialog is
                // showing still starts a new window.
                lastTimes = DateUtil.getCurrentTime();
               Activity currentActivity = ActivityManager.getInstance().currentActivity();
               // A null current activity fails instanceof, so the dialog is shown.
               boolean isDialogShowing= currentActivity instanceof BaseDialogActivity&&!currentActivity.isFinishing() ;
               if (isDialogShowing)
               {
                   return;//弹框显示中不显示
               }
                Intent dialogAct = IntentUtils.getBaseDialogIntent(UiUtils.getContext(),PushMessageDialogView.class.getName());
                dialogAct.putExtra("key_disinfect_task_msg",intent.getStringExtra("key_disinfect_task_msg"));
                // setFlags replaces any flags the intent already had with NEW_TASK alone.
                dialogAct .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UiUtils.getContext().startActivity(dialogAct);
            }
        }
    }
}
