/*
 * Singleton that, once checkAntiDebugSafe is called, runs a repeating check on its own background
 * HandlerThread: each round compares the app's SHA1 signature with an embedded value, schedules
 * the next round five seconds later on a match, and calls the app's error exit on a mismatch. The
 * package name, thread and handler are instance fields written by checkAntiDebugSafe, so that
 * method must run before any check. Each call starts another thread and overwrites those fields.
 */
package com.sf.leafnet.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.leafnet.xlog.AppContext;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * 类描述：反调试保护类
 */
public class AntiDebugSafe {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AntiDebugSafe instance;
    /**
     * Kept as a field, not a local, because handleMessage reads it to post the next round.
     */
    private Handler mAntiDebugHandler;
    /**
     * Runs the looper that executes every check, so the signature lookups stay off the caller's
     * thread.
     */
    private HandlerThread antiDebugThread;
    /**
     * Captured once when checking starts and passed to the signature lookup on every round.
     */
    private String pkgName;
    /**
     * Thread name, decoded from a byte array once at class load.
     */
    private static final String HANDLER_THREAD_NAME = new String(new byte[] { 65, 110, 116, 105, 68, 101, 98, 117, 103, 84, 104, 114, 101, 97, 100 });
    private static final String TRACER_PID = new String(new byte[] { 84, 114, 97, 99, 101, 114, 80, 105, 100 });
    /**
     * Expected value, turned into a String with the platform default charset each time
     * isValidateSign compares it with the lookup result.
     */
    private static final byte[] SIGNATURE = new byte[] { 52, 53, 50, 99, 49, 52, 50, 100 }; // sha1 sign

    /**
     * The only message code the handler acts on; any other code is ignored.
     */
    private static final int CHECK_ANTI_DEBUG = 1;

    private AntiDebugSafe() {
    }

    /**
     * Synchronized so that two threads racing on the first call still end up sharing a single
     * instance.
     */
    public static synchronized AntiDebugSafe getInstance() {
        if (instance == null) {
            instance = new AntiDebugSafe();
        }
        return instance;
    }

    /**
     * Starts the thread, builds a handler on its looper and posts the first check at once.
     * getLooper waits for the started thread to prepare its looper, so start must come first.
     */
    public void checkAntiDebugSafe() {
        antiDebugThread = new HandlerThread(HANDLER_THREAD_NAME);
        antiDebugThread.start();
        // Assigned before the handler exists and before the first message is posted, so the first
        // round already sees the package name.
        pkgName = AppContext.getAppContext().getPackageName();

        // Bound to the background looper, so handleMessage and the signature lookup run on that
        // thread, not on the caller's.
        mAntiDebugHandler = new Handler(antiDebugThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == CHECK_ANTI_DEBUG) {
                    // A failed check ends the app and posts nothing more, which stops the loop. A
                    // passed check re-posts the same code, so the checks keep repeating until one
                    // fails.
                    if (!isValidateSign(pkgName)) {
                        Log.i("MainAppTag", "AntiDebugSafe # checkAntiDebugSafe isUnderTrace process kill");
                        // Exits through ActivityManager with the application context.
                        ActivityManager.getInstance().appErrorExit(AppContext.getAppContext());
                    } else {
                        // Delay of 5 * 1000 = 5000 ms between the end of one check and the start
                        // of the next.
                        mAntiDebugHandler.sendEmptyMessageDelayed(CHECK_ANTI_DEBUG, 5 * 1000);
                    }
                }
            }
        };

        Log.i("MainAppTag", "AntiDebugSafe # checkAntiDebugSafe start");
        // No delay on the first post, so the first check runs as soon as the looper picks it up.
        mAntiDebugHandler.sendEmptyMessage(CHECK_ANTI_DEBUG);
    }

    /**
     * 验证调试标签，只检查第一条 TracerPid 记录
     */
    private boolean isUnderTrace() {
        File status = new File(String.format(Locale.US, "proc/%d/status", android.os.Process.myPid()));

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(status);
            bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.startsWith(TRACER_PID)) {
                    String[] strings = line.split(":", -1);
                    if (strings.length != 2) {
                        break;
                    }
                    String tracerPid = strings[1].trim();
                    if (!TextUtils.equals(tracerPid, "0")) {
                        return true;
                    }
                    break;
                }
            }
        } catch (IOException e) {
            Log.i("MainAppTag", "AntiDebugSafe # isUnderTrace IOException error:" + e);
        } catch (Exception e) {
            Log.i("MainAppTag", "AntiDebugSafe # isUnderTrace Exception error:" + e);
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                    Log.i("MainAppTag", "AntiDebugSafe # isUnderTrace Exception error:" + e);
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    Log.i("MainAppTag", "AntiDebugSafe # isUnderTrace Exception error:" + e);
                }
            }
        }

        return false;
    }

    /**
     * 检测是否注入了第三方 so
     */
    private boolean isSoInject() {
        BufferedReader reader = null;
        FileInputStream is = null;
        try {

            File statusFile = new File("/proc/" + android.os.Process.myPid() + "/maps");
            if (!statusFile.exists()) {
                return false;
            }

            is = new FileInputStream(statusFile);
            reader = new BufferedReader(new InputStreamReader(is));
            for (;;) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                String trim = line.trim();
                if (!trim.contains(".so") || !trim.contains("/data/")) {
                    continue;
                }
                if (trim.contains(pkgName)) {
                    continue;
                }
                Log.e("MainAppTag", "AntiDebugSafe # isSoInject third party so:" + trim);
                return true;
            }

        } catch (FileNotFoundException e) {
            Log.i("MainAppTag", "AntiDebugSafe # isSoInject FileNotFoundException error:" + e);
        } catch (IOException e) {
            Log.i("MainAppTag", "AntiDebugSafe # isSoInject IOException error:" + e);
        } catch (Exception e) {
            Log.i("MainAppTag", "AntiDebugSafe # isSoInject Exception error:" + e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                Log.i("MainAppTag", "AntiDebugSafe # isSoInject Exception error:" + e);
            }
        }

        return false;
    }

    /**
     * 校验签名
     *
     * @param packageName 包名
     * @return {@code true} 表示验证成功, {@code false} 则为验证失败
     */
    private boolean isValidateSign(final String packageName) {
        String signInfo = AppInfoUtils.getSingInfo(AppContext.getAppContext(), packageName, "SHA1");
        // TextUtils.equals returns false when signInfo is null, so a failed lookup counts as a
        // mismatch and leads to the exit.
        if (TextUtils.equals(signInfo, new String(SIGNATURE))) {
            return true;
        }
        return false;
    }

}
