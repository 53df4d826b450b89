package com.briderex.decoder;

/**
 * 一个条码的解码结果，由解码库（native）填写
 */
public class DecodeResult {

    /**
     * 条码内容字节
     */
    public byte[] byteBarcodeData;

    /**
     * 条码内容长度，0为未解出
     */
    public int length;
}
