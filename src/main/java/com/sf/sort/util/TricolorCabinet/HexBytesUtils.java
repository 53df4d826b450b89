/*
 * Converts between byte arrays and uppercase hex strings, two characters per byte.
 */
package com.sf.sort.util.TricolorCabinet;

public class HexBytesUtils {
    public static String bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF drops sign extension: byte -15 becomes "f1", then "F1" after
            // uppercasing.
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    /**
     * @param hexString
     * @return 将十六进制转换为字节数组
     */
    public static byte[] hexString2Bytes(String hexString) {
        // Null or empty input gives null rather than an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Odd lengths also return null rather than a partial array.
        if (hexString.length() % 2 != 0) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];
        char[] hexChars = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return bytes;
    }

    private static byte charToByte(char c) {
        // Characters outside 0-9 and A-F give -1 with no error; as a high digit that ORs in to set
        // every bit, e.g. "G0" decodes to 0xF0.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
