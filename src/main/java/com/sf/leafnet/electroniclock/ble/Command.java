package com.sf.leafnet.electroniclock.ble;

/**
 * Commands of version 1 locks. Each is one encrypted 16-byte frame: command byte, function byte,
 * payload length, payload. The lock answers with the same command byte and the next function
 * byte (token 06 01 / 06 02, battery 02 01 / 02 02, open 05 01 / 05 02, close 05 07 / 05 08);
 * every command after the token carries the 4-byte token of the lock's token reply.
 */
public class Command {

    private static byte[] frame(byte[] key, int command, int function, byte[]... payload) {
        byte[] frame = new byte[16];
        frame[0] = (byte) command;
        frame[1] = (byte) function;
        int length = 0;
        for (byte[] part : payload) {
            System.arraycopy(part, 0, frame, 3 + length, part.length);
            length += part.length;
        }
        frame[2] = (byte) length;
        return EncryptUtils.encrypt(frame, key);
    }

    public static byte[] getToken(byte[] key) {
        return frame(key, 0x06, 0x01, new byte[]{0x01});
    }

    public static byte[] getbatt(byte[] token, byte[] key) {
        return frame(key, 0x02, 0x01, new byte[]{0x01}, token);
    }

    public static byte[] openLock(byte[] password, byte[] token, byte[] key) {
        return frame(key, 0x05, 0x01, password, token);
    }

    public static byte[] closeLock(byte[] token, byte[] key) {
        return frame(key, 0x05, 0x07, new byte[]{0x01}, token);
    }
}
