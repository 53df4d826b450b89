package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRoot;

import java.nio.ByteBuffer;

/**
 * Asks the server to send again the alias pushes this channel has not confirmed. It carries no payload.
 */
public class MqttPushStartResend extends MqttPushRoot {
    private static final long serialVersionUID = 6984461052766214530L;

    public MqttPushStartResend() {
        super(MqttPushFactory.START_RESEND);
    }

    public MqttPushStartResend(ByteBuffer buffer) {
        super(MqttPushFactory.START_RESEND, buffer);
    }
}
