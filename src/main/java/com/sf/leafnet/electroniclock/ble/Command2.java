package com.sf.leafnet.electroniclock.ble;

/**
 * Commands of version 2 locks: one 16-byte frame encrypted with {@link #KEY}, command byte,
 * payload length, payload. The lock answers with the same command byte (token 01, open 02,
 * close 03, forced open 09); every command after the token carries the 4-byte token of the
 * lock's token reply.
 */
public class Command2 {

    /**
     * Key shared by version 2 locks.
     */
    public static final byte[] KEY = {0x3A, 0x61, 0x0F, 0x52, 0x7C, 0x19, 0x44, 0x2E,
            0x6B, 0x05, 0x70, 0x33, 0x58, 0x1D, 0x26, 0x4F};

    private static byte[] frame(int command, byte[] payload) {
        byte[] frame = new byte[16];
        frame[0] = (byte) command;
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        return EncryptUtils.encrypt(frame, KEY);
    }

    public static byte[] getToken() {
        return frame(0x01, new byte[0]);
    }

    public static byte[] openLock(byte[] token) {
        return frame(0x02, token);
    }

    public static byte[] closeLock(byte[] token) {
        return frame(0x03, token);
    }

    public static byte[] forceOpenLock(byte[] token) {
        return frame(0x09, token);
    }
}
