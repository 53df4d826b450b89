/*
 * Process-wide singleton that initializes the cloud print SDK. init stores the credentials and
 * context in InitConfig, checks the native template engine, initializes the template database,
 * then reports to a listener and sets a volatile success flag. initOtherSystem registers further
 * system codes in InitConfig's map. A replaceable ICloudPrintService supplies behavior switches
 * used elsewhere, such as whether image commands move to the end of label commands.
 */
package com.elmelix.cloudprint;

import android.content.Context;

import com.elmelix.db.TemplateDatabaseHelper;
import com.elmelix.log.PrintLogger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class InnerCloudPrintManager {

    /**
     * Default service used until setPrintService supplies another; it answers true to both
     * switches and ignores event tracking, so CPCLCommand defers qualifying image commands by
     * default.
     */
    private ICloudPrintService mPrintService = new ICloudPrintService() {
        @Override
        public boolean updateOnline() {
            return true;
        }

        @Override
        public boolean shouldCloudPrintImageCommandToTail() {
            return true;
        }

        @Override
        public void fyEventTrack(String eventId, String eventName, Map<String, String> param) {
        }
    };

    private InnerCloudPrintManager() {
    }


    private boolean isDebug;
    /**
     * Volatile so a value written by the init callbacks is visible to isInit on other threads.
     */
    private volatile boolean isInitSuccess = false;

    public ICloudPrintService getPrintService() {
        return mPrintService;
    }

    /**
     * A null argument is ignored, so getPrintService never returns null.
     */
    public void setPrintService(ICloudPrintService printService) {
        if (null != printService) {
            this.mPrintService = printService;
        }
    }

    /**
     * Holder class idiom: the instance is created when getInstance first loads this class, which
     * the JVM does once and thread-safely.
     */
    private static class InnerCloudPrintManagerHolder {
        private static final InnerCloudPrintManager INSTANCE = new InnerCloudPrintManager();
    }

    public static InnerCloudPrintManager getInstance() {
        return InnerCloudPrintManagerHolder.INSTANCE;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
        PrintLogger.setDebug(isDebug);
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isInit() {
        return isInitSuccess;
    }

    /**
     * Credentials are written to InitConfig before the check, so they stay set even if
     * initialization fails. No scheduler is given, so the callable runs on the calling thread and
     * the listener fires before init returns. A missing native library makes the callable throw,
     * and that exception's message goes to onInitFail.
     */
    public void init(final Context context, String sysCode, String appKey, String secretKey, final CloudPrintManager.CloudPrintInitListener listener) {
        InitConfig.setAppContext(context);
        InitConfig.setSysCode(sysCode);
        InitConfig.setAppKey(appKey);
        InitConfig.setSecretKey(secretKey);
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        if (!CloudPrintService.isSoSupportMobile()) {
                            throw new Exception("云打印模板引擎so文件初始化失败");
                        } else {
                            TemplateDatabaseHelper.getInstance().init(context, "");
                            return true;
                        }
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) {
                                   // The flag is set before notifying, so the listener already
                                   // sees isInit() as true.
                                   isInitSuccess = true;
                                   listener.onInitSuccess();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                listener.onInitFail(throwable.getMessage());
                            }
                        });
    }

    /**
     * Same sequence as the other init, but also stores the cache path in InitConfig first.
     */
    public void init(final Context context, String sysCode, String appKey, String secretKey, String cachePath, final CloudPrintManager.CloudPrintInitListener listener) {
        InitConfig.setAppContext(context);
        InitConfig.setSysCode(sysCode);
        InitConfig.setAppKey(appKey);
        InitConfig.setSecretKey(secretKey);
        InitConfig.setCachePath(cachePath);
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        if (!CloudPrintService.isSoSupportMobile()) {
                            throw new Exception("云打印模板引擎so文件初始化失败");
                        } else {
                            TemplateDatabaseHelper.getInstance().init(context, "");
                            return true;
                        }
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) {
                                   isInitSuccess = true;
                                   listener.onInitSuccess();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                listener.onInitFail(throwable.getMessage());
                            }
                        });
    }

    /**
     * Creates the shared map on first use and adds a system only if its code is absent, so
     * repeating a code keeps the first credentials. Marks the manager initialized without the
     * native check; the map is written back because it may have just been created.
     */
    public void initOtherSystem(String sysCode, String appKey, String secretKey) {
        HashMap<String, SysConfig> sysConfigs = InitConfig.getSysConfigs();
        if (sysConfigs == null) {
            sysConfigs = new HashMap<>();
        }
        if (!sysConfigs.containsKey(sysCode)) {
            SysConfig sysConfig = new SysConfig();
            sysConfig.setSysCode(sysCode);
            sysConfig.setAppKey(appKey);
            sysConfig.setSecretKey(secretKey);
            sysConfigs.put(sysCode, sysConfig);
        }
        isInitSuccess = true;
        InitConfig.setSysConfigs(sysConfigs);
    }
}
