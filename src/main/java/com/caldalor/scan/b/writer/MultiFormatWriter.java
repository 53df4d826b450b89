/*
 * Encodes text into a barcode matrix using zxing's MultiFormatWriter while keeping zxing types out
 * of its signature.
 */
package com.caldalor.scan.b.writer;

import com.brivavio.ddscanner.qr.BarcodeFormat;
import com.brivavio.ddscanner.qr.BitMatrix;
import com.brivavio.ddscanner.qr.WriterException;

/**
 * 条码生成，由zxing的MultiFormatWriter完成
 */
public final class MultiFormatWriter {

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        try {
            // The format is matched to zxing's enum by name, so each BarcodeFormat constant needs
            // a zxing constant with the same name.
            return new BitMatrix(new com.google.zxing.MultiFormatWriter().encode(contents,
                    com.google.zxing.BarcodeFormat.valueOf(format.name()), width, height));
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            // zxing rejects contents the format cannot hold with IllegalArgumentException.
            throw new WriterException(e);
        }
    }
}
