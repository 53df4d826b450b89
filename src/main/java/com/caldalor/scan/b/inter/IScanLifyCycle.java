/*
 * Camera scan lifecycle driven by the page's lifecycle. onResume takes the preview SurfaceView and
 * can fail with OpenDdScanException, and the light can be switched on and off.
 */
package com.caldalor.scan.b.inter;

import android.view.SurfaceView;

import com.caldalor.scan.b.OpenDdScanException;

/**
 * B扫生命周期，随页面生命周期调用
 */
public interface IScanLifyCycle {

    void onCreate();

    void onResume(SurfaceView surfaceView) throws OpenDdScanException;

    void onPause();

    void onDestory();

    void openLight();

    void offLight();
}
