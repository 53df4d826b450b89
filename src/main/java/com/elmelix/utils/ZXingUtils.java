package com.elmelix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.elmelix.log.PrintLogger;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.oned.Code128Writer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Barcode and QR code pictures, black on white. Sizes are in pixels; ZXing widens a picture that
 * is too small for its code.
 */
public class ZXingUtils {

    /**
     * Code 128 picture of contents. With displayCode the bottom fifth shows the contents as text.
     * A rotation other than 0 turns the picture clockwise by that many degrees. Returns null when
     * the contents cannot be encoded.
     */
    public static Bitmap creatBarcode(Context context, String contents, int width, int height, int rotation, boolean displayCode) {
        if (contents == null || contents.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        int barHeight = displayCode ? height * 4 / 5 : height;
        Bitmap barcode;
        try {
            barcode = toBitmap(new Code128Writer().encode(contents, BarcodeFormat.CODE_128, width, barHeight), height);
        } catch (IllegalArgumentException e) {
            PrintLogger.e("ZXingUtils-条码生成失败", e);
            return null;
        }
        if (displayCode) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize((height - barHeight) * 0.8f);
            new Canvas(barcode).drawText(contents, barcode.getWidth() / 2f, height - paint.descent(), paint);
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            barcode = Bitmap.createBitmap(barcode, 0, 0, barcode.getWidth(), barcode.getHeight(), matrix, false);
        }
        return barcode;
    }

    /**
     * QR code picture of contents, UTF-8, no margin. Returns null when it cannot be encoded.
     */
    public static Bitmap createQRImage(String contents, int width, int height) {
        if (contents == null || contents.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, width, height, hints);
            return toBitmap(matrix, matrix.getHeight());
        } catch (WriterException e) {
            PrintLogger.e("ZXingUtils-二维码生成失败", e);
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix, int bitmapHeight) {
        int width = matrix.getWidth();
        int[] pixels = new int[width * bitmapHeight];
        for (int y = 0; y < bitmapHeight; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = y < matrix.getHeight() && matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, bitmapHeight);
        return bitmap;
    }
}
