// Stand-in for the file appender inside Mars' native xlog library: plain-text lines, one file per day.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class FileAppender {

    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "F"};
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    volatile boolean consoleOpen;
    volatile boolean showDateInFile = true;
    volatile long maxAliveDays = 10;
    private int level;
    private String logDir;
    private String namePrefix;

    synchronized void open(int level, String logDir, String namePrefix) {
        this.level = level;
        this.logDir = logDir;
        this.namePrefix = namePrefix;
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File[] files = dir.listFiles();
        long oldest = System.currentTimeMillis() - maxAliveDays * DAY_MILLIS;
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".xlog") && f.lastModified() < oldest) {
                    f.delete();
                }
            }
        }
    }

    synchronized void close() {
        logDir = null;
    }

    void write(int level, String tag, String msg) {
        if (consoleOpen) {
            Log.console(level, tag, msg);
        }
        synchronized (this) {
            if (logDir == null || level < this.level) {
                return;
            }
            Date now = new Date();
            String name = showDateInFile
                    ? namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog"
                    : namePrefix + ".xlog";
            String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                    + " " + LEVEL_NAMES[Math.min(Math.max(level, 0), LEVEL_NAMES.length - 1)]
                    + "/" + tag + ": " + msg + "\n";
            // Each line opens the day's file, appends and closes it at once, as plain text with no
            // buffering or compression, whereas native xlog buffers lines in an mmap cache and
            // writes them compressed.
            try (Writer w = new FileWriter(new File(logDir, name), true)) {
                w.write(line);
            } catch (IOException ignored) {
                // no room or no permission for the log file: the line is dropped, as the native appender does
            }
        }
    }
}
