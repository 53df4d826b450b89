package com.sf.leafnet.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/** Pictures of the active pages (banners and dialogs) as the work page shows them. */
public class BitMapUtils {

    private BitMapUtils() {
    }

    /**
     * The picture of the file at pathName, scaled down by powers of two until it is no larger than
     * reqWidth x reqHeight (a side of 0 or less does not limit); null when there is no picture.
     */
    public static Bitmap decodeBmpFromPath(String pathName, int reqWidth, int reqHeight) {
        if (pathName == null || pathName.isEmpty()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int sampleSize = 1;
        while ((reqWidth > 0 && options.outWidth / (sampleSize * 2) >= reqWidth)
                || (reqHeight > 0 && options.outHeight / (sampleSize * 2) >= reqHeight)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * A copy of bitmap with rounded corners: the corner radius is the bitmap's width divided by
     * widthRatio, less minus pixels. Null stays null.
     */
    public static Bitmap fillet(Bitmap bitmap, int widthRatio, int minus) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float radius = Math.max(0, (widthRatio == 0 ? 0 : (float) width / widthRatio) - minus);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
