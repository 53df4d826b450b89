package com.sf.sgs.access.protocol.wire.old;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;

/**
 * An answer of the earlier protocol: an expand frame whose variable header holds the answer
 * type and the message id, followed by what the subclass adds.
 */
public abstract class MqttAck extends MqttWireMessage {
    private static final long serialVersionUID = -4867393546530366180L;

    private final byte ackType;
    protected String resultJson;

    public MqttAck(int type) {
        super(MESSAGE_TYPE_EXPAND);
        this.ackType = (byte) type;
    }

    public MqttAck(int type, ByteBuffer data) {
        this(type);
        setMessageId(data.getLong());
    }

    @Override
    protected byte[] encodeVariableHeader() {
        return objectsToByte(ackType, getMessageId(), encodeExpandAckVariableHeader());
    }

    @Override
    protected byte[] encodePayload() {
        return encodeExpanAckPayload();
    }

    protected abstract byte[] encodeExpandAckVariableHeader();

    protected abstract byte[] encodeExpanAckPayload();
}
