/*
 * Expand request with sub-type BIND_TAGS carrying one four-byte-length string.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRoot;

import java.nio.ByteBuffer;

/**
 * Sets the tags of the logged-in channel. Payload: the tags, comma separated ("" clears them).
 */
public class MqttPushBindTags extends MqttPushRoot {
    private static final long serialVersionUID = 8706112337530987571L;

    private String tags;

    public MqttPushBindTags() {
        super(MqttPushFactory.BIND_TAGS);
    }

    public MqttPushBindTags(ByteBuffer buffer) {
        super(MqttPushFactory.BIND_TAGS, buffer);
        // A four-byte length, so tags are not held to the 32767-byte limit of two-byte strings;
        // null if the buffer ends after the id.
        tags = byteToStringEx(buffer);
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Override
    protected byte[] encodePayload() {
        // Null tags go out as "", the four bytes of a zero length.
        return stringToByteEx(tags);
    }
}
