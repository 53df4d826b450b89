// Stand-in for Mars' native xlog (libmarsxlog): a Java file appender plus android.util.Log output.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {

    public static final int AppednerModeAsync = 0;

    static final FileAppender APPENDER = new FileAppender();

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, String pubkey) {
        APPENDER.open(level, logDir, nameprefix);
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        APPENDER.consoleOpen = isOpen;
    }

    public static void setCompress(boolean compress) {
        // lines are written as plain text
    }

    public static void setShowDateInFile(boolean show) {
        APPENDER.showDateInFile = show;
    }

    /** How many days a log file is kept. */
    public static void setMaxAliveTime(long days) {
        APPENDER.maxAliveDays = days;
    }

    @Override
    public void log(int level, String tag, String msg) {
        APPENDER.write(level, tag, msg);
    }

    @Override
    public void appenderClose() {
        APPENDER.close();
    }
}
