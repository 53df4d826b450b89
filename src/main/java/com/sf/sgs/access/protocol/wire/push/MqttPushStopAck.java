/*
 * Answer with sub-type STOP_ACK: id, return code, JSON.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * Answer to MqttPushStop.
 */
public class MqttPushStopAck extends MqttPushRootAck {
    private static final long serialVersionUID = 5120637709214435261L;

    /**
     * messageId repeats the id of the MqttPushStop being answered.
     */
    public MqttPushStopAck(long messageId, int returnCode, String resultJson) {
        super(MqttPushFactory.STOP_ACK, messageId, returnCode, resultJson);
    }

    public MqttPushStopAck(ByteBuffer buffer) {
        super(MqttPushFactory.STOP_ACK, buffer);
    }
}
