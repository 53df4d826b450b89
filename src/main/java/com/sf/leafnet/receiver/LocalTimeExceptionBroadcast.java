/*
 * Handles a local-time-exception broadcast whose action equals this class's name. It opens
 * LocalTimeExceptionDialogView and records the current time and the last sync time through
 * AppGatherUtils.
 */
package com.sf.leafnet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.IntentUtils;
import com.sf.leafnet.utils.AppGatherUtils;
import com.sf.leafnet.view.custom.LocalTimeExceptionDialogView;
import com.tencent.mars.xlog.Log;

/**
 * 本地时间异常广播接收器
 *
 */
public class LocalTimeExceptionBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LocalTimeExceptionBroadcast.class.getName().equals(intent.getAction())) {
            Log.i("TimeException","now logout broadcast...receive,will show LocalTimeExceptionDialogView");
            Intent dialogAct = IntentUtils.getBaseDialogIntent(UiUtils.getContext(), LocalTimeExceptionDialogView.class.getName());
            // The activity is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK outside an Activity.
            dialogAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.i("TimeException",""+dialogAct);
            UiUtils.getContext().startActivity(dialogAct);
            // Sends the current time and the stored "last_sync_time" value, both in
            // DateUtil.getDateFormat1 format, along with the receiver's simple name and 3.
            AppGatherUtils.gatherTimeException(LocalTimeExceptionBroadcast.class.getSimpleName(), DateUtil.getCurrentTime(DateUtil.getDateFormat1()),
                    DateUtil.getTime(PreferenceUtils.getLong("last_sync_time"), DateUtil.getDateFormat1()), 3);

        }
    }
}
