/*
 * Broadcasts the current time as the last user-action time through an implicit intent, logging and
 * swallowing any failure.
 */
package com.sf.basebiz.utils;

import android.content.Intent;

import com.tencent.mars.xlog.Log;

/**
 * 广播
 */

public class SendBroadcastUtils {
    private static String TAG = "BroadUtils";
    // 空实现，不发送广播
    public static void sendTimeoutStateResult(boolean isTimeOutState){
    }

    public static void sendTimeoutCurrentAction(){
        try {
            Intent intent = new Intent();
            intent.setAction("com.sf.leafnet.receiver.longTimeNoAction");
            // The value is epoch milliseconds taken at send time.
            intent.putExtra("lastActionTime", System.currentTimeMillis());
            UiUtils.getContext().sendBroadcast(intent);
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }



}
