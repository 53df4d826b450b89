/*
 * Builds the encrypted frames written to the lock. Each public method lays out the opcode bytes,
 * copies in any password or token, and passes the head to encrypt. encrypt pads the head to a
 * single 16-byte AES block and encrypts it with the shared key. openLock and getChanged take the
 * 4-byte token as a parameter.
 */
package com.sf.leafnet.autowarehouse.ble;

import com.sf.leafnet.autowarehouse.util.BluetoothConstants;

/**
 * 蓝牙锁指令：16 字节明文帧 [指令][子指令][数据长度][数据...]，其余补 0，用 BluetoothConstants.KEY 加密后下发。
 * 锁的回复由 BluetoothUtil.onData 解析（子指令为 2）。
 */
public class Command {

    /**
     * 获取令牌：06 01 01 01
     */
    public static byte[] getToken() {
        return encrypt(new byte[]{0x06, 0x01, 0x01, 0x01});
    }

    /**
     * 开锁：05 01 06 + 6 字节密码 + 4 字节令牌
     */
    public static byte[] openLock(byte[] pwd, byte[] token) {
        byte[] frame = new byte[3 + 6 + 4];
        frame[0] = 0x05;
        frame[1] = 0x01;
        frame[2] = 0x06;
        // pwd must hold at least 6 bytes and token at least 4, or arraycopy throws; any extra
        // bytes are ignored.
        System.arraycopy(pwd, 0, frame, 3, 6);
        System.arraycopy(token, 0, frame, 9, 4);
        return encrypt(frame);
    }

    /**
     * 查询电量：02 01 01 01 + 4 字节令牌
     */
    public static byte[] getChanged(byte[] token) {
        byte[] frame = new byte[4 + 4];
        frame[0] = 0x02;
        frame[1] = 0x01;
        frame[2] = 0x01;
        frame[3] = 0x01;
        System.arraycopy(token, 0, frame, 4, 4);
        return encrypt(frame);
    }

    /**
     * The unused tail of the block stays zero. A head longer than 16 bytes makes arraycopy throw.
     * Every builder returns null if encryption fails.
     */
    private static byte[] encrypt(byte[] head) {
        byte[] frame = new byte[16];
        System.arraycopy(head, 0, frame, 0, head.length);
        return EncryptUtils.encrypt(frame, BluetoothConstants.KEY);
    }
}
