/*
 * Controls camera scanning on a SurfaceView, switches to and from red scan, and turns the light on
 * and off.
 */
package com.caldalor.scan.callback;

import android.view.SurfaceView;

/**
 * 相机扫码解码器
 */
public interface IScanDecoder {

    void startScan(SurfaceView surfaceView);

    void stopScan();

    /**
     * 切换到红扫（扫描头广播），停止相机扫码
     */
    void openRedScan();

    /**
     * 关闭红扫，恢复相机扫码
     */
    void closeRedScan();

    void openLight();

    void offLight();
}
