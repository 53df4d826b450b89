/*
 * Turns QRCodeParams into a black-and-white QR bitmap using zxing's QRCodeWriter, with an optional
 * logo drawn in the centre. The text is encoded as UTF-8. A version above 0 is forced, and a logo
 * raises error correction to level H.
 */
package com.brivavio.ddscanner.qr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成，由zxing的QRCodeWriter完成
 */
public final class EncodingHandler {

    private EncodingHandler() {
    }

    /**
     * @return 黑白二维码图片，内容无法生成时为null
     */
    public static Bitmap createQRCode(QRCodeParams params) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (params.getVersion() > 0) {
            hints.put(EncodeHintType.QR_VERSION, params.getVersion());
        }
        if (params.getLogo() != null) {
            // The logo hides the middle of the code; the highest level restores it.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        }
        com.google.zxing.common.BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(params.getTxt(), com.google.zxing.BarcodeFormat.QR_CODE,
                    params.getSize(), params.getSize(), hints);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            // Encoding failures, such as empty text, a negative size or text too long for a forced
            // version, are logged and returned as null.
            e.printStackTrace();
            return null;
        }
        // The matrix can be larger than the requested size when that size is too small for the
        // code, so the bitmap uses the matrix's own dimensions.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Opaque black for set modules and opaque white otherwise, in ARGB.
                pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (params.getLogo() != null) {
            // logo占边长的1/5，居中
            int side = Math.min(w, h) / 5;
            Rect dst = new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
            new Canvas(bitmap).drawBitmap(params.getLogo(), null, dst, null);
        }
        return bitmap;
    }
}
