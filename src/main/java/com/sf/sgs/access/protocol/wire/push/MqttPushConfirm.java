package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRoot;

import java.nio.ByteBuffer;

/**
 * Confirms pushes. Payload: "msgId:status" entries, comma separated (status 2: the SDK took the
 * message, 3: the app took it, 4 and 5: an SDK notice was handled).
 */
public class MqttPushConfirm extends MqttPushRoot {
    private static final long serialVersionUID = -7481546329052318806L;

    private String messageIds;

    public MqttPushConfirm() {
        super(MqttPushFactory.CONFIRM);
    }

    public MqttPushConfirm(ByteBuffer buffer) {
        super(MqttPushFactory.CONFIRM, buffer);
        messageIds = byteToStringEx(buffer);
    }

    public void setMessageIds(String messageIds) {
        this.messageIds = messageIds;
    }

    @Override
    protected byte[] encodePayload() {
        return stringToByteEx(messageIds);
    }
}
