/*
 * Wraps the zxing exception raised when content cannot be encoded in the chosen format.
 */
package com.brivavio.ddscanner.qr;

/**
 * 条码内容无法按所选格式生成
 */
public class WriterException extends Exception {

    public WriterException(Throwable cause) {
        super(cause);
    }
}
