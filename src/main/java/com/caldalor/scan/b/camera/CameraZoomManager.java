/*
 * Owns one android.hardware.Camera for scanning. openCamera opens it with retries and builds the
 * zoom step list. setCameraParameters applies preview size, flash, zoom, focus and display
 * rotation, startPreview wires a frame callback, and releaseCamera tears everything down. Every
 * method reads the shared mCamera field and does nothing or returns a fallback while it is null,
 * except getPreviewSize, which throws. zoomIn and zoomOut walk mZoomList, while the NoList
 * variants add or subtract a per-model step, and both change the same camera zoom value.
 */
package com.caldalor.scan.b.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import com.caldalor.scan.b.DdScanUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CameraZoomManager {


    /**
     * Step used by the NoList methods when modelRatios has no entry for Build.MODEL.
     */
    private static final int DEFAULT_VALUE = 2;
    private Camera mCamera;

    private Context mContext;
    /**
     * Zoom indices where the truncated ratio rises by at least 0.1x; filled once per instance and
     * never cleared, so a reopened camera reuses the first list.
     */
    private ArrayList<Integer> mZoomList;
    /**
     * Maps Build.MODEL to a zoom step; null until initOPSRatios gets a non-empty array.
     */
    private HashMap<String, Integer> modelRatios;

    public CameraZoomManager(Context context) {
        this.mContext = context.getApplicationContext();
        mZoomList = new ArrayList<>();
    }

    /**
     * 初始化 OPS ratio
     */
    public void initOPSRatios(String[] OPSRatios) {//每个机器不同 倍数设置
        // Entries have the form model:step, e.g. "M1:3" gives model M1 a step of 3; a repeated
        // model overwrites, and later calls add to the same map. The try wraps the whole loop, so
        // an entry without a colon or with a non-numeric step ends parsing there and skips the
        // rest.
        try {
            if (null != OPSRatios && OPSRatios.length > 0) {
                if (null == modelRatios) {
                    this.modelRatios = new HashMap<>(OPSRatios.length);
                }
                for (String ratioStr : OPSRatios) {
                    String[] ratio = ratioStr.split(":");
                    modelRatios.put(ratio[0], Integer.valueOf(ratio[1]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Camera.Size getPreviewSize() {
        if (this.mCamera == null) {
            throw new RuntimeException("camera not initialized");
        } else {
            return this.mCamera.getParameters().getPreviewSize();
        }
    }

    /**
     * 尝试开启相机
     * <p>
     * 最多尝试三次（每次间隔1秒），连续失败则返回false
     *
     * @return true if the camera was successfully opened
     */
    public boolean openCamera() {
        // A camera already held is released first so it is not leaked when the field is
        // overwritten.
        if (this.mCamera != null) {
            this.mCamera.release();
            this.mCamera = null;
        }
        // Up to three attempts with a one-second sleep after each failure, the last included, so a
        // total failure blocks the caller for about three seconds.
        for (int times = 0; times < 3; times++) {

            try {
                mCamera = Camera.open();
                if (mCamera != null) {
                    // Reading the parameters checks the device is usable; if this throws, the
                    // attempt counts as failed and the loop retries.
                    mCamera.getParameters();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mCamera = null;
            }
            if (this.mCamera != null) {
                //init ZoomRatio
                initZoomRatio();
                return true;
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public Camera getmCamera() {
        return mCamera;
    }

    public void startPreview(final byte[] bytes, SurfaceHolder holder, Camera.PreviewCallback cb) {
        if (this.mCamera != null) {
            try {
                // When DdScanUtil.valid8_Device() is true only the next frame reaches cb;
                // otherwise bytes is queued as the single buffer, so later frames arrive only if
                // cb queues a buffer again.
                if (DdScanUtil.valid8_Device()) {
                    this.mCamera.setOneShotPreviewCallback(cb);
                } else {
                    this.mCamera.setPreviewCallbackWithBuffer(cb);    //设置提供缓冲数据
                    this.mCamera.addCallbackBuffer(bytes);
                }
                this.mCamera.setPreviewDisplay(holder);
                this.mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 释放相机资源
     */
    public void releaseCamera() {
        if (this.mCamera != null) {
            // The callback is cleared the same way startPreview set it, before stopping and
            // releasing.
            if (DdScanUtil.valid8_Device()) {
                this.mCamera.setOneShotPreviewCallback(null);
            } else {
                this.mCamera.setPreviewCallbackWithBuffer(null);
            }
            this.mCamera.stopPreview();
            this.mCamera.release();
            this.mCamera = null;
        }
    }

    /**
     * 设置预览参数
     */
    public Camera.Size setCameraParameters(int width, int height) {
        if (this.mCamera != null) {
            Camera.Parameters parameters = this.mCamera.getParameters();
            // The choice is delegated to CameraUtils.getSuitablePreviewSize; subclasses can
            // override previewSize.
            Camera.Size previewSize = this.previewSize(parameters, width, height);
            Camera.Size oldSize = parameters.getPreviewSize();
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // On this one model the new size is applied on its own first, and if rejected the old
            // size is restored before the combined setParameters below.
            if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) &&
                    "PE-TL10".equalsIgnoreCase(Build.MODEL)) {
                try {
                    this.mCamera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                    parameters.setPreviewSize(oldSize.width, oldSize.height);//设置为原size
                }
            }
            CameraUtils.setFlash(parameters);
            CameraUtils.setZoom(parameters);
            CameraUtils.setContinuousFocusMode(parameters);
            this.mCamera.setParameters(parameters);
            int rotate = DeviceUtils.getDisplayRotation(mContext);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(0, cameraInfo);
            // Clockwise rotation for camera id 0, in degrees; e.g. sensor 90 and display 90 give
            // (90+360-90)%360 = 0, display 0 gives 90. Adding 360 keeps the value non-negative.
            int cwRotationFromDisplayToCamera = (cameraInfo.orientation + 360 - rotate) % 360;
            this.mCamera.setDisplayOrientation(cwRotationFromDisplayToCamera);
            return previewSize;
        }

        return null;
    }

    protected Camera.Size previewSize(Camera.Parameters parameters, int w, int h) {
        return CameraUtils.getSuitablePreviewSize(parameters, w, h);
    }

    /**
     * 开启闪光灯
     */
    public void openLight() {
        if (this.mCamera != null) {
            Camera.Parameters parameters = this.mCamera.getParameters();
            parameters.setFlashMode("torch");
            this.mCamera.setParameters(parameters);
        }

    }

    /**
     * 关闭闪光灯
     */
    public void offLight() {
        if (this.mCamera != null) {
            Camera.Parameters parameters = this.mCamera.getParameters();
            parameters.setFlashMode("off");
            this.mCamera.setParameters(parameters);
        }

    }

    /**
     * 缩小      缩放本身也算耗能操作 能不用就不用
     */

    public float zoomIn() {
        // Moves one entry down mZoomList and returns its ratio truncated to one decimal; e.g. list
        // [0, 2, 4] at zoom 4 sets zoom 2. Returns 0f unchanged at the first entry, with no
        // camera, or when the zoom is not in the list, as after a NoList step.
        if (this.mCamera != null) {
            Camera.Parameters parameters = this.mCamera.getParameters();
            int currentZoom = parameters.getZoom();
            List<Integer> zoomRatios = parameters.getZoomRatios();
            if (currentZoom >= getMinZoom()) {
                int currentZoomIndex = mZoomList.indexOf(currentZoom);
                if (currentZoomIndex == -1) return 0f;
                int targetZoomIndex = currentZoomIndex - 1;
                if (targetZoomIndex >= 0) {//还能缩小
                    Integer targetIndex = mZoomList.get(targetZoomIndex);
                    parameters.setZoom(targetIndex);
                    this.mCamera.setParameters(parameters);
                    int rate = zoomRatios.get(targetIndex);
                    return convert(rate);
                }
            }
        }
        return 0f;
    }

    /**
     * 缩小      缩放本身也算耗能操作 能不用就不用
     **/
    public void zoomInNoList() {
        if (this.mCamera != null) {
            Camera.Parameters parameters = this.mCamera.getParameters();
            int currentZoom = parameters.getZoom();
            if (currentZoom >= getMinZoom()) {
                // Step is the model's entry in modelRatios, else DEFAULT_VALUE; e.g. zoom 10 with
                // step 3 becomes 7. setParameters errors are only logged.
                parameters.setZoom(currentZoom - ((modelRatios != null && modelRatios.containsKey(Build.MODEL))
                        ? modelRatios.get(Build.MODEL) : DEFAULT_VALUE));
                try {
                    this.mCamera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 放大      缩放本身也算耗能操作 能不用就不用
     **/
    public void zoomOutNoList() {
        if (this.mCamera != null) {
            Camera.Parameters parameters = this.mCamera.getParameters();
            int currentZoom = parameters.getZoom();
            if (currentZoom <= getMaxZoom()) {
                parameters.setZoom(currentZoom + ((modelRatios != null && modelRatios.containsKey(Build.MODEL))
                        ? modelRatios.get(Build.MODEL) : DEFAULT_VALUE));
                try {
                    this.mCamera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 放大      缩放本身也算耗能操作 能不用就不用
     */

    public float zoomOut() {
        // Mirror of zoomIn: one entry up, returning the new ratio, or 0f at the last entry and in
        // the same cases.
        if (this.mCamera != null) {
            Camera.Parameters parameters = this.mCamera.getParameters();
            int currentZoom = parameters.getZoom();
            List<Integer> zoomRatios = parameters.getZoomRatios();
            if (currentZoom <= getMaxZoom()) {
                int currentZoomIndex = mZoomList.indexOf(currentZoom);
                if (currentZoomIndex == -1) return 0f;
                int targetZoomIndex = currentZoomIndex + 1;
                if ((mZoomList.size() - 1) >= targetZoomIndex) {//还能放大
                    Integer targetIndex = mZoomList.get(targetZoomIndex);
                    parameters.setZoom(targetIndex);
                    this.mCamera.setParameters(parameters);
                    int rate = zoomRatios.get(targetIndex);
                    return convert(rate);
                }
            }
        }
        return 0f;

    }

    public boolean isSupportZoom() {
        if (mCamera != null) {
            Camera.Parameters parameters = this.mCamera.getParameters();
            return parameters.isZoomSupported();
        } else {
            return false;
        }
    }

    public int getMaxZoom() {
        if (mCamera != null) {
            Camera.Parameters parameters = this.mCamera.getParameters();
            return parameters.getMaxZoom();
        } else {
            return 0;
        }
    }

    /**
     * 初始化zoom值
     */
    private void initZoomRatio() {
        // Index 0 always comes first, then each index whose truncated ratio is at least 0.1 above
        // the last kept one; ratios [100, 105, 110, 118, 125] become 1.0, 1.0, 1.1, 1.1, 1.2 and
        // give [0, 2, 4].
        if (mCamera != null && mZoomList.isEmpty()) {
            Camera.Parameters parameters = this.mCamera.getParameters();
            List<Integer> zoomRatios = parameters.getZoomRatios();
            int initZoom = zoomRatios.get(0);
            float curRatio = convert(initZoom);
            mZoomList.add(0);
            for (int i = 0; i < zoomRatios.size(); i++) {
                int rate = zoomRatios.get(i);
                float f = convert(rate);
                if (f - curRatio >= 0.1f) {
                    curRatio = f;
                    mZoomList.add(i);
                }
            }
        }

    }

    private float convert(int rate) {
        // Ratios are in hundredths; 135 becomes 13.5, truncated to 13, then 1.3.
        return (int) ((rate / 100f * 10)) / 10f;
    }

    public int getMinZoom() {
        return 0;
    }

}
