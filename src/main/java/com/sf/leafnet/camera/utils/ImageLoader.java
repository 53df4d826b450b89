/*
 * Loads local image files as downsampled bitmaps through a process-wide singleton. A cache hit
 * returns the bitmap at once. A miss returns null and decodes the file on a background thread,
 * then hands the bitmap to the caller's callback through a Handler on the calling thread. Only
 * then is the bitmap stored in an LRU cache keyed by path, sized in kilobytes to a quarter of the
 * maximum heap.
 */
package com.sf.leafnet.camera.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @title 图片加载器
 * @describe 图片加载
 */
public class ImageLoader {

    /**
     * A single worker, so decodes run one at a time in submission order.
     */
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(1);
    private static ImageLoader sInstance;
    private LruCache<String, Bitmap> mLruCache;

    private ImageLoader() {
        // Example: a 256 MB heap gives 262144 KB, so the cache holds 65536 KB of bitmaps.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 4;
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts each bitmap in KB to match the limit; 4000 row bytes times 1000 rows
                // weighs 3906.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    /**
     * 图片加载回调
     */
    public interface NativeImageCallback {
        void onNativeImageCallback(Bitmap bm, String path);
    }

    /**
     * 加载本地图片
     */
    public Bitmap loadNativeImage(final String path, final NativeImageCallback mCallBack) {
        return loadNativeImage(path, null, mCallBack);
    }

    /**
     * 加载本地图片
     */
    public Bitmap loadNativeImage(final String path, final Point mPoint, final NativeImageCallback mCallBack) {
        Bitmap bitmap = getBitmapFromMemCache(path);
        // Created on the calling thread, which therefore needs a Looper; the callback runs on that
        // thread.
        @SuppressLint("HandlerLeak")
        Handler mHander = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mCallBack.onNativeImageCallback((Bitmap) msg.obj, path);
            }
        };
        // On a hit no callback is sent; the caller uses the return value.
        if (bitmap == null) {
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bm = decodeThumbBitmapForFile(path, mPoint == null ? 0 : mPoint.x, mPoint == null ? 0 : mPoint.y);
                    Message msg = mHander.obtainMessage();
                    msg.obj = bm;
                    mHander.sendMessage(msg);
                    //添加图片到内存
                    addBitmapToMemoryCache(path, bm);
                }
            });
        }
        return bitmap;
    }

    /**
     * 压缩图片
     *
     * @param path 图片路径
     */
    private Bitmap decodeThumbBitmapForFile(String path, int viewWidth, int viewHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 6;
        options.inJustDecodeBounds = false;
        // A failed decode returns null, which the callback receives and the cache skips.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * 添加到缓存
     *
     * @param key    key
     * @param bitmap bitmap
     */
    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Keeps the first bitmap stored for a key and skips null.
        if (getBitmapFromMemCache(key) == null && bitmap != null) {
            mLruCache.put(key, bitmap);
        }
    }

    /**
     * 从缓存获取
     *
     * @param key key
     */
    private Bitmap getBitmapFromMemCache(String key) {
        return mLruCache.get(key);
    }

}
