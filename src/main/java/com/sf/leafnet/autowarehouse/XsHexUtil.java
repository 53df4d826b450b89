/*
 * Turns bytes into uppercase hex text, two characters per byte.
 */
package com.sf.leafnet.autowarehouse;

/**
 * XS 蓝牙秤数据的十六进制转换
 */
public class XsHexUtil {
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    /**
     * 字节数组转大写十六进制字符串，如 {0x0A, (byte) 0xFF} 得 "0AFF"；null 得 ""
     */
    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The unsigned shift and the mask keep only the high four bits, so a negative byte
            // such as 0xFF still gives index 15.
            out[i * 2] = DIGITS_UPPER[(data[i] >>> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS_UPPER[data[i] & 0x0F];
        }
        return new String(out);
    }
}
