/*
 * Runs the long-lived push connection on top of AbstractMars. When the base class asks for a
 * connect task for a host, it reuses the channelId stored for the app id, or first requests a new
 * one, and then logs in with MqttPushConnRequest. After a successful login it asks the server to
 * start resending and calls the onMqtt hooks, which subclasses override. Each heartbeat first
 * resends any confirms that ConfirmLogic still lists as failed, and confirms for single pushes are
 * built here as one-off MqttPushConfirmRequest tasks. The channel-id, connect and heartbeat tasks
 * are shared singletons, so each callback set here replaces the previous one.
 */
package com.sf.network.model;

import android.content.Context;

import com.sf.db.ConfirmLogic;
import com.sf.network.TcpConfig;
import com.sf.network.model.task.MqttChannelIdRequest;
import com.sf.network.model.task.MqttHeatBeatRequest;
import com.sf.network.model.task.MqttPushConfirmRequest;
import com.sf.network.model.task.MqttPushConnRequest;
import com.sf.network.model.task.MqttPushStartResendRequest;
import com.sf.network.service.RestartServiceListener;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.utils.StringUtils;
import com.tencent.mars.link.AbstractMars;
import com.tencent.mars.link.MqttDataHandler;
import com.tencent.mars.link.Task;
import com.tencent.mars.xlog.SfLog;

public class TcpTaskManager extends AbstractMars {
    private static final String TAG = "TcpTaskManager";
    /**
     * Built once in the constructor from the receive listener. It gets every decoded push that
     * arrives while logged in, and also failed login replies.
     */
    private final MqttDataHandler mqttDataHandler;
    /**
     * Set on each getConnTask call and read later by the login success callback, so the log and
     * onMqttConnSuccess report the most recent host requested.
     */
    private String host;//链接的host
    /**
     * Called only when a confirm sent with status 4 completes, whether or not its ack succeeded.
     */
    private MqttPushConfirmRequest.CallBack mCallBack;

    public TcpTaskManager(Context context, TcpConfig mTcpConfig, TcpRecvPushListener recvListener) {
        super(context, mTcpConfig);
        mqttDataHandler = new MqttDataHandler(recvListener, this);
    }

    public void setRestartServiceListener(RestartServiceListener mListener) {
        // Assigns the mListener field inherited from the base class.
        this.mListener = mListener;
    }

    public void setCallBack(MqttPushConfirmRequest.CallBack callBack) {
        mCallBack = callBack;
    }


    @Override
    protected void onTcpConnecFail() {
        // tcp连接失败时，已登录的mqtt需登出
        if (MqttPushConnRequest.getInstance().isLogin()) {
            MqttPushConnRequest.getInstance().logout();
        }
    }

    @Override
    protected void onTcpConnectSuccess() {

    }

    /**
     * Empty hooks for subclasses. This one is called with the stored host after login succeeds;
     * onMqttResendSuccess runs when the resend request reports success.
     */
    protected void onMqttConnSuccess(String currConnHost) {
    }


    protected void onMqttResendSuccess() {
    }

    // mqtt长连接失败
    protected void onMqttConnFail(int returnCode, String reason) {
    }


    //交给数据处理器处理响应
    public void onResponse(MqttWireMessage response) {
        // The connect failure callback also routes its reply here, so failed logins reach the same
        // handler as other responses.
        if (mqttDataHandler != null && response != null) {
            mqttDataHandler.handleCResponse(response);
        }
    }

    //设置tcp任务步骤中的mqtt连接步骤
    @Override
    protected Task getConnTask(String host) {
        // 保存当前连接的host
        this.host = host;
        // channelId为空的时候先生成在建立长连接
        MqttChannelIdRequest.getInstance().setAppId(getConfig().getAppid());
        // Comes from memory or, on first use, from SharedPreferences under the app id just set. An
        // empty string counts as missing, so after clearChannelId a new id is requested.
        String channelId = MqttChannelIdRequest.getInstance().getChannelId();
        if (!StringUtils.isEmpty(channelId)) {
            // On this path the hook fires before the connect task is returned. On the fetch path
            // it fires after the connect task has been sent.
            onGetChannelIdSuccess(channelId);
            return getConnRequestTask(channelId);
        } else {
            // The connect task is not returned on this path; the channel-id success callback sends
            // it.
            return getChannelIdRequestTask();
        }

    }

    private MqttChannelIdRequest getChannelIdRequestTask() {
        MqttChannelIdRequest.getInstance().setCallBack(new MqttChannelIdRequest.CallBack() {
            @Override
            public void onSuccess(String channelId) {
                send(getConnRequestTask(channelId));
                SfLog.e(TAG, "获取channelId成功");
                //通知获取channelId成功
                TcpTaskManager.this.onGetChannelIdSuccess(channelId);
            }

            @Override
            public void onFail() {
                // Failure only logs, so no login is attempted until getConnTask runs again.
                SfLog.e(TAG, "获取channelId失败");
            }
        });
        return MqttChannelIdRequest.getInstance();
    }

    //mqtt 建立长链接
    private MqttPushConnRequest getConnRequestTask(String channelId) {
        // Holds this manager's lock while ConfirmLogic is set up for the channel, which happens
        // before the login task is handed out.
        synchronized (this) {
            // 按channelId初始化ConfirmLogic
            ConfirmLogic.INSTANCE.init(getContext(), channelId);
        }
        // Replaces any callback that an earlier connect attempt set on the shared instance.
        MqttPushConnRequest.getInstance().setCallBack(new MqttPushConnRequest.CallBack() {
            @Override
            public void onSuccess() {
                // 请求服务端开始重发消息
                send(new MqttPushStartResendRequest(new MqttPushStartResendRequest.ResendListener() {
                    @Override
                    public void resendSuccess() {
                        onMqttResendSuccess();
                    }
                }));
                SfLog.e(TAG, "连接成功 host = " + host);
                // Reads the host field when the callback runs, not when the task was built.
                onMqttConnSuccess(host);
            }

            @Override
            public void onFail(MqttWireMessage response, int returnCode, String reason) {
                SfLog.e(TAG, "连接失败");
                onMqttConnFail(returnCode, reason);
                onResponse(response);
            }
        });
        MqttPushConnRequest.getInstance().setAppId(getConfig().getAppid());
        MqttPushConnRequest.getInstance().setChannelId(channelId);
        return MqttPushConnRequest.getInstance();
    }

    protected void onGetChannelIdSuccess(String channelId) {
    }

    //mqtt是否已登录
    @Override
    protected boolean isMqttConnected() {
        return MqttPushConnRequest.getInstance().isLogin();
    }

    // 心跳请求
    @Override
    protected Task getHeartbeatTask() {
        //检查是否有confirm消息没发送完毕，发送一下
        String[] confirmFailList = ConfirmLogic.INSTANCE.getConfirmFailList();
        // Failed confirms are resent as one batch on every heartbeat for as long as ConfirmLogic
        // lists them, before the heartbeat task is returned.
        if (confirmFailList != null && confirmFailList.length > 0) {
            sendConfirmAllRequest(confirmFailList);
        }

        //发送心跳消息
        return MqttHeatBeatRequest.getInstance();
    }

    /**
     * Joins the entries with commas exactly as given. No callback is set, so mCallBack is never
     * notified for these.
     */
    public void sendConfirmAllRequest(final String[] msgIds) {
        MqttPushConfirmRequest confirmRequest = new MqttPushConfirmRequest() {
            @Override
            protected String[] getConfirmDataList() {
                return msgIds;
            }
        };
        send(confirmRequest);
    }

    public void sendConfirmRequest(final Long msgId, final boolean isApp, final int status) {
        SfLog.d(TAG, "confirmMsg:%s", msgId);
        //记录app已接收
        ConfirmLogic.INSTANCE.updateAppHadRecv(msgId, isApp);
        MqttPushConfirmRequest confirmRequest = new MqttPushConfirmRequest() {
            @Override
            protected String[] getConfirmDataList() {
                // A status of -1 becomes 3 when isApp is true and 2 otherwise. For example, msgId
                // 42 with isApp true and status -1 gives the entry "42:3", while status 4 gives
                // "42:4".
                int confStatus = status;
                if (status == -1) {
                    confStatus = isApp ? 3 : 2;
                }
                String statusConfirm = msgId + ":" + confStatus;
                return new String[]{statusConfirm};
            }
        };
        confirmRequest.setCallBack(new MqttPushConfirmRequest.CallBack() {
            @Override
            public void onComplete() {
                if (status == 4 && mCallBack != null) {
                    mCallBack.onComplete();
                }
            }
        });
        send(confirmRequest);
    }

    @Override
    public void onRecvPush(MqttPushMessage pushMessage) {
        if (pushMessage instanceof MqttPushMessage) {
            MqttPushMessage pmsg = pushMessage;
            SfLog.d(TAG, "recv push message=" + pmsg);
            // Pushes that arrive while not logged in are logged and dropped, never decoded or
            // handled.
            if (!MqttPushConnRequest.getInstance().isLogin()) {
                SfLog.d(TAG, "接收到未登录的消息messageId=" + pmsg.getMessageId());
                return;
            }
            // The connect request decodes the content and writes it back into the same message
            // object before the handler sees it.
            pmsg.setContent(MqttPushConnRequest.getInstance().decode(pmsg.getContent()));
            mqttDataHandler.handlePushMessage(pmsg);
        } else {
            SfLog.d(TAG, "recv push unkown message=" + pushMessage);
        }
    }

    public void reConn() {
        super.reConn(false);
    }

}
