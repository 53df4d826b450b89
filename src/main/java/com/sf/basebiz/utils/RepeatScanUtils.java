/*
 * Filters out repeated scans by comparing each scan with the previous scan's content and time.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.baseutils.DeviceUtil;

/**
 * 防止重复扫描
 */
public class RepeatScanUtils {
    private static String lastScanStr;
    private static long lastScanTime;
    private static String TERMINAL_MODEL = DeviceUtil.getSystemModel();
    /**
     * The content-repeat window is 2000 ms on the HHT6 model and 1500 ms on other models.
     */
    private static int SCAN_DELAY_TIME = TERMINAL_MODEL.equals("HHT6") ? 2000 : 1500;
    private final static int SCAN_INTERVAL = 500;

    /**
     * 判断是否重复扫描
     *
     * @param scanStr 本次扫描内容
     * @return 是否为重复扫描
     */
    public static boolean isRepeatScan(String scanStr) {
        long currentTime = System.currentTimeMillis();
        boolean isRepeat = false;
        // Inner machines reject only identical content within the window, for example the same
        // code at 1000 ms and again at 2200 ms, which is 1200 ms apart and less than 1500; other
        // devices reject any scan within 500 ms.
        if (DeviceUtil.isInnerMachine()) {
            if (TextUtils.equals(lastScanStr, scanStr)) {
                if ((currentTime - lastScanTime) < SCAN_DELAY_TIME) {
                    isRepeat = true;
                }
            }
            lastScanStr = scanStr;
        } else {
            if ((currentTime - lastScanTime) < SCAN_INTERVAL) {
                isRepeat = true;
            }
        }
        // The time is updated even for a rejected scan, so steady rescans keep extending the
        // window.
        lastScanTime = currentTime;
        return isRepeat;
    }

    /**
     * 重置时间
     */
    public static void reset() {
        lastScanStr = "";
        lastScanTime = 0L;
    }
}
