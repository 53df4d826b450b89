/*
 * Base for the wire messages on this push channel: subclasses supply a variable header and a
 * payload, and encode frames them behind a one-byte header and a variable-length "remaining
 * length". The static decode methods work the other way and build library MqttWireMessage objects,
 * choosing the message type from the high nibble of the first byte or from a type passed in by the
 * caller. Expand-type frames carry a sub-type byte that MqttPushFactory uses to pick the concrete
 * message. The protected helpers write and read strings with 2-byte or 4-byte big-endian length
 * prefixes and pack mixed values into one byte array for subclasses.
 */
package com.sf.network.model;

import com.sf.sgs.access.protocol.MqttException;
import com.sf.sgs.access.protocol.MqttPushFactory;
import com.sf.sgs.access.protocol.wire.MqttPingReq;
import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.MqttPushMonitor;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

/**
 * <p>解码对象
 */
public abstract class MqttWireMessage2 implements Serializable {
    private static final long serialVersionUID = -2199459032063763456L;
    protected static final String STRING_ENCODING = "UTF-8";

    public static final byte VERSION = 1;
    public static final byte VERSION2 = 2;

    public static final boolean IS_SERVER = false;

    public static final byte MESSAGE_TYPE_CONNECT = 1;//连接
    public static final byte MESSAGE_TYPE_CONNACK = 2;//返回确认include resultCode
    public static final byte MESSAGE_TYPE_PUBACK = 4;//返回发送过来的推送消息

    public static final byte MESSAGE_TYPE_PINGREQ = 12;// 心跳请求
    public static final byte MESSAGE_TYPE_PINGRESP = 13;// 心跳应答
    public static final byte MESSAGE_TYPE_DISCONNECT = 14;// 断开

    public static final byte MESSAGE_TYPE_EXPAND = 15;
    public static final byte MESSAGE_TYPE_MONITOR = 8;

    private byte type;

    public long messageId;
    protected String traceId;

    protected long decodeTime; // 解码时间

    protected final static byte[] EMPTY_BYTE = new byte[0];

    public MqttWireMessage2(byte type) {
        this.type = type;
    }

    public byte getType() {
        return this.type;
    }

    /**
     * 获取类型的名字
     */
    public String typeStr() {
        // Only the types listed below get a name; any other value, including types declared above
        // but not listed, yields "UNKNOWN_TYPE".
        String action = "UNKNOWN_TYPE";
        switch (type) {
            case MESSAGE_TYPE_CONNECT:
                action = "MESSAGE_TYPE_CONNECT";
                break;
            case MESSAGE_TYPE_CONNACK:
                action = "MESSAGE_TYPE_CONNACK";
                break;
            case MESSAGE_TYPE_PINGREQ:
                action = "MESSAGE_TYPE_PINGREQ";
                break;
            case MESSAGE_TYPE_PINGRESP:
                action = "MESSAGE_TYPE_PINGRESP";
                break;
            case MESSAGE_TYPE_EXPAND:
                action = "MESSAGE_TYPE_EXPAND";
                break;
            case MESSAGE_TYPE_MONITOR:
                action = "MESSAGE_TYPE_MONITOR";
                break;
            case MESSAGE_TYPE_PUBACK:
                action = "MESSAGE_TYPE_PUBACK";
                break;
        }
        return action;
    }

    /**
     * 编码为字节
     */
    public byte[] encode() throws Exception {
        // The header goes before the payload, and the remaining length covers both. For example, a
        // type-12 message with 3 header bytes and no payload encodes as 0xC0, 0x03, then the 3
        // header bytes.
        byte[] vheader = this.encodeVariableHeader();
        byte[] payload = this.encodePayload();

        //fix header
        int first = ((getType() & 0x0f) << 4) ^ 0x00;

        // The type sits in the high 4 bits of the first byte, and the low 4 bits stay zero.
        byte[] remptyLength = encodeDataLen(vheader.length + payload.length);
        ByteBuffer buffer = ByteBuffer.allocate(
                1 + remptyLength.length + vheader.length + payload.length);
        buffer.put((byte) first);
        buffer.put(remptyLength);
        buffer.put(vheader);
        buffer.put(payload);
        ((Buffer) buffer).flip();
        // The buffer was sized exactly, so its backing array holds exactly the written bytes.
        return buffer.array();
    }



    /**
     * 从字节解码消息
     */
    public static MqttWireMessage decode(byte[] buf) throws MqttException {
        return decode(ByteBuffer.wrap(buf));
    }

    /**
     * The caller has already read the first byte and the length, so firstByte is the bare type
     * rather than a shifted header byte. A CONNECT frame shorter than 23 bytes returns null so the
     * caller can wait for more data; unknown types also return null.
     */
    public static MqttWireMessage decode2(byte firstByte, int msgLen, ByteBuffer buffer) throws MqttException {
        MqttWireMessage message = null;
        byte msgType = firstByte;

        if (msgType == MESSAGE_TYPE_CONNECT) {
            if (msgLen < 23) return null;
            message = MqttPushFactory.connect_creator.create(buffer);

        } else if (msgType == MESSAGE_TYPE_CONNACK) {
            message = MqttPushFactory.connack_creator.create(buffer);

        } else if (msgType == MESSAGE_TYPE_PINGREQ) {
            message = MqttPingReq.instance;
        } else if (msgType == MESSAGE_TYPE_PINGRESP) {
            message = MqttPingResp.instance;
        } else if (msgType == MESSAGE_TYPE_EXPAND) {
            message = decodeExpand(buffer);
        } else if (msgType == MESSAGE_TYPE_MONITOR) {
            message = new MqttPushMonitor(buffer);
        }


        if (message != null) {
            message.setDecodeTime();
        }
        return message;
    }

    /**
     * Reads the header byte, then consumes the remaining-length field without checking it, so the
     * buffer must already hold one whole frame. An unrecognised type returns null.
     */
    public static MqttWireMessage decode(ByteBuffer buffer) throws MqttException {
        MqttWireMessage message = null;
        byte firstByte = buffer.get();
        // The mask stops sign extension, so a header byte of 0xF0 yields 15 rather than a negative
        // value.
        byte msgType = (byte) ((firstByte & 0xFF) >> 4);

        // 跳过剩余长度字段
        decodeDataLen(buffer);

        if (msgType == MESSAGE_TYPE_CONNECT) {
            message = MqttPushFactory.connect_creator.create(buffer);

        } else if (msgType == MESSAGE_TYPE_CONNACK) {
            message = MqttPushFactory.connack_creator.create(buffer);

        } else if (msgType == MESSAGE_TYPE_PINGREQ) {
            message = MqttPingReq.instance;
        } else if (msgType == MESSAGE_TYPE_PINGRESP) {
            message = MqttPingResp.instance;
        } else if (msgType == MESSAGE_TYPE_EXPAND) {
            message = decodeExpand(buffer);
        } else if (msgType == MESSAGE_TYPE_MONITOR) {
            message = new MqttPushMonitor(buffer);
        }


        if (message != null) {
            message.setDecodeTime();
        }
        return message;
    }

    private static MqttWireMessage decodeExpand(ByteBuffer buffer) {
        // The byte right after the length is the sub-type that MqttPushFactory uses to choose the
        // concrete expand message.
        byte subType = buffer.get();
        return MqttPushFactory.create(subType, buffer);
    }


    /**
     * 编码消息体长度, 用于编码数据包中的“剩余长度”数据
     * <p>
     * remaining 字节数，最多需要4个字节
     *
     * @return MQTT 规定的编码后的字节
     */
    public static byte[] encodeDataLen(long length) {

        // Each output byte holds 7 bits of the length, least significant first; bit 7 set means
        // another byte follows.
        byte[] len = new byte[4];

        int index = 0;//位置

        do {
            // Example: 321 gives 321 % 128 = 65 with 2 left, so the byte is 65 | 0x80 = 0xC1; then
            // 2 is written as 0x02, giving [0xC1, 0x02]. Lengths below 128 take a single byte.
            byte low = (byte) (length % 128);//取最后7位  len中的第一个字节是 bit 7表示是否有进位
            length /= 128;
            if (length > 0) {
                low = (byte) (low | 0x80); // 发生进位 第8位置1
            }
            len[index++] = low;
        } while (length > 0 && index <= len.length);


        // The result is trimmed to the bytes actually written.
        byte[] res = new byte[index];
        System.arraycopy(len, 0, res, 0, index);

        return res;
    }

    /**
     * 解码消息体长度, 用于解码数据包中的“剩余长度”数据
     *
     * @return 解码后的长度
     */
    public static long decodeDataLen(ByteBuffer buffer) {

        // Reverses encodeDataLen: each byte adds its low 7 bits times 128 raised to its position.
        // [0xC1, 0x02] gives 65 + 2 × 128 = 321. Reading stops at the first byte whose top bit is
        // clear, and the buffer is left just past the field.
        long len = 0L;

        int op = 1;//位置
        byte low = 0;
        do {
            low = buffer.get();
            int val = low & 0x7f;
            len += val * op;
            op *= 128;
        } while ((low & 0x80) != 0);

        return len;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /**
     * 读取 buffer 中的 String
     */
    protected String byteToString(ByteBuffer buffer) {
        // Returns null on an empty buffer; otherwise reads a 2-byte big-endian length and then
        // that many UTF-8 bytes, matching what stringToByte writes.
        if (!buffer.hasRemaining()) {
            return null;
        } else {
            try {
                short len = buffer.getShort();
                // A negative length (a prefix of 0x8000 or above read as signed) or one longer
                // than the bytes left is rejected before any bytes are consumed for the string.
                if (len < 0 || len > buffer.remaining()) {
                    throw new BufferUnderflowException();
                }
                byte[] dst = new byte[len];
                buffer.get(dst);
                return new String(dst, STRING_ENCODING);
            } catch (IOException ex) {
                throw new MqttException(ex);
            }
        }
    }

    /**
     * 读取 buffer 中的 String
     */
    protected String byteToStringEx(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            return null;
        } else {
            try {
                // Same as byteToString but with a 4-byte length prefix, matching stringToByteEx.
                int len = buffer.getInt();
                if (len < 0 || len > buffer.remaining()) {
                    throw new BufferUnderflowException();
                }
                byte[] dst = new byte[len];
                buffer.get(dst);
                return new String(dst, STRING_ENCODING);
            } catch (IOException ex) {
                throw new MqttException(ex);
            }
        }
    }

    /**
     * 将各种对象转换为字节
     */
    protected byte[] objectsToByte(Object... objs) {

        // Packs values in order with no separators. Sizes: Byte 1, Short 2, Integer or Float 4,
        // Long or Double 8, String 2 plus its UTF-8 length, byte[] its length. Example: (byte) 1,
        // "ab", 5 gives 1 + 4 + 4 = 9 bytes.
        if (objs == null || objs.length == 0) {

            return EMPTY_BYTE;
        } else {

            int size = 0; // byte 的长度

            // The first pass measures the total size and encodes each String once, queuing the
            // bytes in argument order; the second pass writes, polling the queue in the same order
            // so each string meets its own bytes.
            Queue<byte[]> queue = null;
            for (Object obj : objs) {
                // A null argument is treated as an empty string, so it writes a 2-byte zero
                // length.
                if (obj == null) obj = "";
                if (obj instanceof Byte) {
                    size += 1;
                } else if (obj instanceof Short) {
                    size += 2;
                } else if (obj instanceof Integer || obj instanceof Float) {
                    size += 4;
                } else if (obj instanceof Long || obj instanceof Double) {
                    size += 8;
                } else if (obj instanceof String) {
                    try {
                        byte[] temp = ((String) obj).getBytes(STRING_ENCODING);
                        size += 2 + temp.length;
                        if (queue == null) queue = new LinkedList<>();
                        queue.add(temp);

                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }

                } else if (obj instanceof byte[]) {
                    size += ((byte[]) obj).length;

                } else {
                    // An unsupported type fails here in the sizing pass, before anything is
                    // written.
                    throw new IllegalArgumentException("unknow type : " + obj.getClass());
                }
            }

            ByteBuffer buffer = ByteBuffer.allocate(size);
            for (Object obj : objs) {
                if (obj == null) obj = "";//null的长度为0
                if (obj instanceof Byte) {
                    buffer.put(((Byte) obj).byteValue());
                } else if (obj instanceof Short) {
                    buffer.putShort(((Short) obj).shortValue());
                } else if (obj instanceof Integer) {
                    buffer.putInt((Integer) obj);
                } else if (obj instanceof Float) {
                    buffer.putFloat((Float) obj);
                } else if (obj instanceof Long) {
                    buffer.putLong((Long) obj);
                } else if (obj instanceof Double) {
                    buffer.putDouble((Double) obj);
                } else if (obj instanceof String) {
                    // Strings above Short.MAX_VALUE bytes are rejected here because their length
                    // would not fit in the signed 2-byte prefix.
                    byte[] bs = queue.poll();
                    if (bs.length > Short.MAX_VALUE) {
                        throw new RuntimeException("发送字符串长度超过限制:" + Short.MAX_VALUE + " < " + bs.length + "@" + getClass().getSimpleName());
                    }
                    buffer.putShort((short) bs.length);
                    buffer.put(bs);
                } else if (obj instanceof byte[]) {
                    buffer.put((byte[]) obj);
                }
            }
            ((Buffer) buffer).flip();
            return buffer.array();
        }

    }


    /**
     * 写 String
     */
    protected byte[] stringToByte(String txt) {
        // Unlike objectsToByte, null yields no bytes at all rather than a zero-length prefix.
        // Example: "ab" gives 0x00, 0x02, 'a', 'b'.
        if (txt == null) return EMPTY_BYTE;
        byte[] dst = null;
        try {
            dst = txt.getBytes(STRING_ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (dst.length > Short.MAX_VALUE) {
            throw new RuntimeException("发送字符串长度超过限制:" + Short.MAX_VALUE + " < " + dst.length + "@" + getClass().getSimpleName());
        }
        ByteBuffer buffer = ByteBuffer.allocate(dst.length + 2);
        buffer.putShort((short) dst.length);
        buffer.put(dst);
        ((Buffer) buffer).flip();

        return buffer.array();
    }

    protected byte[] stringToByteEx(String txt) {
        if (txt == null) return EMPTY_BYTE;
        byte[] dst = null;
        try {
            dst = txt.getBytes(STRING_ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The 4-byte prefix has no 32767-byte cap, so long strings go through this variant.
        ByteBuffer buffer = ByteBuffer.allocate(dst.length + 4);
        buffer.putInt((int) dst.length);
        buffer.put(dst);
        ((Buffer) buffer).flip();

        return buffer.array();
    }

    /**
     * Subclasses return their own header and payload bytes; encode needs both to be non-null,
     * because their lengths are read.
     */
    protected abstract byte[] encodeVariableHeader();

    protected abstract byte[] encodePayload();

    @Override
    public String toString() {
        return "IMMessage[type=" + typeStr() + "]";
    }

    public long getDecodeTime() {
        return decodeTime;
    }

    /**
     * The decode methods call this on each message they build, so it records when the frame was
     * decoded.
     */
    public void setDecodeTime() {
        this.decodeTime = System.currentTimeMillis();
    }

    public void setDecodeTime(long decodeTime) {
        this.decodeTime = decodeTime;
    }

}
