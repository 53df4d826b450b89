/*
 * Installs itself as the process-wide default handler for uncaught exceptions and keeps whichever
 * handler was installed before. On each crash it first logs the stack trace, app version and
 * thread details, and writes a JSON crash record to crash.properties in the app's files directory.
 * If the crash message matches a fragment known to IgnoreCrashUtils, it finishes all activities,
 * closes the database and sends an "exit_app" event to the host. Otherwise it passes the crash to
 * the saved earlier handler. init must run with a Context before any crash, because writing the
 * file reads mContext.
 */
package com.sf.leafnet.utils;

import android.content.Context;
import android.os.Build;

import com.sf.basebiz.bean.ExceptionBean;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * UncaughtExceptionHandler：线程未捕获异常控制类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    //CrashHandler实例
    private static CrashHandler INSTANCE = new CrashHandler();
    //程序的Context对象
    private Context mContext;
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Pattern for the crash time stored in the record: month-day, then hour:minute:second, then an
     * underscore and milliseconds.
     */
    private static final String LOG_DATE = "MM-dd HH:mm:ss_SSS";

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {

        // The instance is created eagerly when the class loads, so getInstance needs no locking.
        return INSTANCE;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        // The current default is read before it is replaced, so that non-ignored crashes can still
        // reach the handler that was there first.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        //初始化崩溃信息
        handleException(thread, ex);
        // The record is written before this branch, so both paths leave a crash file. A null
        // localized message never counts as ignorable.
        if (IgnoreCrashUtils.isIgnores(ex.getLocalizedMessage())) {
            // 关闭所有Activity
            ActivityManager.getInstance().finishAllActivity();
            Log.i(TAG, " uncaughtException : " + ex.getLocalizedMessage());
            //关闭service,壳
            sentExitApp();
        } else {
            // With no earlier handler, a crash that is not ignored is only logged and written to
            // the file here.
            if (mDefaultHandler != null) {
                //交给系统默认的异常处理器来处理
                mDefaultHandler.uncaughtException(thread, ex);
            }
        }

    }


    /**
     * 关闭app的service和壳
     */
    private void sentExitApp() {
        //关闭数据库的连接
        LeafnetDao.getInstance(UiUtils.getContext()).closeSqlDb();
        // The database connection is closed first, then the host is told to exit with an empty
        // payload.
        RePluginHostEvent.Companion.getInstance().sendAppServiceData(
                "exit_app", "");
    }

    /**
     * 自定义错误处理,收集错误信息并写入崩溃文件.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Thread thread, Throwable ex) {
        // A null throwable writes nothing and returns false; uncaughtException does not read this
        // result.
        if (ex == null) {
            return false;
        }
        createCrashFile(ex);
        Log.e(TAG, "app version name: " + AppInfoUtils.getVersionName());
        Log.e(TAG, "app version code: " + AppInfoUtils.getVersionCode());
        Log.e(TAG, "crash threadId:" + thread.getId());
        Log.e(TAG, "crash threadName:" + thread.getName());
        return true;
    }

    /**
     * 创建崩溃文件
     *
     * @param ex
     */
    private void createCrashFile(Throwable ex) {
        FileOutputStream out = null;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Renders the full stack trace into a String through the StringWriter, so it can be logged
        // and stored as the exception detail.
        ex.printStackTrace(pw);
        pw.flush();
        pw.close();
        String error = sw.toString();
        Log.e(TAG, "Exception : " + error);
        //拼接错误数据,转json字符串,写入文件
        String exceptionType = ex.getClass().getName();
        // getMessage may be null, in which case the record's title is null.
        String exceptionTitle = ex.getMessage();
        String appVersion = AppInfoUtils.getVersionName();
        String barVersion = Build.FINGERPRINT;
        String appCode = AppInfoUtils.getVersionCode();
        String devMd5 = DeviceUtil.getDevMd5();
        ExceptionBean exceptionBean = new ExceptionBean();
        exceptionBean.setAppCode(appCode);
        exceptionBean.setAppVersion(appVersion);
        exceptionBean.setBarVersion(barVersion);
        exceptionBean.setDeviceId(devMd5);
        exceptionBean.setExceptionTitle(exceptionTitle);
        exceptionBean.setExceptionType(exceptionType);
        exceptionBean.setExceptionDetail(error);
        //异常时间
        String passTime = DateUtil.getTime(System.currentTimeMillis(), new SimpleDateFormat(LOG_DATE));
        exceptionBean.setExceptionDate(passTime);
        String result = GsonUtil.bean2Json(exceptionBean);
        try {
            File file = new File(mContext.getFilesDir() + "/crash.properties");
            Log.i(TAG, "createCrashFile carsh.properties path=" + file.getAbsolutePath());
            if (!file.exists()) {
                Log.i(TAG, "createCrashFile: crash.properties not exists");
                file.createNewFile();
            } else {
                Log.i(TAG, "createCrashFile: crash.properties exists");
            }
            // The stream opens without the append flag, so each crash truncates the file and only
            // the latest record remains.
            out = new FileOutputStream(file);
            //存入文件里
            out.write(("1" + "\n").getBytes());
            out.write(result.getBytes());
            out.flush();
            Log.i("CrashHandler", "run: crash.properties  create success! ");
        } catch (Exception e) {
            // Any write failure is caught and logged, so crash handling still goes on to the
            // ignore-or-delegate step.
            Log.e(TAG, "createCrashFile exception --> " + e);
        } finally {
            // The stream is closed in finally, whether or not writing succeeded.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "createCrashFile exception --> " + e);
            }
        }
    }

}
