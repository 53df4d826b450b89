/*
 * Maps the device model to fixed camera sizes for preview and saved-picture width and height. Each
 * getter runs the same model tests in the same order, first DeviceUtil's model check and then
 * Build.MODEL prefixes. Each returns 0 when no test matches, so callers must treat 0 as unknown.
 */
package com.sf.leafnet.camera.utils;

import android.os.Build;

import com.sf.baseutils.DeviceUtil;

public class CameraUtils {

    /**
     * 根据设备型号判断预览图片分辨率宽度
     */
    public static int getPreviewWidth() {
        // The DeviceUtil check runs first, so a device passing it gets these sizes even if its
        // model also matches a later prefix.
        if (DeviceUtil.isModelHHT6()) {
            return 1080;
        } else if (Build.MODEL.startsWith("HHT7A")) {
            return 1440;
        } else if (Build.MODEL.startsWith("HHT7B")) {
            return 1920;
        } else if (Build.MODEL.startsWith("HHT5")) {
            return 480;
        }
        // Unmatched models fall through to 0, not to a default size.
        return 0;
    }

    /**
     * 根据设备型号判断预览图片分辨率高度
     */
    public static int getPreviewHeight() {
        if (DeviceUtil.isModelHHT6()) {
            return 1920;
        } else if (Build.MODEL.startsWith("HHT7A")) {
            return 1080;
        } else if (Build.MODEL.startsWith("HHT7B")) {
            return 1080;
        } else if (Build.MODEL.startsWith("HHT5")) {
            return 640;
        }
        return 0;
    }

    /**
     * 根据设备型号判断保存的图片宽度
     */
    public static int getPictureWidth() {
        if (DeviceUtil.isModelHHT6()) {
            return 880;
        } else if (Build.MODEL.startsWith("HHT7A")) {
            return 1280;
        } else if (Build.MODEL.startsWith("HHT7B")) {
            return 1280;
        } else if (Build.MODEL.startsWith("HHT5")) {
            return 640;
        }
        return 0;
    }

    /**
     * 根据设备型号判断保存的图片高度
     */
    public static int getPictureHeight() {
        if (DeviceUtil.isModelHHT6()) {
            return 1080;
        } else if (Build.MODEL.startsWith("HHT7A")) {
            return 720;
        } else if (Build.MODEL.startsWith("HHT7B")) {
            return 960;
        } else if (Build.MODEL.startsWith("HHT5")) {
            return 480;
        }
        return 0;
    }

}
