/*
 * Answer with sub-type START_ACK: id, return code, JSON.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * Answer to MqttPushStart.
 */
public class MqttPushStartAck extends MqttPushRootAck {
    private static final long serialVersionUID = -8077013549212043128L;

    /**
     * messageId repeats the id of the MqttPushStart being answered.
     */
    public MqttPushStartAck(long messageId, int returnCode, String resultJson) {
        super(MqttPushFactory.START_ACK, messageId, returnCode, resultJson);
    }

    public MqttPushStartAck(ByteBuffer buffer) {
        super(MqttPushFactory.START_ACK, buffer);
    }
}
