/*
 * Static helpers that read pixel sizes from the context's resources. Width and height come from
 * the current display metrics, and the status bar height comes from the system dimension resource.
 */
package com.sf.except.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高与状态栏高度（像素）
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * The system's status_bar_height dimension, or 0 when the platform has none.
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, and the next line maps that case
        // to a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
