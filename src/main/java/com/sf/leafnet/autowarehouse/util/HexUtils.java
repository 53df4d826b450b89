/*
 * Converts between hex text and byte arrays, two hex digits per byte with the high nibble first.
 */
package com.sf.leafnet.autowarehouse.util;

/**
 * 十六进制字符串与字节数组互转
 */
public class HexUtils {

    /**
     * "0a1B" 得 {0x0A, 0x1B}，大小写均可；null 或空串得 null。奇数长度时末位按高半字节补 0
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        // For odd lengths a '0' is appended, so "abc" is read as "abc0" and gives {0xAB, 0xC0}.
        String hex = hexString.length() % 2 == 0 ? hexString : hexString + "0";
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            // Character.digit returns -1 for a non-hex character, so one bad character rejects the
            // whole string instead of producing a wrong byte.
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex string: " + hexString);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * 字节数组转小写十六进制字符串，每字节两位，如 {0x0A} 得 "0a"；null 或空数组得 null
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder(src.length * 2);
        for (byte b : src) {
            // b >>> 4 works on the sign-extended int, so the & 0x0F mask is what keeps only the
            // high nibble. For example, (byte) 0xF5 yields 'f' and then '5'.
            builder.append(Character.forDigit((b >>> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return builder.toString();
    }
}
