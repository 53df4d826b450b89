/*
 * Thrown by IScanLifyCycle.onResume when scanning cannot be opened.
 */
package com.caldalor.scan.b;

/**
 * 开启B扫（相机、解码器）失败
 */
public class OpenDdScanException extends Exception {

    public OpenDdScanException(String message) {
        super(message);
    }
}
