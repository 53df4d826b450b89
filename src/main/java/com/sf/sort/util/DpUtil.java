/*
 * Converts pixels to dp by delegating to the shared base utility.
 */
package com.sf.sort.util;

import android.content.Context;

/**
 * 分拣界面的尺寸换算
 */
public class DpUtil {
    private DpUtil() {
    }

    public static int px2dp(Context context, float px) {
        return com.sf.basebiz.utils.DpUtil.px2dp(context, px);
    }
}
