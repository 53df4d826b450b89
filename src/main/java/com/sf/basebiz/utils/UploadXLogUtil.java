/*
 * Uploads a crash report kept in the app's files directory until the server has it.
 * checkLastCrashCase reads a flag line and the report, posts the report when the upload switch is
 * on and the flag is NOT_SENT, and either success callback calls markSent to rewrite the flag. A
 * failed upload leaves the file untouched, so a later call sends it again.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.leafnet.xlog.AppContext;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Sends the report of the last crash. The crash handler writes it to files/crash.properties: a
 * first line "1" (not sent yet) and the report as JSON. When the crash-log switch is on, the
 * report goes to checkup/uploadAppLogV1 and the first line becomes "0" once the server has it.
 */
public class UploadXLogUtil {
    private static final String TAG = "UploadXLogUtil";
    private static final String CRASH_FILE = "crash.properties";
    private static final String NOT_SENT = "1";
    private static final String SENT = "0";

    private UploadXLogUtil() {
    }

    public static void checkLastCrashCase() {
        if (!CheckOpenUtils.getInstance().getCrashLogUploadSwitch()) {
            return;
        }
        final File file = new File(AppContext.getAppContext().getFilesDir(), CRASH_FILE);
        if (!file.exists()) {
            return;
        }
        String flag;
        final StringBuilder report = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            // readLine gives null for an empty file, and null then fails the NOT_SENT test below.
            flag = reader.readLine();
            String line;
            // Lines are appended without separators, so a report spread over several lines is
            // posted, and later rewritten, as one line.
            while ((line = reader.readLine()) != null) {
                report.append(line);
            }
        } catch (IOException e) {
            Log.e(TAG, "checkLastCrashCase read error: " + e);
            return;
        }
        // Nothing is posted when the flag is "0", missing or any other text, or when no report
        // follows it.
        if (!NOT_SENT.equals(flag) || report.length() == 0) {
            return;
        }
        String url = BuildConfigUtils.getUploadCrashUrl() + "checkup/uploadAppLogV1";
        // The body is the report's bytes in the platform default charset.
        ComRequestManager.sendPostHttpRequest(url, report.toString().getBytes(), new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object obj) {
                markSent(file, report.toString());
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraList, Object obj) {
                markSent(file, report.toString());
            }

            // The flag stays "1" here, so the same report is retried on the next check.
            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                Log.e(TAG, "checkLastCrashCase upload failed: " + errorCode + " " + errorMsg);
            }
        });
    }

    /**
     * Overwrites the whole file with "0", a newline and the report, so the next check stops at the
     * flag test; a write error is only logged, leaving "1" for another upload.
     */
    private static void markSent(File file, String report) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((SENT + "\n").getBytes());
            out.write(report.getBytes());
        } catch (IOException e) {
            Log.e(TAG, "checkLastCrashCase mark error: " + e);
        }
    }
}
