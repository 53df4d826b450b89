package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * Answer to MqttPushConfirm; resultJson is the JSON array of the "msgId:status" entries taken.
 */
public class MqttPushConfirmAck extends MqttPushRootAck {
    private static final long serialVersionUID = -3309150718226455409L;

    public MqttPushConfirmAck(long messageId, int returnCode, String resultJson) {
        super(MqttPushFactory.CONFIRM_ACK, messageId, returnCode, resultJson);
    }

    public MqttPushConfirmAck(ByteBuffer buffer) {
        super(MqttPushFactory.CONFIRM_ACK, buffer);
    }
}
