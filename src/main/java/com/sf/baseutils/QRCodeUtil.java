/*
 * Renders text as a QR code bitmap with ZXing. The encoder builds a module matrix at the requested
 * pixel size, each cell is mapped to one of two ARGB colors, and the colors are copied into a new
 * ARGB_8888 bitmap.
 */
package com.sf.baseutils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mars.xlog.Log;

import java.util.Hashtable;

public class QRCodeUtil {
      public static Bitmap createQRCodeBitmap(final String contents, final int width, final int height) {
        // Defaults are UTF-8 text, the highest error-correction level "H", a quiet zone two
        // modules wide, and opaque black on opaque white.
        return createQRCodeBitmap(contents, width, height, "UTF-8", "H", "2", 0xFF000000, 0xFFFFFFFF);
    }

    public static Bitmap createQRCodeBitmap(final String contents, final int width, final int height,
                                            final String character_set, final String error_correction, final String margin,
                                            final int color_black, final int color_white) {
        // Empty content or a zero or negative size returns null instead of a bitmap.
        if (TextUtils.isEmpty(contents)) return null;
        if (width <= 0 || height <= 0) return null;
        // 文字转二维码
        try {
            // A hint is added only when it is non-empty, so passing "" or null for one leaves
            // ZXing's own default in place.
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(character_set)) hints.put(EncodeHintType.CHARACTER_SET, character_set); // 设置二维码内容的编码
            if (!TextUtils.isEmpty(error_correction)) hints.put(EncodeHintType.ERROR_CORRECTION, error_correction); // 设置二维码的纠错级别
            if (!TextUtils.isEmpty(margin)) hints.put(EncodeHintType.MARGIN, margin); // 设置二维码边缘空白大小
            BitMatrix bitMatrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, width, height, hints);

            // Pixels are stored row by row: with width 200, the cell at x=3, y=1 goes to index
            // 1*200+3=203, which matches the stride passed to setPixels.
            int[] pixels = new int[width * height]; // 按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = color_black;
                    else
                        pixels[y * width + x] = color_white;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 生成二维码图片的格式
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught here; it is logged and turned into null, the same
            // result as empty input.
            Log.i("QRCodeUtil", " createQRCodeBitmap " + e);
            e.printStackTrace();
            return null;
        }
    }
}
