package com.sf.baseutils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.mars.xlog.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片压缩、读取与保存
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /** Longest side a compressed or loaded picture keeps, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int DEFAULT_QUALITY = 80;

    private BitmapUtils() {
    }

    public static byte[] compress(String path) {
        return compress(DEFAULT_QUALITY, path);
    }

    /**
     * The picture at path, scaled down to at most MAX_SIDE on its longest side, as JPEG bytes of
     * the given quality (0-100). A missing or unreadable file gives an empty array.
     */
    public static byte[] compress(int quality, String path) {
        if (path == null) {
            return new byte[0];
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Log.e(TAG, "compress: can't decode " + path);
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * The picture behind uri, scaled down to at most MAX_SIDE on its longest side; null when it
     * can't be read.
     */
    public static Bitmap getNormalPicture(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "getNormalPicture: " + e);
            return null;
        }
    }

    /**
     * The file path of a media content uri (its DATA column); a file uri gives its path; null when
     * there is none.
     */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "getFilePathFromContentUri: " + e);
        }
        return null;
    }

    /**
     * Writes bitmap to filePath as a JPEG of DEFAULT_QUALITY; returns whether it was written.
     */
    public static boolean saveJpgBitmap(Bitmap bitmap, String filePath) {
        if (bitmap == null || filePath == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, DEFAULT_QUALITY, out);
        } catch (IOException e) {
            Log.e(TAG, "saveJpgBitmap: " + e);
            return false;
        }
    }

    /** The power of two that brings the longest side to at most MAX_SIDE. */
    private static int sampleSize(int width, int height) {
        int sample = 1;
        while (Math.max(width, height) / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }
}
