/*
 * Decodes a drawable resource into a Bitmap and returns it PNG-encoded as a byte array; the second
 * overload passes its size argument on as the compress quality value.
 */
package com.sf.leafnet.handover.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class GlidePluginUtils {
    /**
     * 图片转成byte[]数组
     *
     * @param context
     * @return
     */
    public static byte[] bitmap2Bytes(Context context, int resId) {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resId);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compression writes into an in-memory stream, whose bytes are then copied out as the
        // return value.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 图片转成byte[]数组
     *
     * @param context
     * @return
     */
    public static byte[] bitmap2Bytes(Context context, int resId, int size) {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resId);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, size, baos);
        return baos.toByteArray();
    }
}
