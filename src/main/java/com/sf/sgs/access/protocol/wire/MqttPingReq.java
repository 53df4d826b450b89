package com.sf.sgs.access.protocol.wire;

/**
 * Heartbeat request: a fixed header only. Its message id is 0, and so is the task id of the
 * heartbeat.
 */
public class MqttPingReq extends MqttWireMessage {
    private static final long serialVersionUID = 6012935617468227442L;

    public static final MqttPingReq instance = new MqttPingReq();

    private MqttPingReq() {
        super(MESSAGE_TYPE_PINGREQ);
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
