// Stand-in for the push SDK's own native xlog build (libsfpushxlog): a Java file appender plus android.util.Log output.
package com.tencent.mars.xlog;

public class SfXlog implements Log.LogImp {

    static final FileAppender APPENDER = new FileAppender();

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, String pubkey) {
        APPENDER.open(level, logDir, nameprefix);
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        APPENDER.consoleOpen = isOpen;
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
