/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding and carries the ciphertext
 * as Base64 text. The AES key is not the given key itself: getKeyMd5 hashes it with MD5 and keeps
 * 16 hex characters, whose bytes form a 128-bit key. Both directions use the same fixed IV. An
 * empty key or any exception gives an empty string instead of throwing. getSignStr encrypts with
 * the shared constant key and removes line breaks.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.sf.basebiz.constant.Constants;
import com.tencent.mars.xlog.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static final String AES = "AES"; //AES 加密
    // 偏移变量
    private static String ivParameter = "2563685752365010";
    private static final String UTF_8 = "UTF-8";

    private AesUtils() {

    }

    /**
     * AES加密
     */
    public static String encrypt(String content, String key) {
        try {
            // An empty or null key returns an empty string before any cipher work is done.
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            //value是原始值
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");  //"算法/模式/补码方式"
            // 16 hex characters give 16 bytes, which makes this AES-128.
            byte[] raw = getKeyMd5(key).getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(raw, AES);//"算法"
            //使用CBC模式，需要一个向量iv
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            c.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            byte[] encrypted = c.doFinal(content.getBytes(UTF_8));
            // Base64.DEFAULT adds line breaks to long output, and getSignStr strips them.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("BasebizTag", "AesUtils # encrypt:" +e);
            return "";
        }
    }

    /***
     * AES解密
     */
    public static String decrypt(String content, String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            // 编码格式"ASCII"
            byte[] raw = getKeyMd5(key).getBytes("ASCII");
            SecretKeySpec keySpec = new SecretKeySpec(raw, AES);//""算法
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            byte[] result = Base64.decode(content,Base64.DEFAULT);
            byte[] original = cipher.doFinal(result);
            return new String(original, UTF_8);
        } catch (Exception e) {
            Log.e("BasebizTag", "AesUtils # decrypt:" +e);
            return "";
        }
    }

    /**
     * MD5加密
     */
    public static String getKeyMd5(String key) {
        String cacheKey = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(key.getBytes());
            byte[] bytes = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                int b = bytes[i];
                // Java bytes are signed, so adding 256 maps -1 to 255, which toHexString turns
                // into 'ff'.
                if (b < 0) {
                    b += 256;
                }
                // Pads values below 16 to two digits, for example 10 becomes '0a', which keeps the
                // hex string at 32 characters.
                if (b < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(b));
            }
            // Keeps characters 8 to 23, the middle 16 of the 32-character digest.
            cacheKey = stringBuffer.toString().substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            Log.e("BasebizTag", "AesUtils # getKeyMd5:" +e);
        }
        // Stays empty if MD5 is unavailable.
        return cacheKey;
    }

    /**
     *
     * @param realSign 传进来的真正签名字符串
     * @return 去除换行符的签名字符串
     */
    public static String getSignStr(String realSign){
        String sign = AesUtils.encrypt(realSign, Constants.ENCRYPT_KEY);
        // Removes every \n and \r, so the Base64 sign is a single line.
        return sign.replaceAll("\n|\r","");
    }

}
