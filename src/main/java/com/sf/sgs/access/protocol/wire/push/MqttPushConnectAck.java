package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;

/**
 * Answer to MqttPushConnect (type 2): message id of the connect, return code (0 is success),
 * a JSON text with certificateId, channelId, serverPublicKey, signature and state ("1": push
 * started).
 */
public class MqttPushConnectAck extends MqttWireMessage {
    private static final long serialVersionUID = 1329584125049381606L;

    private final int returnCode;
    private final String resultJson;

    public MqttPushConnectAck(long messageId, int returnCode, String resultJson) {
        super(MESSAGE_TYPE_CONNACK);
        setMessageId(messageId);
        this.returnCode = returnCode;
        this.resultJson = resultJson;
    }

    public MqttPushConnectAck(ByteBuffer buffer) {
        super(MESSAGE_TYPE_CONNACK);
        setMessageId(buffer.getLong());
        returnCode = buffer.getInt();
        resultJson = byteToStringEx(buffer);
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getResultJson() {
        return resultJson;
    }

    @Override
    protected byte[] encodeVariableHeader() {
        return objectsToByte(getMessageId());
    }

    @Override
    protected byte[] encodePayload() {
        return objectsToByte(returnCode, stringToByteEx(resultJson));
    }
}
