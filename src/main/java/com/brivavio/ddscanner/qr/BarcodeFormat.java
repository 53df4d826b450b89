/*
 * CODE_128 is the only constant; MultiFormatWriter maps it to zxing's format by its name.
 */
package com.brivavio.ddscanner.qr;

/**
 * 可生成的条码格式，名称与zxing的BarcodeFormat一致
 */
public enum BarcodeFormat {
    CODE_128
}
