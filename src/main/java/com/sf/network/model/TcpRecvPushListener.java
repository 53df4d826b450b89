package com.sf.network.model;

import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

/**
 * Receives what the push channel hands to the app: alias and tag messages, and the notices to
 * update the domains or to bind the alias again.
 */
public interface TcpRecvPushListener {

    void onRecvAliasMessagePush(MqttPushMessage pushMessage);

    void onRecvTagsMessagePush(MqttPushMessage pushMessage);

    void onRecvDnsUpMessage();

    void onRecvAliasRebeatBindMessage();
}
