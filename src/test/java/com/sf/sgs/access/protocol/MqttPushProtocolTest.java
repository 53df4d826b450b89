package com.sf.sgs.access.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.sf.network.model.MqttWireMessage2;
import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The frames the SDK writes are read back whole by the SDK's decoder (MqttWireMessage2), with
 * the message id that matches an answer to its task.
 */
public class MqttPushProtocolTest {

    @Test
    public void framesSurviveEncodeAndDecode() {
        MqttPushBindTags tags = new MqttPushBindTags();
        tags.setTags("755A,ALL");
        MqttPushBindTags tagsBack = (MqttPushBindTags) MqttWireMessage2.decode(tags.encode());
        assertEquals(tags.getMessageId(), tagsBack.getMessageId());
        assertEquals("755A,ALL", tagsBack.getTags());

        MqttPushStartAck ack = (MqttPushStartAck) MqttWireMessage2.decode(new MqttPushStartAck(42, 1020001, "{}").encode());
        assertEquals(42, ack.getMessageId());
        assertEquals(1020001, ack.getReturnCode());
        assertEquals("{}", ack.getResultJson());

        MqttPushConnectAck connAck = (MqttPushConnectAck) MqttWireMessage2.decode(new MqttPushConnectAck(43, 0, "{\"state\":\"1\"}").encode());
        assertEquals(43, connAck.getMessageId());
        assertEquals("{\"state\":\"1\"}", connAck.getResultJson());

        // a body over 127 bytes takes a two-byte remaining length
        char[] text = new char[300];
        Arrays.fill(text, 'x');
        MqttPushMessage push = (MqttPushMessage) MqttWireMessage2.decode(new MqttPushMessage(7, (byte) 1, 3, new String(text)).encode());
        assertEquals(7, push.getMessageId());
        assertEquals(1, push.getMessageType());
        assertEquals(3, push.getSource());
        assertEquals(new String(text), push.getContent());

        assertSame(MqttPingResp.instance, MqttWireMessage2.decode(MqttPingResp.instance.encode()));

        // a connect with every text empty is the shortest one decode2 takes: 23 body bytes
        byte[] connect = new MqttPushConnect().encode();
        assertEquals(25, connect.length);
        assertNotNull(MqttWireMessage2.decode2((byte) 1, 23, ByteBuffer.wrap(connect, 2, 23).slice()));
    }
}
