/*
 * Stateless heartbeat answer shared through one instance; encode gives the two bytes 0xD0 (13
 * shifted into the high nibble) and 0x00 (remaining length 0).
 */
package com.sf.sgs.access.protocol.wire;

/**
 * Heartbeat answer: a fixed header only.
 */
public class MqttPingResp extends MqttWireMessage {
    private static final long serialVersionUID = -4125913240462377521L;

    public static final MqttPingResp instance = new MqttPingResp();

    private MqttPingResp() {
        super(MESSAGE_TYPE_PINGRESP);
    }

    @Override
    protected byte[] encodeVariableHeader() {
        return EMPTY_BYTE;
    }

    @Override
    protected byte[] encodePayload() {
        return EMPTY_BYTE;
    }
}
