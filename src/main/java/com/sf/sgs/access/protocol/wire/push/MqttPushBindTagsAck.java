/*
 * Answer with sub-type BIND_TAGS_ACK: return code and JSON after the id.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * Answer to MqttPushBindTags.
 */
public class MqttPushBindTagsAck extends MqttPushRootAck {
    private static final long serialVersionUID = 3561279045532219647L;

    /**
     * messageId must repeat the id of the answered request.
     */
    public MqttPushBindTagsAck(long messageId, int returnCode, String resultJson) {
        super(MqttPushFactory.BIND_TAGS_ACK, messageId, returnCode, resultJson);
    }

    public MqttPushBindTagsAck(ByteBuffer buffer) {
        super(MqttPushFactory.BIND_TAGS_ACK, buffer);
    }
}
