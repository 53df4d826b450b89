package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;

/**
 * Log-in of a channel and key exchange (type 1). Variable header: message id. Payload: app id,
 * device type (1: Android), channel id, client public key, validateKeyMsg (the text "SF"
 * encrypted with the key of the last exchange, empty before one), a JSON text. With every text
 * empty the frame body is 23 bytes, its least.
 */
public class MqttPushConnect extends MqttWireMessage {
    private static final long serialVersionUID = -5305328337219620544L;

    private int appId;
    private byte deviceType;
    private String channelId;
    private String publicKey;
    private String validateKeyMsg;
    private String json;

    public MqttPushConnect() {
        super(MESSAGE_TYPE_CONNECT);
        setMessageId(nextMessageId());
    }

    public MqttPushConnect(ByteBuffer buffer) {
        super(MESSAGE_TYPE_CONNECT);
        setMessageId(buffer.getLong());
        appId = buffer.getInt();
        deviceType = buffer.get();
        channelId = byteToString(buffer);
        publicKey = byteToString(buffer);
        validateKeyMsg = byteToString(buffer);
        json = byteToStringEx(buffer);
    }

    @Override
    protected byte[] encodeVariableHeader() {
        return objectsToByte(getMessageId());
    }

    @Override
    protected byte[] encodePayload() {
        return objectsToByte(appId, deviceType, channelId, publicKey, validateKeyMsg, stringToByteEx(json));
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setValidateKeyMsg(String validateKeyMsg) {
        this.validateKeyMsg = validateKeyMsg;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
