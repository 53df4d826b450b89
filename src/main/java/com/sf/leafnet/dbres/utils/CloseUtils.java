package com.sf.leafnet.dbres.utils;

import com.tencent.mars.xlog.Log;

import java.io.Closeable;

/**
 * 关闭 Cursor、数据库等资源
 */
public class CloseUtils {

    private CloseUtils() {
    }

    /**
     * Closes c if it is not null; a failure to close is logged, not thrown.
     */
    public static void closeQuitely(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            Log.e("DbresTag", "CloseUtils # closeQuitely error:" + e);
        }
    }
}
