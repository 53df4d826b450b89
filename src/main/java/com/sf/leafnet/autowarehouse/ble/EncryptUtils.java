/*
 * Wraps the JCE Cipher for AES in ECB mode with no padding, and is used in both directions for the
 * lock's frames. encrypt and decrypt differ only in the mode they pass to the shared doFinal.
 */
package com.sf.leafnet.autowarehouse.ble;

import com.tencent.mars.xlog.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 蓝牙锁指令的 AES-128（ECB，无填充）加解密，数据为 16 字节一帧
 */
public class EncryptUtils {
    private static final String TAG = "EncryptUtils";
    private static final String TRANSFORMATION = "AES/ECB/NoPadding";

    public static byte[] encrypt(byte[] data, byte[] key) {
        return doFinal(Cipher.ENCRYPT_MODE, data, key);
    }

    /**
     * 失败时返回 null
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        return doFinal(Cipher.DECRYPT_MODE, data, key);
    }

    /**
     * Each call gets a new Cipher, so calls share no state. Any failure is logged and returned as
     * null, so callers must check for null. Failures include a key that is not 16, 24 or 32 bytes,
     * and data whose length is not a multiple of 16, which NoPadding cannot accept.
     */
    private static byte[] doFinal(int mode, byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            Log.e(TAG, "aes error: " + e);
            return null;
        }
    }
}
