/*
 * Throttles click handling with two separate static timestamps, one per method, shared by every
 * caller and compared against the system clock.
 */
package com.sf.baseutils;

/**
 * 当发生快速点击时,跳过当前点击事件
 */
public class FastClickUtils {
    /**
     * 两次点击按钮之间的点击间隔不能少于1000毫秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static final int PRE_MIN_CLICK_DELAY_TIME = 200;
    private static long preClickTime;
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Returns true when at least 1000 ms have passed since the previous call; the first call
        // passes because lastClickTime starts at 0.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated on every call, even rejected ones, so taps 500 ms apart keep failing;
        // isNotFastClick records only accepted clicks.
        lastClickTime = curClickTime;
        return flag;
    }

    //如果这种方法不能满足，跳过点击，那就不能用这种方法，改用isFastClick方法，跳过点击
    public static boolean isNotFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - preClickTime) >= PRE_MIN_CLICK_DELAY_TIME) {
            flag = true;
            preClickTime = curClickTime;
        }
        return flag;
    }
}
