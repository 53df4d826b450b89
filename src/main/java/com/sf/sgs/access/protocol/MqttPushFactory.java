/*
 * Turns a frame body into a message object of the push protocol. Connect and connect-ack frames
 * have no sub-type byte and are decoded through the two Creator constants. Expand frames go
 * through create, which picks the class by a sub-type byte the caller has already read. The chosen
 * constructor then reads the message id and its own fields from the rest of the buffer, so the
 * buffer must sit just past that byte.
 */
package com.sf.sgs.access.protocol;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirm;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelId;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelIdAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStart;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResend;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResendAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStop;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;

import java.nio.ByteBuffer;

/**
 * Builds the messages of the push protocol from a frame body: the connect pair by frame type,
 * the push-service ("expand") messages by the sub-type byte that starts their body.
 */
public final class MqttPushFactory {

    /**
     * Sub-types come in request/answer pairs: each odd value is a request and the even value after
     * it is its answer, e.g. BIND_TAGS 5 is answered by BIND_TAGS_ACK 6. PUSH_MESSAGE 15 has no
     * answer sub-type here.
     */
    public static final byte GEN_CHANNEL_ID = 1;
    public static final byte GEN_CHANNEL_ID_ACK = 2;
    public static final byte BIND_ALIAS = 3;
    public static final byte BIND_ALIAS_ACK = 4;
    public static final byte BIND_TAGS = 5;
    public static final byte BIND_TAGS_ACK = 6;
    public static final byte START = 7;
    public static final byte START_ACK = 8;
    public static final byte STOP = 9;
    public static final byte STOP_ACK = 10;
    public static final byte CONFIRM = 11;
    public static final byte CONFIRM_ACK = 12;
    public static final byte START_RESEND = 13;
    public static final byte START_RESEND_ACK = 14;
    public static final byte PUSH_MESSAGE = 15;

    /**
     * Reads one message from a frame body that starts at the message id, as connect frames carry
     * no sub-type byte to dispatch on.
     */
    public interface Creator {
        MqttWireMessage create(ByteBuffer buffer);
    }

    /**
     * Method references to the ByteBuffer constructors; each call reads a new message, and a body
     * shorter than its fields throws BufferUnderflowException from the buffer reads.
     */
    public static final Creator connect_creator = MqttPushConnect::new;
    public static final Creator connack_creator = MqttPushConnectAck::new;

    private MqttPushFactory() {
    }

    /** The message of sub-type subType read from buffer, or null for an unknown sub-type. */
    public static MqttWireMessage create(byte subType, ByteBuffer buffer) {
        // subType is the byte already taken from the body, and the buffer is handed on at the
        // message id, which each constructor reads first.
        switch (subType) {
            case GEN_CHANNEL_ID:
                return new MqttPushGenChannelId(buffer);
            case GEN_CHANNEL_ID_ACK:
                return new MqttPushGenChannelIdAck(buffer);
            case BIND_ALIAS:
                return new MqttPushBindAlias(buffer);
            case BIND_ALIAS_ACK:
                return new MqttPushBindAliasAck(buffer);
            case BIND_TAGS:
                return new MqttPushBindTags(buffer);
            case BIND_TAGS_ACK:
                return new MqttPushBindTagsAck(buffer);
            case START:
                return new MqttPushStart(buffer);
            case START_ACK:
                return new MqttPushStartAck(buffer);
            case STOP:
                return new MqttPushStop(buffer);
            case STOP_ACK:
                return new MqttPushStopAck(buffer);
            case CONFIRM:
                return new MqttPushConfirm(buffer);
            case CONFIRM_ACK:
                return new MqttPushConfirmAck(buffer);
            case START_RESEND:
                return new MqttPushStartResend(buffer);
            case START_RESEND_ACK:
                return new MqttPushStartResendAck(buffer);
            case PUSH_MESSAGE:
                return new MqttPushMessage(buffer);
            // An unknown sub-type gives null, not an exception, so callers must check the result;
            // the buffer is then left unread.
            default:
                return null;
        }
    }
}
