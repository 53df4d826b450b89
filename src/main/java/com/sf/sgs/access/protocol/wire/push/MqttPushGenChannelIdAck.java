/*
 * Answer with sub-type GEN_CHANNEL_ID_ACK; its JSON carries the channel id.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * Answer to MqttPushGenChannelId; resultJson holds {"channelId": ...}.
 */
public class MqttPushGenChannelIdAck extends MqttPushRootAck {
    private static final long serialVersionUID = 7310248810566151101L;

    /**
     * messageId is the id of the MqttPushGenChannelId request, not a fresh one.
     */
    public MqttPushGenChannelIdAck(long messageId, int returnCode, String resultJson) {
        super(MqttPushFactory.GEN_CHANNEL_ID_ACK, messageId, returnCode, resultJson);
    }

    /**
     * Buffer starts at the message id.
     */
    public MqttPushGenChannelIdAck(ByteBuffer buffer) {
        super(MqttPushFactory.GEN_CHANNEL_ID_ACK, buffer);
    }
}
