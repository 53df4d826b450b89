// Stand-in for Mars' xlog Log facade: writes through android.util.Log, or through the LogImp set by setLogImp.
package com.tencent.mars.xlog;

import java.util.IllegalFormatException;

public class Log {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;

    /** Where the lines go once an appender is opened. */
    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderClose();
    }

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void f(String tag, String msg) {
        log(LEVEL_FATAL, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(LEVEL_ERROR, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LEVEL_WARNING, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void v(String tag, String msg) {
        log(LEVEL_VERBOSE, tag, msg);
    }

    public static void f(String tag, String format, Object... args) {
        log(LEVEL_FATAL, tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        log(LEVEL_ERROR, tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        log(LEVEL_WARNING, tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        log(LEVEL_INFO, tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        log(LEVEL_DEBUG, tag, format(format, args));
    }

    public static void v(String tag, String format, Object... args) {
        log(LEVEL_VERBOSE, tag, format(format, args));
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(LEVEL_ERROR, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(LEVEL_WARNING, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(LEVEL_INFO, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(LEVEL_DEBUG, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    /**
     * Mars' own Log hands the pattern and arguments straight to String.format, so a pattern that
     * does not fit its arguments throws there. Here such a pattern comes back unformatted instead.
     * With no arguments the pattern is returned as is, so "%%" stays "%%".
     */
    static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    private static void log(int level, String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.log(level, tag, msg);
        } else {
            console(level, tag, msg);
        }
    }

    /** Writes one line to android.util.Log at the matching priority. */
    static void console(int level, String tag, String msg) {
        String m = msg == null ? "null" : msg;
        switch (level) {
            case LEVEL_VERBOSE:
                android.util.Log.v(tag, m);
                break;
            case LEVEL_DEBUG:
                android.util.Log.d(tag, m);
                break;
            case LEVEL_INFO:
                android.util.Log.i(tag, m);
                break;
            case LEVEL_WARNING:
                android.util.Log.w(tag, m);
                break;
            case LEVEL_ERROR:
                android.util.Log.e(tag, m);
                break;
            default:
                android.util.Log.e(tag, m);
                break;
        }
    }
}
