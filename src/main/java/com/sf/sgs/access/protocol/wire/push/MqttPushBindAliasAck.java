/*
 * Answer with sub-type BIND_ALIAS_ACK, holding a return code and JSON after the id.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * Answer to MqttPushBindAlias.
 */
public class MqttPushBindAliasAck extends MqttPushRootAck {
    private static final long serialVersionUID = -1529037626431750352L;

    /**
     * messageId must be the id of the MqttPushBindAlias being answered, not a new one.
     */
    public MqttPushBindAliasAck(long messageId, int returnCode, String resultJson) {
        super(MqttPushFactory.BIND_ALIAS_ACK, messageId, returnCode, resultJson);
    }

    /**
     * The buffer must start at the message id, after the sub-type byte.
     */
    public MqttPushBindAliasAck(ByteBuffer buffer) {
        super(MqttPushFactory.BIND_ALIAS_ACK, buffer);
    }
}
