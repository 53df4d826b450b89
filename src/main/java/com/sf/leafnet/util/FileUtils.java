/*
 * Reads a whole file into a byte array and returns null when the path is null, the file does not
 * exist, or any exception is thrown while reading, which is logged. pathToByteArray checks the
 * path and hands off to fileToByteArray, which copies the file chunk by chunk into memory.
 */
package com.sf.leafnet.util;

import com.tencent.mars.xlog.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileUtils {
    private static final String TAG = "FileUtils";

    public static byte[] pathToByteArray(String path) {
        if (path == null) return null;
        File file = new File(path);
        if (!file.exists()) {
            return null;
        } else {
            return fileToByteArray(file);
        }
    }

    public static byte[] fileToByteArray(File file) {
        // try-with-resources closes both streams on success and on exception.
        try (InputStream in = new BufferedInputStream(new FileInputStream(file));
             ByteArrayOutputStream out = new ByteArrayOutputStream();) {
            // Copies in chunks of up to 1024 bytes, writing only the len bytes each read returned.
            byte[] buffer = new byte[1024];
            int len ;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            byte[] result = out.toByteArray();
            out.close();
            return result;
        } catch (Exception e) {
            Log.i(TAG," fileToByteArray : " + e);
            return null;
        }
    }
}
