/*
 * Converts the rotation constant of the default display into degrees.
 */
package com.caldalor.scan.b.camera;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * 屏幕旋转角度：0、90、180、270
     */
    static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Any value other than the 90, 180 and 270 constants, including ROTATION_0, maps to 0.
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
