package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRoot;

import java.nio.ByteBuffer;

/**
 * Asks the server to hold pushes for this channel. It carries no payload.
 */
public class MqttPushStop extends MqttPushRoot {
    private static final long serialVersionUID = -4434795611410427004L;

    public MqttPushStop() {
        super(MqttPushFactory.STOP);
    }

    public MqttPushStop(ByteBuffer buffer) {
        super(MqttPushFactory.STOP, buffer);
    }
}
