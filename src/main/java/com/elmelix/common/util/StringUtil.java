/*
 * Static helpers for testing text, for converting between bit grids, byte values and hex strings,
 * and for breaking text into lines by display width. convert01ArrayToIntArray produces 8-bit
 * values that intArrayToHexStr renders as two hex digits each, and hexStr2Int turns such a string
 * back into values.
 */
package com.elmelix.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(CharSequence str) {
        int length;
        if (str == null || (length = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    public static boolean isNumeric(String cs) {
        if (isBlank(cs)) {
            return false;
        }

        // The pattern would also match zero digits, but blank input is rejected first, so at least
        // one ASCII digit is needed; signs and decimal points fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(cs);
        return matcher.matches();
    }


    /**
     * 二维数组转int数组,每8个元素按高位在前打包为一个int
     */
    public static int[] convert01ArrayToIntArray(int[][] source) {
        // The width comes from the first row, and packing expects each row length to be a multiple
        // of 8 with elements of 0 or 1. Example: the row 1,0,1,1,0,0,0,0 packs to 128+32+16 = 176.
        int[] target = new int[source.length * source[0].length / 8];
        int dt = 0;
        int dj = 0;
        int dk = 0;
        int index = 0;
        for (int i = 0; i < source.length; i++) {
            for (int j = 0; j < source[0].length; j++) {
                // dk is the position inside the current byte, so the first element is worth 128
                // and the eighth is worth 1.
                dt = 128 >> dk;
                dj += source[i][j] * dt;
                if ((j + 1) % 8 == 0) {
                    target[index++] = dj;
                    dj = 0;
                    dk = 0;
                } else
                    dk++;
            }
        }
        return target;
    }

    /**
     * 将字节数组转换为16进制字符串
     */
    public static String byte2HexStr(byte[] bytes) {
        String strHex = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xFF maps negative bytes to 0-255, e.g. -1 becomes ff rather than
            // ffffffff.
            strHex = Integer.toHexString(bytes[n] & 0xFF);
            sb.append((strHex.length() == 1) ? "0" + strHex : strHex); // 每个字节由两个字符表示，位数不够，高位补0
        }
        return sb.toString();
    }

    /**
     * int 数组转string（16进制输出）
     */
    public static String intArrayToHexStr(int[] arr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            // %02x pads to two digits, but values above 255 print more than two, and then
            // hexStr2Int cannot split them back correctly.
            sb.append(String.format("%02x", arr[i]));
        }
        return sb.toString();
    }

    /**
     * Pads to at least eight digits; values of 256 or more keep their longer form, and negative
     * values print all 32 bits.
     */
    public static String intToBinaryStr(int integer) {
        String binary = Integer.toBinaryString(integer);
        while (binary.length() < 8) {
            binary = "0" + binary;
        }
        return binary;
    }


    /**
     * 将16进制字符串按每两个字符转换为int数组
     */
    public static int[] hexStr2Int(String source) {
        // The length must be even: an odd length throws StringIndexOutOfBoundsException on the
        // second read of the last pair. Example: "0aff" gives [10, 255].
        int[] target = new int[source.length() / 2];
        for (int i = 0, j = 0; i < source.length(); ) {
            String str = source.charAt(i++) + "" + source.charAt(i++);
            target[j++] = Integer.parseInt(str, 16);
        }
        return target;
    }

    /**
     * 根据文本内容计算
     *
     * @param source 文本
     * @param row    行数
     * @param column 列数
     */
    public static List<String> splitText(String source, int row, int column) {
        List<String> list = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        int chineseCalc = 0;
        int englishCalc = 0;
        int num = 0;
        for (int i = 0; i < source.length(); ) {
            if (source.charAt(i) < 256) {  //英文和数字是小于256的字符
                englishCalc++;//一个英文字符占一个字节
            } else {
                chineseCalc++;//一个中文字符占两个字节
            }
            stringBuilder.append(source.substring(i, ++i));
            // Each character is added before the width check, so a line can go over column by one
            // unit. Example: column 5 and "ab中文" give widths 1, 2, 4, 6, so all four characters
            // form one line of width 6.
            if (chineseCalc * 2 + englishCalc >= column) {
                list.add(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());
                chineseCalc = 0;
                englishCalc = 0;
                num++;
                // When row lines are full, the rest of the source is dropped, because the builder
                // was just cleared. A row value of zero or less still allows one full line.
                if (num >= row) {
                    break;
                }
            }
        }
        if (stringBuilder.length() != 0) {
            list.add(stringBuilder.toString());
        }
        return list;
    }


    /**
     * 判断一个字符串是否含有中文
     *
     * @param chinese 字符串
     * @return 判断结果
     */
    public static boolean containsChinese(String chinese) {
        if (isEmpty(chinese)) {
            return false;
        }
        // Matches CJK ideographs U+4E00 to U+9FA5 and the listed full-width punctuation; one match
        // anywhere is enough.
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5\\！\\，\\。\\（\\）\\《\\》\\“\\”\\？\\：\\；\\【\\】]");
        Matcher matcher = pattern.matcher(chinese);
        if (matcher.find()) {
            return true;
        }
        return false;
    }
}
