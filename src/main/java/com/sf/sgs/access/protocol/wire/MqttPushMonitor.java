/*
 * Monitor frame read from and written to a buffer: an eight-byte id, then a four-byte-length text.
 */
package com.sf.sgs.access.protocol.wire;

import java.nio.ByteBuffer;

/**
 * Monitor frame (type 8): message id, then a JSON text.
 */
public class MqttPushMonitor extends MqttWireMessage {
    private static final long serialVersionUID = 2290817005530318741L;

    private final String json;

    public MqttPushMonitor(ByteBuffer buffer) {
        super(MESSAGE_TYPE_MONITOR);
        setMessageId(buffer.getLong());
        // Null when the buffer ends after the id; encodePayload then writes it as "", four zero
        // bytes.
        json = byteToStringEx(buffer);
    }

    @Override
    protected byte[] encodeVariableHeader() {
        return objectsToByte(getMessageId());
    }

    @Override
    protected byte[] encodePayload() {
        return stringToByteEx(json);
    }
}
