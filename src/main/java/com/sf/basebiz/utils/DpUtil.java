package com.sf.basebiz.utils;

import android.content.Context;

/**
 * Converts between dp and pixels with the display density of the context.
 */
public class DpUtil {
    private DpUtil() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
