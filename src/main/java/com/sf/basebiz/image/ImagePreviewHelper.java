/*
 * A process-wide holder keeps the one image source that the next preview should show: raw bytes, a
 * URI string or a resource id. Each setter clears the other two, so the most recent setter wins.
 * Callers set a source, then call showImagePreview; the activity reads the source and calls
 * clearCurrentImageData when it is destroyed.
 */
package com.sf.basebiz.image;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class ImagePreviewHelper implements Serializable {
    private byte[] mImagerBytes;
    private String mImageUri;
    private int mResId;

    private ImagePreviewHelper() {
    }

    public static ImagePreviewHelper getInstance() {
        return SingletonHoler.sInstance;
    }

    public byte[] getImagerBytes(){
        return mImagerBytes;
    }

    public void setImagerBytes(byte[] bytes) {
        this.mImagerBytes = bytes;
        mImageUri = null;
        mResId = 0;
    }

    public void setResId(int resId){
        mResId = resId;
        mImageUri = null;
        mImagerBytes = null;
    }
    public int getResId(){
        return mResId;
    }

    public String getImageUri() {
        return mImageUri;
    }

    public void setImageUri(String imageUri){
        this.mImageUri = imageUri;
        mResId = 0;
        mImagerBytes = null;
    }

    /**
     * The source must be set before this call, because the activity reads it during setup. A
     * non-Activity context would need FLAG_ACTIVITY_NEW_TASK, which this code does not add.
     */
    public void showImagePreview(Context context) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        context.startActivity(intent);
    }

    public void clearCurrentImageData() {
        mImagerBytes = null;
        mImageUri = null;
        mResId = 0;
    }

    /**
     * The holder idiom builds the instance on the first getInstance call, and the JVM's class
     * initialization makes that creation happen only once.
     */
    private static class SingletonHoler {
        private static ImagePreviewHelper sInstance = new ImagePreviewHelper();
    }
}
