/*
 * Keeps a camera-scan on/off flag in a static field and writes each change to preferences under
 * OPEN_CAMERA; the getter reads only the field.
 */
package com.sf.scan.utils;

import com.sf.baseutils.PreferenceUtils;

public class CameraScanHelper {

    public final static String OPEN_CAMERA = "open_camera";
    private static boolean isOpenCamera;


    public static boolean isOpenCamera() {
        return isOpenCamera;
    }

    public static void setIsOpenCamera(boolean isOpenCamera) {
        CameraScanHelper.isOpenCamera = isOpenCamera;
        PreferenceUtils.putBoolean(OPEN_CAMERA, isOpenCamera);
    }
}
