/*
 * Sets up Mars xlog. First it tries to load the native libraries. Then it fills DebugConfig's
 * switches from ModelTags and records the package name and cache path. It then sets console
 * output, file lifetime and compression. Last, it closes and reopens the async appender and
 * installs Xlog as Log's implementation. PACKAGE_NAME and CACHE_PATH must be set before
 * resetLogParam, because the cache directory and the log directory are built from them.
 */
package com.sf.leafnet.xlog;

import android.content.Context;
import android.os.Environment;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class XlogUtil {

    public static final String LOG_DIR = "/log/";
    //日志文件根路径
    public static final String SOLRODOR = "/sf-express/";
    public static String PACKAGE_NAME;
    /**
     * Read once, when the class loads, from the external storage root.
     */
    public static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String CACHE_PATH;
    /**
     * init sets this to 1 every time, whatever arguments are passed, and resetLogParam passes it
     * to appenderOpen.
     */
    private static int LEVEL;

    private static final String LIBRARY_STLPORT = "stlport_shared";
    private static final String LIBRARY_XLOG = "marsxlog";

    public static void init(Context context, boolean consoleLogOpen) {
        // Defaults: one-day lifetime, compression on.
        init(context, consoleLogOpen, 1, true);
    }

    public static void init(Context context, boolean consoleLogOpen, int expireDay) {
        init(context, consoleLogOpen, expireDay, true);
    }

    /**
     * 必须首先调用
     *
     * @param context        context
     * @param consoleLogOpen true:控制台开 false:控制台关
     * @param expireDay      xlog文件保存时长
     */
    public static void init(Context context, boolean consoleLogOpen, int expireDay, boolean compress) {

        try {
            // stlport_shared is loaded before marsxlog. A failure is only logged, so init goes on
            // even if loading fails.
            System.loadLibrary(LIBRARY_STLPORT);
            System.loadLibrary(LIBRARY_XLOG);
        } catch (Throwable e) {
            Log.e("Xutils", " init" + e);
        }

        //开启日志开关
        DebugConfig.reflectFromTags(ModelTags.class, consoleLogOpen);
        PACKAGE_NAME = context.getPackageName();
        // Xlog's cache directory is an xlog folder under the app's internal files directory.
        CACHE_PATH = context.getFilesDir() + "/xlog";

        //控制台日志开关
        if (consoleLogOpen) {
            Xlog.setConsoleLogOpen(true);
        } else {
            Xlog.setConsoleLogOpen(false);
        }
        LEVEL = 1;

        // expireDay is passed as the max alive time, so the two-argument overload gives 1.
        Xlog.setMaxAliveTime(expireDay);
        Xlog.setCompress(compress);
        // The directory key and file prefix are fixed here. With key "Xlog" the log directory ends
        // in "/log/Xlog" under the package folder.
        XlogUtil.resetLogParam(compress, true, "Xlog", "leafnet");
    }


    /**
     * 重新设置log参数
     *
     * @param compress         xlog 文件是否需要进行压缩
     * @param showDateInFile   xlog 当前的日志文件名是否需要带上日期信息
     * @param carrierKey       日志目录名
     * @param namePrefix       xlog 日志文件名前缀
     */
    private static void resetLogParam(boolean compress, boolean showDateInFile, String carrierKey, String namePrefix) {
        //关闭xlog
        Log.appenderClose();

        //设置参数
        Xlog.setCompress(compress);
        // The other Xlog settings are made after the close above, so the appender opened next
        // picks them up.
        Xlog.setShowDateInFile(showDateInFile);
        // Built as SDCARD + SOLRODOR + PACKAGE_NAME + LOG_DIR + carrierKey. A null PACKAGE_NAME
        // would appear as "null" in the path.
        String logDir = SDCARD + SOLRODOR + PACKAGE_NAME + LOG_DIR + carrierKey;
        //打开xlog
        Xlog.appenderOpen(LEVEL, Xlog.AppednerModeAsync, CACHE_PATH, logDir, namePrefix, "");
        // Installed after the appender is open, so Log calls go to the newly opened files.
        Log.setLogImp(new Xlog());
    }

    /**
     * Closes the appender opened by resetLogParam. init opens it again.
     */
    public static void exitXlog() {
        Log.appenderClose();
    }

}
