package com.sf.network.model;

import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;

/**
 * <p>发送相关广播
 */
public interface BroadcastHandle {

     /**
     * 发送tag bind response 包给应用
     */
    void sendBindTagsResponseBroadcast(MqttPushBindTagsAck response);

    /**
     * 发送bindAlias response包给应用
     */
    void sendBindAliasResponseBroadcast(MqttPushBindAliasAck response);

    /**
     * 发送push response包给应用
     */
    void sendPushStartResponseBroadcast(MqttPushStartAck response);

    /**
     * 发送TPush停止包给应用
     */
    void sendPushStopResponseBroadcast(MqttPushStopAck response);

    /**
     * 发送tag推送包给应用
     */
    void sendRecvTagsMessageBroadcast(MqttPushMessage data);

    /**
     * 发送alias推送包给应用
     */
    void sendRecvAliasMessageBroadcast(MqttPushMessage data);

    /**
     * 连接状态回调给应用
     */
    void sendNetWorkStatusBrocast(int code, String errMsg);

    /**
     * 发送channelId给应用
     */
    void sendChannelIdBrocast(String channelId);

    /**
     * 发送更新的ip给应用
     */
    void sendUpdateIpBroadcast(int code, String errMsg, String newhost);
}
