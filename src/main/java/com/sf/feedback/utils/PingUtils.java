/*
 * Checks reachability by running the system ping command against a host taken from a URL or
 * address. Each ping call clears the shared pingBuffer, then appends every output line and a
 * status line to it, so callers can read the transcript after the call returns. The result is true
 * only when the process exits with status 0.
 */
package com.sf.feedback.utils;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Description: PingUtils 用来测试ip、域名的连通性，可根据连通性进行相关操作
 */
public class PingUtils {
    private static final String TAG = "PingUtils";
    /**
     * Public and static, so one transcript is shared by all callers, and each entry ends with a
     * newline.
     */
    public static final StringBuffer pingBuffer = new StringBuffer();

    public static boolean ping(String ip, int times) {
        boolean flag = false;
        BufferedReader buf = null;
        Process p = null;
        cleanBuffer();
        // times becomes the -c count, so ping stops after that many echo requests.
        String cmd = "ping -c " + times + " " + getHost(ip);

        try {
            p = Runtime.getRuntime().exec(cmd);
            if (p != null) {
                buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String str = "";
                // The output is read to the end before waitFor, so the process cannot stall on a
                // full output pipe.
                while ((str = buf.readLine()) != null) {
                    Log.i(TAG, str);
                    append(pingBuffer, str);
                }

                int status = p.waitFor();
                if (status == 0) {
                    flag = true;
                    Log.i(TAG, "exec cmd success:" + cmd);
                    append(pingBuffer, "exec cmd success:" + cmd);
                } else {
                    Log.i(TAG, "exec cmd fail.");
                    append(pingBuffer, "exec cmd fail.");
                }
                Log.i(TAG, "exec finished.");
                append(pingBuffer, "exec finished.");
            } else {
                Log.e(TAG, "ping fail:process is null.");
                append(pingBuffer, "ping fail:process is null.");
                append(pingBuffer, "exec finished.");
            }
        } catch (IOException e) {
            Log.e(TAG, "ping " + e);
        } catch (InterruptedException e) {
            Log.e(TAG, "ping " + e);
        } finally {
            // On IOException or interruption the flag stays false and no status line is added. The
            // process is destroyed and the reader closed in every case.
            Log.i(TAG, "ping exit.");
            if (null != p) {
                p.destroy();
            }
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException e) {
                    Log.e(TAG, "ping " + e);
                }
            }
        }
        return flag;
    }

    private static void append(StringBuffer buffer, String str) {
        if (null != buffer) {
            buffer.append(str + '\n');
        }
    }

    public static void cleanBuffer() {
        pingBuffer.delete(0, pingBuffer.length());
    }

    public static String getHost(String url) {
        // 如果location属性为null
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // 如果location中包含："//"
        if (url.contains("//")) {
            url = url.split("//")[1]; // 截取"//"之后部分
        }

        // 如果location中包含"/"
        if (url.contains("/")) {
            url = url.split("/")[0]; // 截取第1个分隔符
        }

        // 如果location中包含":"
        if (url.contains(":")) {
            url = url.split(":")[0]; // 截取第1个分隔符
        }

        return url;
    }
}
