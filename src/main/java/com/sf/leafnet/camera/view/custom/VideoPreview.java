/*
 * A SurfaceView that adds no behavior of its own, only the constructors for code and layout
 * inflation.
 */
package com.sf.leafnet.camera.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 相机预览画面
 */
public class VideoPreview extends SurfaceView {

    public VideoPreview(Context context) {
        super(context);
    }

    public VideoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
