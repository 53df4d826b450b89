package com.tencent.mars.link;

import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

/**
 * Receives the pushes read from the long link.
 */
public interface PushRecvListener {
    void onRecvPush(MqttPushMessage pushMessage);
}
