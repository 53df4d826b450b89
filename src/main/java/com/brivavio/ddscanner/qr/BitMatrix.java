/*
 * Wraps a zxing BitMatrix and forwards size and per-module reads to it; MultiFormatWriter returns
 * its results in this type.
 */
package com.brivavio.ddscanner.qr;

/**
 * 条码点阵，x为列、y为行，true为黑
 */
public final class BitMatrix {

    private final com.google.zxing.common.BitMatrix matrix;

    public BitMatrix(com.google.zxing.common.BitMatrix matrix) {
        this.matrix = matrix;
    }

    public int getWidth() {
        return matrix.getWidth();
    }

    public int getHeight() {
        return matrix.getHeight();
    }

    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }
}
