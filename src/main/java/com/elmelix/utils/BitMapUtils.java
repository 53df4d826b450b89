package com.elmelix.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps for image commands: text drawn as a picture, and bitmaps as base64 PNG.
 */
public class BitMapUtils {

    /** Pixels per template unit, as ImageUtils.convertImageToCommand scales images. */
    private static final int DOTS_PER_UNIT = 8;

    /**
     * Draws text black on white into a picture of width x height template units and returns it as
     * base64 PNG. Lines break at '\n' and where the width is full; lines past the bottom are clipped.
     * The character size follows the label converters: a full-width character is fontSize x 0.38
     * units wide.
     */
    public static String getBase64Img(String text, int height, int width, int fontSize) {
        if (text == null || height <= 0 || width <= 0) {
            return "";
        }
        int pixelWidth = width * DOTS_PER_UNIT;
        Bitmap bitmap = Bitmap.createBitmap(pixelWidth, height * DOTS_PER_UNIT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(Math.max(1, fontSize) * 0.38f * DOTS_PER_UNIT);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float y = -metrics.ascent;
        for (String paragraph : text.split("\n")) {
            int start = 0;
            do {
                int count = paragraph.isEmpty() ? 0
                        : Math.max(1, paint.breakText(paragraph, start, paragraph.length(), true, pixelWidth, null));
                canvas.drawText(paragraph, start, start + count, 0, y, paint);
                start += count;
                y += lineHeight;
            } while (start < paragraph.length());
        }
        return bitmapToBase64(bitmap);
    }

    /**
     * PNG of the bitmap as base64 without line breaks; "" for no bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
