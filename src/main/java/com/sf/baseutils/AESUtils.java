/*
 * Symmetric encrypt and decrypt of UTF-8 text with a key derived from a passphrase; both methods
 * derive the same 16-byte key, so decrypt(key, encrypt(key, s)) gives s back.
 */
package com.sf.baseutils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密：AES/ECB/PKCS5Padding，密钥取 key 的 MD5（16 字节），密文 Base64（不换行）
 */
public class AESUtils {

    /** Key shared with the server for the fields it sends encrypted (names, phone numbers). */
    public static final String AES_KEY_NET = "AES_KEY_NET_PLACEHOLDER";

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AESUtils() {
    }

    public static String encrypt(String key, String content) throws Exception {
        // A new Cipher per call, so nothing is shared between calls.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        // Text that isn't Base64, or isn't a whole padded block once decoded, throws to the caller
        // rather than returning null.
        byte[] original = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(original, StandardCharsets.UTF_8);
    }

    /**
     * MD5 always yields 16 bytes, so any key string gives an AES-128 key.
     */
    private static SecretKeySpec keySpec(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
