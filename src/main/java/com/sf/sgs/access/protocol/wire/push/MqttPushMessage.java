package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRoot;

import java.nio.ByteBuffer;

/**
 * A push from the server. Payload: message type (1: to an alias, 11: to a tag, 0 and 10: SDK
 * notices, shown or silent, 100: reconnect), source, content (encrypted with the channel's
 * key).
 */
public class MqttPushMessage extends MqttPushRoot {
    private static final long serialVersionUID = 1961468223371622125L;

    private final byte messageType;
    private final int source;
    private String content;

    public MqttPushMessage(long messageId, byte messageType, int source, String content) {
        super(MqttPushFactory.PUSH_MESSAGE, messageId);
        this.messageType = messageType;
        this.source = source;
        this.content = content;
    }

    public MqttPushMessage(ByteBuffer buffer) {
        super(MqttPushFactory.PUSH_MESSAGE, buffer);
        messageType = buffer.get();
        source = buffer.getInt();
        content = byteToStringEx(buffer);
    }

    public byte getMessageType() {
        return messageType;
    }

    public int getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected byte[] encodePayload() {
        return objectsToByte(messageType, source, stringToByteEx(content));
    }
}
