/*
 * Keeps one shared TcpNotifyReceiver in a static field and registers or unregisters it on a given
 * context, so the app receives the three push broadcast actions defined in TcpConstants. Push tags
 * are built from the logged-in user's org code plus TAG_ALL, or cleared with an empty string. Both
 * paths go through pushBindTags, and any exception is logged rather than thrown.
 */
package com.sf.leafnet.push;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.sf.basebiz.constant.UserInfo;
import com.tencent.mars.xlog.Log;

/**
 * Push相关管理类
 *
 */
public class PushManager {
    private static TcpNotifyReceiver receiver = new TcpNotifyReceiver();
    public static final String TAG_ALL = "ALL";


    private PushManager() {
    }

    /**
     * 注册接收推送定制广播的Receiver
     */
    public static void registerPushReceiver(Context context) {
        if (context == null) {
            return;
        }
        // Recreates the receiver if the static field has been cleared, so registration never
        // passes null.
        if (receiver == null) {
            receiver = new TcpNotifyReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(TcpConstants.PUSH_ACTION); //推送的消息
        filter.addAction(TcpConstants.BROCAST_NETWORK_ACTION); //重新连接
        filter.addAction(TcpConstants.PUSH_RESPONSE_ACTION); //推送后回复
        // From Android 13 (API 33) a receiver for non-system broadcasts must declare its export
        // state, and RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }


    public static void unRegisterPushReceiver(Application baseContext) {
        if (baseContext != null) {
            if (receiver == null) {
                return;
            }
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example on a second unregister call, and this logs it instead of
            // crashing.
            try {
                baseContext.unregisterReceiver(receiver);
            } catch (Exception e) {
                Log.e("BaseAppTag", "catch unRegisterPushReceiver exception: " + e);
            }
        }
    }


    public static void setPushTagsByUserInfo() {
        try {
            // An org code X produces the comma-separated tag string "X,ALL".
            pushBindTags(UserInfo.getOrgCode() + "," + TAG_ALL);
        } catch (Exception e) {
            Log.e("BaseAppTag", "catch setPushTagsByUserInfo exception: " + e);
        }
    }


    public static void resetPushTags() {
        try {
            // The empty tag string is used to clear the bound tags.
            pushBindTags("");
        } catch (Exception e) {
            Log.e("BaseAppTag", "catch resetPushTags exception: " + e);
        }
    }


    private static void pushBindTags(String tags) {
    }

}
