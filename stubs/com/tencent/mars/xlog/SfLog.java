// Stand-in for the push SDK's xlog facade: writes through android.util.Log, or through the LogImp set by setLogImp.
package com.tencent.mars.xlog;

public class SfLog {

    private static volatile Log.LogImp logImp;

    /** The stand-in needs no native library, so it counts as loaded. */
    public static boolean isLoad() {
        return true;
    }

    public static void setLogImp(Log.LogImp imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        Log.LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void e(String tag, String format, Object... args) {
        log(Log.LEVEL_ERROR, tag, Log.format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        log(Log.LEVEL_WARNING, tag, Log.format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        log(Log.LEVEL_INFO, tag, Log.format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        log(Log.LEVEL_DEBUG, tag, Log.format(format, args));
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.LEVEL_ERROR, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    private static void log(int level, String tag, String msg) {
        Log.LogImp imp = logImp;
        if (imp != null) {
            imp.log(level, tag, msg);
        } else {
            Log.console(level, tag, msg);
        }
    }
}
