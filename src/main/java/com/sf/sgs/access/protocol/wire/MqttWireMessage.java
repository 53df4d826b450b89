package com.sf.sgs.access.protocol.wire;

import com.sf.sgs.access.protocol.MqttException;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One frame of the push protocol, MQTT style: a first byte with the message type in its high
 * nibble, the remaining length in 7-bit groups (least significant first, bit 7 set while more
 * follow), then the variable header and the payload. Numbers are big-endian; a string is a
 * two-byte length (four bytes for the "Ex" forms) followed by its UTF-8 bytes.
 */
public abstract class MqttWireMessage implements Serializable {
    private static final long serialVersionUID = -2199459032063763455L;
    protected static final String STRING_ENCODING = "UTF-8";

    public static final byte MESSAGE_TYPE_CONNECT = 1;
    public static final byte MESSAGE_TYPE_CONNACK = 2;
    public static final byte MESSAGE_TYPE_MONITOR = 8;
    public static final byte MESSAGE_TYPE_PINGREQ = 12;
    public static final byte MESSAGE_TYPE_PINGRESP = 13;
    public static final byte MESSAGE_TYPE_EXPAND = 15;

    protected static final byte[] EMPTY_BYTE = new byte[0];

    /** Ids of the requests this side sends; the answer carries the id of its request. */
    private static final AtomicLong NEXT_MESSAGE_ID = new AtomicLong(1);

    private final byte type;
    private long messageId;
    private long decodeTime;

    public MqttWireMessage(byte type) {
        this.type = type;
    }

    protected static long nextMessageId() {
        return NEXT_MESSAGE_ID.getAndIncrement();
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setDecodeTime() {
        this.decodeTime = System.currentTimeMillis();
    }

    /** The whole frame: fixed header, variable header, payload. */
    public byte[] encode() {
        byte[] vheader = encodeVariableHeader();
        byte[] payload = encodePayload();
        byte[] length = encodeDataLen(vheader.length + payload.length);
        ByteBuffer buffer = ByteBuffer.allocate(1 + length.length + vheader.length + payload.length);
        buffer.put((byte) ((type & 0x0f) << 4));
        buffer.put(length);
        buffer.put(vheader);
        buffer.put(payload);
        return buffer.array();
    }

    private static byte[] encodeDataLen(long length) {
        byte[] len = new byte[4];
        int index = 0;
        do {
            byte low = (byte) (length % 128);
            length /= 128;
            if (length > 0) {
                low = (byte) (low | 0x80);
            }
            len[index++] = low;
        } while (length > 0 && index < len.length);
        byte[] res = new byte[index];
        System.arraycopy(len, 0, res, 0, index);
        return res;
    }

    /** A string with a two-byte length; null when the buffer is used up. */
    protected String byteToString(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            return null;
        }
        return readString(buffer, buffer.getShort());
    }

    /** A string with a four-byte length; null when the buffer is used up. */
    protected String byteToStringEx(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            return null;
        }
        return readString(buffer, buffer.getInt());
    }

    private static String readString(ByteBuffer buffer, int len) {
        if (len < 0 || len > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] dst = new byte[len];
        buffer.get(dst);
        try {
            return new String(dst, STRING_ENCODING);
        } catch (IOException e) {
            throw new MqttException(e);
        }
    }

    /**
     * Bytes of Byte, Short, Integer, Long, String (two-byte length, null as "") and byte[] (as
     * they are) values, in order.
     */
    protected byte[] objectsToByte(Object... objs) {
        int size = 0;
        byte[][] parts = new byte[objs.length][];
        for (int i = 0; i < objs.length; i++) {
            Object obj = objs[i] == null ? "" : objs[i];
            if (obj instanceof Byte) {
                parts[i] = new byte[]{(Byte) obj};
            } else if (obj instanceof Short) {
                parts[i] = ByteBuffer.allocate(2).putShort((Short) obj).array();
            } else if (obj instanceof Integer) {
                parts[i] = ByteBuffer.allocate(4).putInt((Integer) obj).array();
            } else if (obj instanceof Long) {
                parts[i] = ByteBuffer.allocate(8).putLong((Long) obj).array();
            } else if (obj instanceof String) {
                byte[] bs = utf8((String) obj);
                if (bs.length > Short.MAX_VALUE) {
                    throw new IllegalArgumentException("string longer than " + Short.MAX_VALUE + " bytes in " + getClass().getSimpleName());
                }
                parts[i] = ByteBuffer.allocate(2 + bs.length).putShort((short) bs.length).put(bs).array();
            } else if (obj instanceof byte[]) {
                parts[i] = (byte[]) obj;
            } else {
                throw new IllegalArgumentException("unknown type: " + obj.getClass());
            }
            size += parts[i].length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(size);
        for (byte[] part : parts) {
            buffer.put(part);
        }
        return buffer.array();
    }

    /** A string with a four-byte length; null is written as "". */
    protected byte[] stringToByteEx(String txt) {
        byte[] dst = utf8(txt == null ? "" : txt);
        return ByteBuffer.allocate(4 + dst.length).putInt(dst.length).put(dst).array();
    }

    private static byte[] utf8(String txt) {
        try {
            return txt.getBytes(STRING_ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    protected abstract byte[] encodeVariableHeader();

    protected abstract byte[] encodePayload();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[type=" + type + ", messageId=" + messageId + "]";
    }
}
