/*
 * Acknowledgement subtype that adds no extra encoded bytes, since both expansion hooks return
 * empty arrays. The data-taking constructor also stores the buffer's text in resultJson through
 * byteToString after the superclass has been built.
 */
package com.sf.sgs.access.protocol.wire.old;

import java.nio.ByteBuffer;

public class MqttPushAck extends MqttAck {
    private static final long serialVersionUID = 8501971574395636080L;

    public MqttPushAck(int type) {
        super(type);
    }

    public MqttPushAck(int type,ByteBuffer data) {
        super(type,data);
        this.resultJson = byteToString(data);
    }

    @Override
    protected byte[] encodeExpanAckPayload() {
        return new byte[] {};
    }

    @Override
    protected byte[] encodeExpandAckVariableHeader() {
        return new byte[] {};
    }

}
