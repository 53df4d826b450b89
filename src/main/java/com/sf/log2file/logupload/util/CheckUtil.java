/*
 * Computes an Adler-32 checksum over a file's full contents and reports whether the device has an
 * available active network. Both log the error and return a fallback value instead of throwing.
 */
package com.sf.log2file.logupload.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

public class CheckUtil {

    /**
     * Returns -1 when the file can't be opened or read. A real Adler-32 value is an unsigned
     * 32-bit number from 0 to 4294967295, so -1 can't be mistaken for one.
     */
    public static long getChecksum(File file) {
        FileInputStream fileInputStream = null;
        CheckedInputStream checkedInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buf = new byte[2048];
            checkedInputStream = new CheckedInputStream(fileInputStream,
                    new Adler32());
            // Read the whole file so the checksum covers every byte
            while (checkedInputStream.read(buf) != -1) {
            }
            return checkedInputStream.getChecksum().getValue();
        } catch (IOException e) {
            Log.e("Log2FileTag", "CheckUtil # getChecksum error:" + e);
            return -1L;
        } finally {
            // Closes the wrapper and then the underlying stream. closeSilently skips nulls, so a
            // failure before either stream was created is handled.
            HelpUtil.closeSilently(checkedInputStream);
            HelpUtil.closeSilently(fileInputStream);
        }
    }

    public static boolean isNetAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager
                    .getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        } catch (Exception e) {
            Log.e("Log2FileTag", "CheckUtil # isNetAvailable error:" + e);
            return false;
        }
    }


}
