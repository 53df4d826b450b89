/*
 * Common body of every answer sub-type: after the header from MqttPushRoot, the payload is a
 * four-byte return code and a four-byte-length JSON text.
 */
package com.sf.sgs.access.protocol.wire.push.base;

import java.nio.ByteBuffer;

/**
 * The answer to a push-service request: the request's message id, a return code (0 is success)
 * and a JSON text.
 */
public abstract class MqttPushRootAck extends MqttPushRoot {
    private static final long serialVersionUID = 4395101526620153338L;

    private final int returnCode;
    private final String resultJson;

    /**
     * Takes the request's id as given instead of drawing the next id of this side.
     */
    protected MqttPushRootAck(byte subType, long messageId, int returnCode, String resultJson) {
        super(subType, messageId);
        this.returnCode = returnCode;
        this.resultJson = resultJson;
    }

    protected MqttPushRootAck(byte subType, ByteBuffer buffer) {
        super(subType, buffer);
        // Read after the id, in the order encodePayload writes them.
        returnCode = buffer.getInt();
        // Null when the buffer ends after the return code.
        resultJson = byteToStringEx(buffer);
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getResultJson() {
        return resultJson;
    }

    @Override
    protected byte[] encodePayload() {
        // Null JSON goes out as "". Example: returnCode 0 and "{}" give a 10-byte payload (4 + 4 +
        // 2); with the 9-byte variable header the remaining length is 19.
        return objectsToByte(returnCode, stringToByteEx(resultJson));
    }

    @Override
    public String toString() {
        return super.toString() + "{returnCode=" + returnCode + ", resultJson=" + resultJson + "}";
    }
}
