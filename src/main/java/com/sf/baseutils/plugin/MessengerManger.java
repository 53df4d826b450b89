/*
 * Lazily created singleton that talks to a bound service over Messenger. The ServiceConnection
 * callback creates both messengers when the service connects and clears them when it disconnects.
 * sendMsgToHost attaches the reply messenger and sends through the service messenger, so it relies
 * on the connection having been made first.
 */
package com.sf.baseutils.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.mars.xlog.Log;

/**
 * Description: 进程间通信单例
 */

public class MessengerManger {
    private String TAG = "MessengerManger";
    private Messenger mMessengerService;
    //服务端给客户端发送接收反馈消息
    private Messenger mServiceReply;

    private static MessengerManger sMessengerManager;

    // 单例模式
    public static MessengerManger getInstance() {
        if (sMessengerManager == null) {
            synchronized (MessengerManger.class) {
                if (sMessengerManager == null) {
                    sMessengerManager = new MessengerManger();
                }
            }
        }
        return sMessengerManager;
    }

    private MessengerManger() {

    }

    /**
     * A RemoteException is logged and swallowed, and message.obj is logged whether or not the send
     * succeeded.
     */
    public void sendMsgToHost(Message message) {

        try {
            // 带上 replyTo,以便接收反馈消息
            message.replyTo = mServiceReply;
            mMessengerService.send(message);
        } catch (RemoteException e) {
            Log.i(TAG, "sendMsgToHost : " + e);
        }
        Log.i(TAG, "sendMsgToHost :" + message.obj);
    }

    private ServiceConnection sConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMessengerService = new Messenger(service);
            // The no-argument Handler constructor binds to the looper of the thread running this
            // callback; ServiceConnection callbacks arrive on the main thread.
            mServiceReply = new Messenger(new MessengerHandler());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMessengerService = null;
            mServiceReply = null;
        }
    };


    /**
     * Passes each reply to the base Handler, so replies are received but not acted on.
     */
    private class MessengerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
