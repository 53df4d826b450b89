package com.sf.sgs.access.protocol.wire.push.base;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;

/**
 * A push-service frame (type 15, "expand"): the variable header holds the sub-type byte (see
 * MqttPushFactory) and the message id; the payload depends on the sub-type.
 */
public abstract class MqttPushRoot extends MqttWireMessage {
    private static final long serialVersionUID = -6624383218925151430L;

    private final byte subType;

    /** A new request, with the next message id of this side. */
    protected MqttPushRoot(byte subType) {
        this(subType, nextMessageId());
    }

    protected MqttPushRoot(byte subType, long messageId) {
        super(MESSAGE_TYPE_EXPAND);
        this.subType = subType;
        setMessageId(messageId);
    }

    /** Read from a frame whose sub-type byte was taken already. */
    protected MqttPushRoot(byte subType, ByteBuffer buffer) {
        super(MESSAGE_TYPE_EXPAND);
        this.subType = subType;
        setMessageId(buffer.getLong());
    }

    @Override
    protected byte[] encodeVariableHeader() {
        return objectsToByte(subType, getMessageId());
    }

    @Override
    protected byte[] encodePayload() {
        return EMPTY_BYTE;
    }
}
