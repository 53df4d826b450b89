/*
 * Process-wide singleton shared by the scanners. It holds the application context, the preview
 * size cached in the SharedPreferences file dds_sp, and a static ByteArrayPool of preview buffers.
 * The cached size defaults to 1920x1080 until cacheWH stores a size a camera actually granted.
 * register must be called before the size getters, which return 0 until then.
 */
package com.caldalor.scan.b;

import android.content.Context;
import android.content.SharedPreferences;

final class FastScanUtil{
    //图像缓冲区
    private static ByteArrayPool mPool = new ByteArrayPool(2);
    private Context mContext;

    private static final String DDS_SCAN_SP = "dds_sp";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private SharedPreferences mSharedPreferences;

    private int width;
    private int height;

    //构造器设置为私有
    private FastScanUtil(){

    }

    /**
     * Double-checked locking; sInstance is volatile so another thread never sees a partly built
     * instance.
     */
    public static FastScanUtil getInstacne(){
        if(sInstance==null){
            synchronized (FastScanUtil.class){
                if(sInstance==null){
                    sInstance = new FastScanUtil();
                }
            }
        }
        return sInstance;
    }

    public void register(Context context){
        // Only the first call loads preferences; later calls with any context are ignored.
        if(mContext==null){
            mContext = context.getApplicationContext();
            mSharedPreferences = mContext.getSharedPreferences(DDS_SCAN_SP, Context.MODE_PRIVATE);
            width = mSharedPreferences.getInt(KEY_WIDTH, 1920);
            height = mSharedPreferences.getInt(KEY_HEIGHT, 1080);
        }
    }

    /**
     * 缓存宽高
     */
    protected void cacheWH(int width, int height){
        this.width = width;
        this.height = height;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_WIDTH, width);
        editor.putInt(KEY_HEIGHT, height);
        // apply writes to disk asynchronously, but the in-memory fields are already updated for
        // the next getWidth/getHeight.
        editor.apply();
    }

    /**
     * 获取图片缓冲区
     */
    public byte[] getBuff(int cnt){
        return mPool.getBuf(cnt);
    }

    /**
     * 图片缓冲区回收
     */
    public void cacheBuff(byte[] mBuf){
        // The returned array goes back to the static pool shared by all scanners.
        if(null!= mPool){
            mPool.returnBuf(mBuf);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private static volatile FastScanUtil sInstance;


}
