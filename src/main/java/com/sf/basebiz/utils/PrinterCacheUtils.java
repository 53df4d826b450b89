/*
 * Stores the address of the last successfully connected printer in preferences under a fixed key,
 * and keeps a separate in-memory connection flag. isLastConnectSuccessExt is true when a non-blank
 * address is stored, while isLastConnectSuccess always returns false.
 */
package com.sf.basebiz.utils;

import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;

/**
 * Description:打印机曾用过的蓝牙信息
 * <p>
 */

public class PrinterCacheUtils {

    private static final String KEY_PRINTER_MAC_ADDRESS = "key_printer_mac_address";
    /**
     * Held only in memory, so it starts false in each new process and is not written to
     * preferences.
     */
    private static boolean isConnect;

    /**
     * 保存该次连接成功的设备地址
     *
     * @param address
     */
    public static void setPrinterAddress(String address) {
        // Each call overwrites the single stored address, so only the most recent printer is
        // remembered.
        PreferenceUtils.putString(KEY_PRINTER_MAC_ADDRESS, address);
    }

    /**
     * 获取上次连接成功的设备地址
     *
     * @return
     */
    public static String getPrinterAddress() {
        return PreferenceUtils.getString(KEY_PRINTER_MAC_ADDRESS, "");
    }

    /**
     * 判断是否有上次连接成功的记录
     * @return
     */
    public static boolean isLastConnectSuccessExt() {
        return StringUtil.isNotBlank(PrinterCacheUtils.getPrinterAddress());
    }

    public static boolean isLastConnectSuccess() {
        return false;
    }

    public static boolean isIsConnect() {
        return isConnect;
    }

    public static void setIsConnect(boolean isConnect) {
        PrinterCacheUtils.isConnect = isConnect;
    }
}
