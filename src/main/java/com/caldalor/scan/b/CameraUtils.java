/*
 * Wraps the legacy android.hardware.Camera API for scanning. openCamera applies the preview size,
 * portrait orientation and zoom table. startPreview streams frames through a single reused buffer
 * to a FrameCallback. stopPreview and closeCamera undo these steps in reverse order. Focus, flash
 * and stepwise zoom read and write the camera's Parameters on each call.
 */
package com.caldalor.scan.b;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机设置工具类
 */

public class CameraUtils {

    private static final int ZOOM_ENLARGE_NUM = 1;
    private int width;
    private int height;

    /**
     * 相机对象
     */
    private Camera camera;

    /**
     * 相机数据回调
     */
    private FrameCallback frameCallback;

    /**
     * 相机预览数据buffer
     */
    private byte[] cameraBuffer;

    public CameraUtils(int previewWidth, int previewHeight) {
        width = previewWidth;
        height = previewHeight;
        // Sized for one NV21 frame, the default preview format, at 12 bits per pixel: 1280x720
        // needs 1,382,400 bytes. setDefaultParams sets the same size, so the buffer matches.
        cameraBuffer = new byte[width * height * 3 / 2];
        mZoomList = new ArrayList<>();
    }

    /**
     * 打开相机
     *
     * @return
     */
    public boolean openCamera() {
        // Returns false if a camera is already held. Camera.open returns null when there is no
        // back-facing camera.
        if (camera == null) {
            camera = Camera.open();
            if (camera != null) {
                setDefaultParams(camera);
                initZoomRatio();
                return true;
            }
        }
        return false;
    }

    /**
     * 开始预览，预览数据在FrameCallback中返回
     *
     * @param holder
     * @param frameCallback
     * @return
     */
    public boolean startPreview(SurfaceHolder holder, FrameCallback frameCallback) {
        try {
            if (camera != null) {
                this.frameCallback = frameCallback;
                setFocusMode("continuous-picture");
                // With-buffer mode delivers frames only while a buffer is queued; previewCallback
                // re-queues the same array after each frame, so data kept past onFrameCallback is
                // overwritten by the next frame.
                camera.setPreviewCallbackWithBuffer(previewCallback);
                camera.addCallbackBuffer(cameraBuffer);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 关闭预览
     *
     * @return
     */
    public boolean stopPreview() {
        boolean result = false;


        try {
            if (camera != null) {
                // The callback is dropped before preview stops, so no frame reaches a listener
                // that is being torn down.
                frameCallback = null;
                camera.setPreviewCallbackWithBuffer(null);
                camera.addCallbackBuffer(null);
                camera.setPreviewDisplay(null);
                camera.stopPreview();

                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public void setCamera(Camera camera)
    {
        // Swaps the reference without applying preview size, orientation or zoom setup; a zoom
        // list that is already filled is not rebuilt.
        this.camera = camera;

    }

    /**
     * 关闭相机
     *
     * @return
     */
    public boolean closeCamera() {
        try {
            if (camera != null) {
                // Clearing the field lets a later openCamera open the camera again.
                camera.release();
                camera = null;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置默认参数
     */
    private void setDefaultParams(Camera camera) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            // Rotates only the on-screen preview; frame bytes stay in sensor orientation.
            camera.setDisplayOrientation(90);

        }
    }

    /**
     * 相机数据回调
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (data != null && frameCallback != null) {
                frameCallback.onFrameCallback(data);
            }
            if (camera != null) {
                camera.addCallbackBuffer(cameraBuffer);
            }
        }
    };

    /**
     * 获取Camera对象
     *
     * @return
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * 获取到相机的预览数据回调方法
     */
    public interface FrameCallback {
        void onFrameCallback(byte[] data);
    }

    /**
     * 设置聚焦模式
     *
     * @param mode
     * @return
     */
    public boolean setFocusMode(String mode) {
        // Unsupported modes are ignored. Returns true only when the mode was applied.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            if (supportedFocusModes.contains(mode)) {
                parameters.setFocusMode(mode);
                camera.setParameters(parameters);
                return true;
            }
        }
        return false;
    }

    /**
     * 设置FALSH模式
     *
     * @param mode
     * @return
     */
    public boolean setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            // The supported-mode list is null on devices without flash, hence the check.
            if (supportedFlashModes != null && supportedFlashModes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取最大缩放值
     *
     * @return
     */
    public int getMaxZoom() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            return parameters.getMaxZoom();
        }
        return 0;
    }

    /**
     * 是否支持Zoom
     *
     * @return
     */
    public boolean isSupportZoom() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            return parameters.isZoomSupported();
        }
        return false;
    }

    /**
     * 最小Zoom
     *
     * @return
     */
    public int getMinZoom() {
        return 0;
    }


    private ArrayList<Integer> mZoomList;


    // 记录倍率相差至少0.1的缩放档位
    void initZoomRatio() {
        // Built only once, while the list is empty. Ratios 100, 105, 150, 155 and 200 convert to
        // 1.0, 1.0, 1.5, 1.5 and 2.0 and give the list [0, 2, 4].
        if (camera != null && mZoomList.isEmpty())  {
            Camera.Parameters params = camera.getParameters();
            List<Integer> ratios = params.getZoomRatios();
            if (ratios == null) {
                return;
            }
            float prev = convert(ratios.get(0));
            mZoomList.add(0);

            for (int i = 0; i < ratios.size(); i += 1) {
                float ratio = convert(ratios.get(i));
                if (ratio - prev >= 0.1F) {
                    mZoomList.add(i);
                    prev = ratio;
                }
            }
        }
    }


    /**
     * Zoom In
     */
    public float zoomIn() {
        // Steps to the previous entry in mZoomList, a smaller ratio. Returns 0 when the current
        // zoom is not in the list or is already the first entry; otherwise it returns the new
        // ratio.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            int mZoomLevel = parameters.getZoom();

            List<Integer> ratios = parameters.getZoomRatios();

            if (mZoomLevel >= getMinZoom()) {
                int index = mZoomList.indexOf(mZoomLevel);
                if (index == -1) return 0;
                index -= 1;
                if (index >= 0) {
                    mZoomLevel = mZoomList.get(index);
                    parameters.setZoom(mZoomLevel);
                    camera.setParameters(parameters);
                    return convert(ratios.get(mZoomLevel));
                }
            }
        }
        return 0;
    }

    /**
     * Zoom Out
     */
    public float zoomOut() {
        // Steps to the next entry in mZoomList, a larger ratio. Returns 0 at the last entry or
        // when the current zoom is not in the list.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            int mZoomLevel = parameters.getZoom();

            List<Integer> ratios = parameters.getZoomRatios();

            if (mZoomLevel <= getMaxZoom()) {
                int index = mZoomList.indexOf(mZoomLevel);
                if (index == -1) return 0;
                index += 1;
                if (mZoomList.size() - 1 >= index) {
                    mZoomLevel = mZoomList.get(index);
                    parameters.setZoom(mZoomLevel);
                    camera.setParameters(parameters);
                    return convert(ratios.get(mZoomLevel));
                }
            }
        }
        return 0;
    }

    private float convert(int ratio) {
        // Zoom ratios come in hundredths; this truncates to one decimal: 235 becomes 23.5, then
        // 23, then 2.3.
        return ((int) ((ratio / 100f) * 10)) / 10f;
    }
}
