/*
 * Turns server acknowledgements, push messages and connection events into Android broadcasts that
 * stay inside one app package. The four ack methods fill a PushResponseBean and send it on the
 * push-response action under the "push_response" extra. Push payloads and the internal signals
 * (DNS update, re-bind, channelId) go as a PushMsgBean on the push action under the "result"
 * extra. Network status and IP updates are sent as plain extras on a shared network action. Every
 * send is skipped when the stored context is null. The PushMsgBean path takes its target package
 * from ApplicationUtils.getContext(); the other paths use the stored context.
 */
package com.sf.network.model;

import android.content.Context;
import android.content.Intent;

import com.sf.db.push.PushMsgBean;
import com.sf.db.push.PushResponseBean;
import com.sf.network.constant.ApplicationUtils;
import com.sf.network.tcp.util.TcpConstants;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;
import com.tencent.mars.xlog.SfLog;

/**
 * <p> 发送相关广播
 */
public class BroadcastImpl implements BroadcastHandle {
    private static final String TAG = "BroadcastImpl";
    /**
     * Every broadcast is sent through this context, and it may be null; each send path then
     * returns quietly without broadcasting.
     */
    private final Context context;

    public BroadcastImpl(Context context) {
        this.context = context;
    }

    /**
     * 发送bindAlias response包给应用
     */
    @Override
    public void sendBindAliasResponseBroadcast(MqttPushBindAliasAck response) {
        // All four ack methods share one shape and differ only in the type tag that tells the
        // receiver which request is answered: 0 tags, 1 alias, 2 start, 3 stop.
        PushResponseBean bean = new PushResponseBean();
        // A null response is reported as a failure with code -1 and message "time out"; the type
        // tag is set only in the non-null branch.
        if (null != response) {
            bean.setType(1);
            // Only TcpConstants.RESULT_OK counts as success; any other return code is copied with
            // the server's result JSON so the app can show why the request failed.
            if (response.getReturnCode() == TcpConstants.RESULT_OK) {
                bean.setSuccess(true);
            } else {
                bean.setSuccess(false);
                bean.setCode(response.getReturnCode());
                bean.setErrorMsg(response.getResultJson());
            }
        } else {
            bean.setSuccess(false);
            bean.setCode(-1);
            bean.setErrorMsg("time out");
        }
        sendPushResponseBrocast(bean);
    }

    /**
     * 发送tag bind response 包给应用
     */
    @Override
    public void sendBindTagsResponseBroadcast(MqttPushBindTagsAck response) {
        PushResponseBean bean = new PushResponseBean();
        if (null != response) {
            // Tag 0 marks a tags-binding answer.
            bean.setType(0);
            if (response.getReturnCode() == TcpConstants.RESULT_OK) {
                bean.setSuccess(true);
            } else {
                bean.setSuccess(false);
                bean.setCode(response.getReturnCode());
                bean.setErrorMsg(response.getResultJson());
            }
        } else {
            bean.setSuccess(false);
            bean.setCode(-1);
            bean.setErrorMsg("time out");
        }
        sendPushResponseBrocast(bean);
    }

    @Override
    public void sendPushStartResponseBroadcast(MqttPushStartAck response) {
        PushResponseBean bean = new PushResponseBean();

        if (null != response) {
            // Tag 2 marks a push-start answer.
            bean.setType(2);
            if (response.getReturnCode() == TcpConstants.RESULT_OK) {
                bean.setSuccess(true);
            } else {
                bean.setSuccess(false);
                bean.setCode(response.getReturnCode());
                bean.setErrorMsg(response.getResultJson());
            }
        } else {
            bean.setSuccess(false);
            bean.setCode(-1);
            bean.setErrorMsg("time out");
        }

        sendPushResponseBrocast(bean);
    }

    @Override
    public void sendPushStopResponseBroadcast(MqttPushStopAck response) {
        PushResponseBean bean = new PushResponseBean();
        if (null != response) {
            // Tag 3 marks a push-stop answer.
            bean.setType(3);
            if (response.getReturnCode() == TcpConstants.RESULT_OK) {
                bean.setSuccess(true);
            } else {
                bean.setSuccess(false);
                bean.setCode(response.getReturnCode());
                bean.setErrorMsg(response.getResultJson());
            }
        } else {
            bean.setSuccess(false);
            bean.setCode(-1);
            bean.setErrorMsg("time out");
        }
        sendPushResponseBrocast(bean);
    }

    /**
     * 发送payload给app
     */
    @Override
    public void sendRecvAliasMessageBroadcast(MqttPushMessage message) {
        // The message must be non-null because its getters are called directly. Alias messages are
        // flagged as needing a confirmation packet, and the source is copied; compare the tags
        // variant below, which needs no confirmation and carries no source.
        PushMsgBean bean = new PushMsgBean();
        bean.setContent(message.getContent());
        bean.setMessageId(message.getMessageId());
        bean.setIsNeedConfirm(true);//需要返回确认包
        bean.setSource(message.getSource());
        bean.setMessageType(IDataHandler.TYPE_APP_CONFIRM_MSG);
        sendBroadcast(bean);
    }

    /**
     * 发送tag推送包给应用
     */
    @Override
    public void sendRecvTagsMessageBroadcast(MqttPushMessage message) {
        // Tags messages use TYPE_APP_NO_CONFIRM_MSG and need no confirmation, so no source is
        // copied and the receiver sends no ack.
        PushMsgBean bean = new PushMsgBean();
        bean.setContent(message.getContent());
        bean.setMessageId(message.getMessageId());
        bean.setMessageType(IDataHandler.TYPE_APP_NO_CONFIRM_MSG);
        bean.setIsNeedConfirm(false);
        sendBroadcast(bean);
    }

    /**
     * 发送组件回包给SDK
     */
    private void sendBroadcast(PushMsgBean bean) {
        // This null check also covers callers that skip their own check, such as
        // sendChannelIdBrocast.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("COM.SF.TCP.PUSH.ACTION");
        intent.putExtra("result", bean);
        // 显示Intent，通过调用intent的setPackage(String packageName) 指定报名的方式自动解析intent找到目标广播接收器
        intent.setPackage(ApplicationUtils.getContext().getPackageName());
        context.sendBroadcast(intent);
    }


    /**
     * 发送组件回包给SDK
     */
    private void sendPushResponseBrocast(PushResponseBean bean) {
        if (context == null) {
            return;
        }
        // The action string and the "push_response" key must match what the receiving side
        // registers and reads, or the ack is never delivered.
        Intent intent = new Intent();
        intent.setAction("COM.SF.TCP.PUSH.RESPONSE.ACTION");
        intent.putExtra("push_response", bean);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 通知sdk更新dns
     */
    public void onRecvDnsUpMessageBroadcast() {
        if (context == null) {
            return;
        }
        // The bean carries only message type 102 and no content; receivers act on the type alone.
        PushMsgBean bean = new PushMsgBean();
        bean.setMessageType((byte) 102);
        sendBroadcast(bean);
    }

    /**
     * 通知sdk重发注册类信息
     */
    public void onRecvAliasRebeatBindMessageBroadcast() {
        if (context == null) {
            return;
        }
        // The bean carries only message type 101 and no content, in the same way as the DNS
        // signal.
        PushMsgBean bean = new PushMsgBean();
        bean.setMessageType((byte) 101);
        sendBroadcast(bean);
    }

    /**
     * 连接状态回调给应用
     */
    @Override
    public void sendNetWorkStatusBrocast(int code, String errMsg) {
        if (context == null) {
            return;
        }
        // Status and IP-update broadcasts share one action; the "isUpdateIp" flag, false here and
        // true in sendUpdateIpBroadcast, lets one receiver tell them apart.
        Intent intent = new Intent();
        intent.setAction("COM.SF.TCP.NETWORK.ACTION");
        intent.putExtra("Code", code);
        intent.putExtra("ErrMsg", errMsg);
        intent.putExtra("isUpdateIp",false);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 发送channelId给应用
     */
    @Override
    public void sendChannelIdBrocast(String channelId) {
        PushMsgBean bean = new PushMsgBean();
        bean.setContent(channelId);
        // The channelId travels in the content field, and message type 103 tells the receiver to
        // read it that way.
        bean.setMessageType((byte) 103);
        SfLog.d(TAG, "发送channelId消息channelId=" + bean.getContent() + " 给APP");
        sendBroadcast(bean);
    }

    /**
     * 发送更新的ip给应用
     */
    @Override
    public void sendUpdateIpBroadcast(int code, String errMsg, String newhost) {
        if (context == null) {
            return;
        }
        // Only this variant adds the "newhost" extra, which the receiver should read when
        // "isUpdateIp" is true.
        Intent intent = new Intent();
        intent.setAction("COM.SF.TCP.NETWORK.ACTION");
        intent.putExtra("Code", code);
        intent.putExtra("ErrMsg", errMsg);
        intent.putExtra("ErrMsg", errMsg);
        intent.putExtra("newhost", newhost);
        intent.putExtra("isUpdateIp",true);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
