/*
 * Converts between dp and pixels using the display density, and reads display sizes in pixels from
 * the context's resources.
 */
package com.sf.commui.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/px conversion and display size.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        // Reads the same widthPixels value as getDisplayWidth.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
