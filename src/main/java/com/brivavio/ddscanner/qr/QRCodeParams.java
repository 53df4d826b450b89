/*
 * Holds the inputs that EncodingHandler.createQRCode reads: the text, the QR version, the
 * requested side length and an optional centre logo.
 */
package com.brivavio.ddscanner.qr;

import android.graphics.Bitmap;

/**
 * 二维码参数
 */
public class QRCodeParams {

    /**
     * QR版本1-40，0为按内容自动选择
     */
    private int version;
    /**
     * The text is encoded as UTF-8; empty text makes createQRCode return null.
     */
    private String txt;
    /**
     * 边长（像素）
     */
    private int size;
    /**
     * 中心logo，可为null
     */
    private Bitmap logo;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }
}
