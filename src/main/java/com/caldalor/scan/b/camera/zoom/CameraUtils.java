/*
 * Drives one camera at a fixed preview size and streams its frames to a FrameCallback through a
 * single reused buffer. openCamera opens the device, sets the size and a 90-degree display
 * rotation and builds the zoom step list. startPreview then registers previewCallback and queues
 * the buffer, and stopPreview and closeCamera undo those steps. zoomIn and zoomOut move the
 * camera's zoom one entry along mZoomList.
 */
package com.caldalor.scan.b.camera.zoom;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public class CameraUtils {

    private int width;
    private int height;
    private byte[] cameraBuffer;
    private FrameCallback frameCallback;
    private Camera camera;
    private ArrayList<Integer> mZoomList;
    public CameraUtils(int width, int height) {
        this.width = width;
        this.height = height;
        // Sized for NV21, the default preview format at 12 bits per pixel: 1280x720 needs
        // 1280*720*3/2 = 1,382,400 bytes.
        this.cameraBuffer = new byte[width * height * 3 / 2];
        mZoomList = new ArrayList<>();
    }

    public boolean openCamera() {
        // Opens only when none is held; a second call returns false and leaves the open camera as
        // it is.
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
     * data is the one queued buffer, queued again right after onFrameCallback returns, so the
     * consumer must finish with it or copy it first; without this re-queue, frames stop arriving.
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

    public boolean startPreview(SurfaceHolder holder, FrameCallback frameCallback) {
        try {
            if (camera != null) {
                this.frameCallback = frameCallback;
                // Continuous-picture focus is set only if the device lists it.
                setFocusMode("continuous-picture");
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

    public boolean stopPreview() {
        try {
            if (camera != null) {
                // Clearing the consumer first means a frame already in flight is not forwarded.
                frameCallback = null;
                camera.setPreviewCallbackWithBuffer(null);
                camera.addCallbackBuffer(null);
                camera.setPreviewDisplay(null);
                camera.stopPreview();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean closeCamera() {
        try {
            if (camera != null) {
                camera.release();
                camera = null;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void setDefaultParams(Camera camera) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // The size is set as given, so it must be one the device supports or setParameters
            // throws.
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            // Fixed 90 degrees, whatever the display rotation.
            camera.setDisplayOrientation(90);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean setFocusMode(String val) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supportedModes = parameters.getSupportedFocusModes();
            if (supportedModes.contains(val)) {
                parameters.setFocusMode(val);
                camera.setParameters(parameters);
                return true;
            }
        }

        return false;
    }

    public boolean setFlashMode(String val) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supportedModes = parameters.getSupportedFlashModes();
            // Devices without a flash report null here, which returns false.
            if (supportedModes != null && supportedModes.contains(val)) {
                parameters.setFlashMode(val);
                camera.setParameters(parameters);
                return true;
            }
        }
        return false;
    }

    public int getMaxZoom() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            return parameters.getMaxZoom();
        }
        return 0;
    }

    public boolean isSupportZoom() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            return parameters.isZoomSupported();
        }
        return false;
    }

    /**
     * 初始化zoom值
     */
    private void initZoomRatio() {
        // Index 0 plus each index whose truncated ratio rises at least 0.1 above the last kept
        // one; [100, 105, 110] gives [0, 2].
        if (camera != null && mZoomList.isEmpty()) {
            Camera.Parameters parameters = this.camera.getParameters();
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

    /**
     * Steps down one entry of mZoomList and returns its ratio truncated to one decimal; 0f at the
     * first entry, when the zoom is not in the list, or with no camera.
     */
    public float zoomIn() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            int currentZoom = parameters.getZoom();
            List<Integer> zoomRatios = parameters.getZoomRatios();
            if (currentZoom >= getMinZoom()) {
                int currentZoomIndex = mZoomList.indexOf(currentZoom);
                if (currentZoomIndex == -1) return 0f;
                int targetZoomIndex = currentZoomIndex - 1;
                if (targetZoomIndex >= 0) {//还能缩小
                    Integer targetIndex = mZoomList.get(targetZoomIndex);
                    parameters.setZoom(targetIndex);
                    this.camera.setParameters(parameters);
                    int rate = zoomRatios.get(targetIndex);
                    return convert(rate);
                }
            }
        }
        return 0f;
    }

    /**
     * Steps up one entry; 0f at the last entry or in the same cases as zoomIn.
     */
    public float zoomOut() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            int currentZoom = parameters.getZoom();
            List<Integer> zoomRatios = parameters.getZoomRatios();
            if (currentZoom <= getMaxZoom()) {
                int currentZoomIndex = mZoomList.indexOf(currentZoom);
                if (currentZoomIndex == -1) return 0f;
                int targetZoomIndex = currentZoomIndex + 1;
                if ((mZoomList.size() - 1) >= targetZoomIndex) {//还能放大
                    Integer targetIndex = mZoomList.get(targetZoomIndex);
                    parameters.setZoom(targetIndex);
                    this.camera.setParameters(parameters);
                    int rate = zoomRatios.get(targetIndex);
                    return convert(rate);
                }
            }
        }
        return 0f;

    }

    private float convert(int rate) {
        // Hundredths to one truncated decimal: 250 gives 2.5, 199 gives 1.9.
        return (int) ((rate / 100f * 10)) / 10f;
    }

    public int getMinZoom() {
        return 0;
    }

    public interface FrameCallback {
        void onFrameCallback(byte[] bytes);
    }
}
