/*
 * Flags a scan as repeated when it arrives within 300 ms of the previous call. All callers share a
 * single static timestamp.
 */
package com.sf.basebiz.utils;

/**
 * <pre>
 *     desc   : 防重复扫描工具类
 * </pre>
 */

public class ActivityRepeatClickUtils {
    private static final int CLICK_INTERVAL = 300; //点击间隔
    private static long lastScanTime;

    public static boolean isRepeatScan() {
        long now = System.currentTimeMillis();
        boolean repeat = (now - lastScanTime) < CLICK_INTERVAL;
        // Updated on every call, repeats included, so calls arriving every 200 ms stay flagged the
        // whole time.
        lastScanTime = now;
        return repeat;
    }

}
