/*
 * Converts barcode bytes to UTF-8 text, giving an empty string for null.
 */
package com.brivavio.ddscanner.util;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    /**
     * 解码器给出的条码字节转为文本（UTF-8）
     */
    public static String getBarcodeString(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }
}
