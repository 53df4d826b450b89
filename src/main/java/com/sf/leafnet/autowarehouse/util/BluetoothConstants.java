/*
 * Shared constants: a string key, two lock-state codes, folder paths under external storage, and
 * two byte arrays for a key and a default password.
 */
package com.sf.leafnet.autowarehouse.util;

import android.os.Environment;

public class BluetoothConstants
{

    public static final String ADDRESS = "address";

    /**
     * 锁开、关状态
     */
    public static final int CLOSE_CAR = 1;
    public static final int UNCLOSE_CAR = 2;

    /**
     * Read once when the class loads, and the log and upload paths below extend it.
     */
    public static final String SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/locktest";

    public static final String LOG_PATH = SAVE_PATH + "/log";

    public static final String UPLOAD_PATH = SAVE_PATH + "/upload";

    /**
     * 密钥
     */
    public static final byte[] KEY = new byte[]
        {
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * 默认密码
     **/
    public static final byte[] DEF_PWD = new byte[]
        {0x30, 0x30, 0x30, 0x30, 0x30, 0x30};

}
