package com.elmelix.utils;

import com.elmelix.log.PrintLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reading server and cache streams.
 */
public class ServerUtils {

    /**
     * Reads the whole stream as text and closes it. A read error is logged and gives "".
     */
    public static String readStreamToString(InputStream inputStream, String charsetName) {
        if (inputStream == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(inputStream, out);
            return out.toString(charsetName);
        } catch (IOException e) {
            PrintLogger.e("ServerUtils-读取数据流失败", e);
            return "";
        } finally {
            PLFileUtil.closeQuietly(inputStream);
        }
    }

    /**
     * Writes the whole stream to the file at filePath, replacing it, and closes both.
     */
    public static void readStreamToFile(InputStream inputStream, String filePath) throws IOException {
        File file = new File(filePath);
        PLFileUtil.ensureFileDirectory(file);
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            PLFileUtil.closeQuietly(inputStream);
            throw e;
        }
        try {
            copy(inputStream, out);
            out.flush();
        } finally {
            PLFileUtil.closeQuietly(out);
            PLFileUtil.closeQuietly(inputStream);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[PLFileUtil.BUFFER_SIZE];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }
}
