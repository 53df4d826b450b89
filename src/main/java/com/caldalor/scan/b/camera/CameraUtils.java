/*
 * Applies default camera settings to Camera.Parameters: flash off, minimum zoom, a continuous or
 * auto focus mode, and the supported preview size nearest a target.
 */
package com.caldalor.scan.b.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * 相机参数设置
 */
final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * 默认关闭闪光灯
     */
    static void setFlash(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFlashModes();
        // Devices without a flash report null or leave out "off"; in that case the flash mode is
        // left unchanged.
        if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
    }

    /**
     * 从最小倍率开始，zoomIn/zoomOut按CameraZoomManager的档位列表从这里移动
     */
    static void setZoom(Camera.Parameters parameters) {
        if (parameters.isZoomSupported()) {
            // Zoom index 0 is the widest view.
            parameters.setZoom(0);
        }
    }

    /**
     * 连续对焦，不支持时用自动对焦
     */
    static void setContinuousFocusMode(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes == null) {
            return;
        }
        // The order sets the preference: continuous picture, then continuous video, then auto. If
        // none is supported, the focus mode is left unchanged.
        String[] preferred = {Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, Camera.Parameters.FOCUS_MODE_AUTO};
        for (String mode : preferred) {
            if (modes.contains(mode)) {
                parameters.setFocusMode(mode);
                return;
            }
        }
    }

    /**
     * 支持的预览尺寸中与width x height最接近的一个（宽高差之和最小）
     */
    static Camera.Size getSuitablePreviewSize(Camera.Parameters parameters, int width, int height) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return parameters.getPreviewSize();
        }
        // Distance is the sum of the width and height differences, and ties keep the earlier size.
        // For a 1280x720 target, 1280x960 (distance 240) beats 1024x768 (distance 304).
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width - width) + Math.abs(size.height - height)
                    < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                best = size;
            }
        }
        return best;
    }
}
