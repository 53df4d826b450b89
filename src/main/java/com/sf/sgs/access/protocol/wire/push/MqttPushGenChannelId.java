/*
 * Expand request with sub-type GEN_CHANNEL_ID: payload is a four-byte app id, then a
 * four-byte-length text.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRoot;

import java.nio.ByteBuffer;

/**
 * Asks for a new channel id for this device. Payload: app id, device description (JSON).
 */
public class MqttPushGenChannelId extends MqttPushRoot {
    private static final long serialVersionUID = -3795270283740567436L;

    private int appId;
    private String deviceInfo;

    public MqttPushGenChannelId() {
        super(MqttPushFactory.GEN_CHANNEL_ID);
    }

    public MqttPushGenChannelId(ByteBuffer buffer) {
        super(MqttPushFactory.GEN_CHANNEL_ID, buffer);
        // Fields are read in the order encodePayload writes them; changing one side alone breaks
        // decoding.
        appId = buffer.getInt();
        deviceInfo = byteToStringEx(buffer);
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    protected byte[] encodePayload() {
        // With empty deviceInfo the body is sub-type 1 + id 8 + appId 4 + length 4 = 17 bytes, so
        // the frame is 0xF0, 0x11 and those 17 bytes.
        return objectsToByte(appId, stringToByteEx(deviceInfo));
    }
}
