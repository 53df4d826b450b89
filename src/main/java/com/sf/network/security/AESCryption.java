/*
 * Derives one fixed AES key from a shared secret in the constructor. After that, encrypt and
 * decrypt each build their own Cipher, so an instance keeps no cipher state between calls.
 */
package com.sf.network.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with the key agreed with the push server (KeyAgreement.getAESPasswordAndSalt). A message
 * is Base64 of a random 16-byte IV followed by the cipher text.
 */
public class AESCryption {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec key;

    /**
     * @param passwordAndSalt the shared secret; its SHA-256 digest is the AES-256 key
     */
    public AESCryption(String passwordAndSalt) throws GeneralSecurityException {
        // SHA-256 always gives 32 bytes, so a secret of any length yields a 256-bit key, and the
        // same secret on both sides gives the same key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(passwordAndSalt.getBytes(StandardCharsets.UTF_8));
        this.key = new SecretKeySpec(digest, "AES");
    }

    public String encrypt(String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on each call makes equal plain texts encrypt differently.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Example: "hello" is 5 bytes and is padded to one 16-byte block, so out holds 32 bytes
        // and its Base64 text is 44 characters; a 16-byte text gets a whole padding block and
        // gives 48 bytes.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String message) throws GeneralSecurityException {
        byte[] in = Base64.decode(message, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Input under 16 bytes after decoding makes IvParameterSpec throw
        // IllegalArgumentException, and a wrong key or changed text mostly fails in doFinal with
        // BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
