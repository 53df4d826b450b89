/*
 * Expand request with sub-type BIND_ALIAS whose payload is a single two-byte-length string.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRoot;

import java.nio.ByteBuffer;

/**
 * Binds an alias (a user) to the logged-in channel. Payload: the alias.
 */
public class MqttPushBindAlias extends MqttPushRoot {
    private static final long serialVersionUID = -2852326950541926339L;

    private String alias;

    /**
     * A new request takes the next message id of this side, for the answer to carry back.
     */
    public MqttPushBindAlias() {
        super(MqttPushFactory.BIND_ALIAS);
    }

    public MqttPushBindAlias(ByteBuffer buffer) {
        super(MqttPushFactory.BIND_ALIAS, buffer);
        // Null if nothing follows the id.
        alias = byteToString(buffer);
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    protected byte[] encodePayload() {
        // A null alias goes out as "" (length 0); an alias over 32767 UTF-8 bytes throws
        // IllegalArgumentException.
        return objectsToByte(alias);
    }
}
