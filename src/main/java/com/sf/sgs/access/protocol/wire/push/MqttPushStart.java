package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRoot;

import java.nio.ByteBuffer;

/**
 * Asks the server to deliver pushes to this channel. It carries no payload.
 */
public class MqttPushStart extends MqttPushRoot {
    private static final long serialVersionUID = 2660339467794283349L;

    public MqttPushStart() {
        super(MqttPushFactory.START);
    }

    public MqttPushStart(ByteBuffer buffer) {
        super(MqttPushFactory.START, buffer);
    }
}
