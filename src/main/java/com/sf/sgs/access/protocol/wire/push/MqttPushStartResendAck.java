/*
 * Answer with sub-type START_RESEND_ACK, holding id, return code and JSON.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * Answer to MqttPushStartResend.
 */
public class MqttPushStartResendAck extends MqttPushRootAck {
    private static final long serialVersionUID = 1848377065117200463L;

    /**
     * messageId repeats the id of the MqttPushStartResend being answered.
     */
    public MqttPushStartResendAck(long messageId, int returnCode, String resultJson) {
        super(MqttPushFactory.START_RESEND_ACK, messageId, returnCode, resultJson);
    }

    public MqttPushStartResendAck(ByteBuffer buffer) {
        super(MqttPushFactory.START_RESEND_ACK, buffer);
    }
}
