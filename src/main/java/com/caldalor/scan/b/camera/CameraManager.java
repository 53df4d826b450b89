/*
 * Adds no behaviour of its own; it only passes the context to CameraZoomManager.
 */
package com.caldalor.scan.b.camera;

import android.content.Context;

/**
 * 相机管理：打开、预览参数、预览、闪光灯与缩放，由CameraZoomManager实现
 */
public class CameraManager extends CameraZoomManager {

    public CameraManager(Context context) {
        super(context);
    }
}
