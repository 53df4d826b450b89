/*
 * Shared constants for the lock module: storage paths under external storage, byte arrays for
 * default key and password, and the two lock-permission codes.
 */
package com.sf.leafnet.electroniclock.util;

import android.os.Environment;

public class Constants {
    /**
     * Computed once when the class loads; LOG_PATH nests a log folder under it.
     */
    public static final String SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/locktest";
    /**
     * log日志存放路径
     */
    public static final String LOG_PATH = SAVE_PATH + "/log";
    public static final String ADDRESS = "address";


    public static final byte[] content = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};//密钥
    public static byte[] KEY = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00}; //默认密钥
    public static byte[] DEF_PWD = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00}; //默认密码
    /**
     * 表示不允许开锁
     */
    public static final int CLOSE_CAR = 1;
    /**
     * 表示允许开锁
     */
    public static final int UNCLOSE_CAR = 2;
}
