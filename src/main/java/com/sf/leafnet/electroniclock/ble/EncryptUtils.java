package com.sf.leafnet.electroniclock.ble;

import com.tencent.mars.xlog.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Lock frames are single 16-byte AES blocks (ECB, no padding) under a 16-byte key.
 */
public class EncryptUtils {

    private static final String TAG = "EncryptUtils";
    private static final String TRANSFORMATION = "AES/ECB/NoPadding";

    public static byte[] encrypt(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    /**
     * @return the plain frame, or null when data or key is not a whole AES block and key
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            Log.e(TAG, "aes " + mode + ": " + e);
            return null;
        }
    }
}
