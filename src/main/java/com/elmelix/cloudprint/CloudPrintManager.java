package com.elmelix.cloudprint;

import com.elmelix.common.data.DataProvider;
import com.elmelix.common.util.CloudPrintUtils;
import com.elmelix.lib.cloudprint.listener.GetCommandListener;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.UpdateSingleManager;
import com.elmelix.update.listener.ResUpdateListener;
import com.elmelix.update.listener.TemplateUpdateListener;
import com.elmelix.utils.PramsChecker;

public class CloudPrintManager {
    private static final String TAG = "CloudPrintManager-";

    /**
     * 初始化
     * @param config 云打印初始化所需配置
     * @param cloudPrintInitListener 初始化回调接口
     */
    public static void init(CloudPrintConfig config, CloudPrintInitListener cloudPrintInitListener) {
        // A null config throws here, before the duplicate-init check runs.
        PramsChecker.checkPrams(config.getAppContext(), config.getSysCode(), config.getAppKey());
        // 云打印组件重复初始化处理
        if (InnerCloudPrintManager.getInstance().isInit()) {
            cloudPrintInitListener.onInitFail("已经初始化过了，请勿重复初始化");
            PrintLogger.e("已经初始化过了，请勿重复初始化");
            return;
        }
        // These settings are applied before the inner init starts. The logger provider holds this
        // config and calls getLogger on each use rather than copying the logger.
        InnerCloudPrintManager.getInstance().setDebug(config.isDebug());

        // 设置打印组件打印任务入口
        InnerCloudPrintManager.getInstance().setPrintService(config.getCloudPrintService());

        // 设置日志处理
        PrintLogger.setLoggerProvider(
                config::getLogger
        );

        InnerCloudPrintManager.getInstance().init(
                config.getAppContext(),
                config.getSysCode(),
                config.getAppKey(),
                config.getSecretKey(),
                config.getCachePath(),
                cloudPrintInitListener);
    }

    /**
     * 初始化其他外设的打印环境
     * @param sysCode sysCode
     * @param appKey appkey
     * @param secretKey secretKey
     */
    public static void otherSysInit(String sysCode, String appKey, String secretKey) {
        // This path does not check whether init has run.
        InnerCloudPrintManager.getInstance().initOtherSystem(sysCode, appKey, secretKey);
    }

    /**
     * 设置templateUpdateListener
     */
    public static void setTemplateUpdateListener(TemplateUpdateListener innerDateUpdateListener) {
        // Uses whatever sysCode InitConfig holds when this is called.
        UpdateSingleManager.getInstance().setTemplateUpdateListener(innerDateUpdateListener, InitConfig.getSysCode());
    }

    /**
     * 设置resUpdateListener
     */
    public static void setResUpdateListener(ResUpdateListener innerResUpdateListener) {
        UpdateSingleManager.getInstance().setResUpdateListener(innerResUpdateListener, InitConfig.getSysCode());
    }

    /**
     * 设置指定sysCode的templateUpdateListener
     */
    public static void setTemplateUpdateListener(TemplateUpdateListener innerDateUpdateListener, String sysCode) {
        UpdateSingleManager.getInstance().setTemplateUpdateListener(innerDateUpdateListener, sysCode);
    }

    /**
     * 设置指定sysCode的resUpdateListener
     */
    public static void setResUpdateListener(ResUpdateListener innerResUpdateListener, String sysCode) {
        UpdateSingleManager.getInstance().setResUpdateListener(innerResUpdateListener, sysCode);
    }

    /**
     * 更新
     */
    public static void update(String appKey) {
        UpdateSingleManager.getInstance().update(appKey, InitConfig.getSysCode());
    }

    /**
     * 更新
     */
    public static void update(String appKey, String sysCode) {
        UpdateSingleManager.getInstance().update(appKey, sysCode);
    }

    /**
     * 构建纯净原始内部业务数据源 with 旧方案
     *
     * @param rawBizDataSource 原始业务数据
     * @param cloudPrintListener 打印指令回调
     */
    @Deprecated
    public static void getPrintCommands(String rawBizDataSource, GetCommandListener cloudPrintListener) {
        getPrintCommands(InitConfig.getSysCode(), rawBizDataSource, cloudPrintListener);
    }

    /**
     * 构建纯净原始内部业务数据源 with 旧方案
     *
     * @param sysCode the sys code
     * @param rawBizDataSource 原始业务数据
     * @param cloudPrintListener 打印指令回调
     */
    @Deprecated
    public static void getPrintCommands(String sysCode, String rawBizDataSource, GetCommandListener cloudPrintListener){
        // The sysCode is stored before the init check, so it stays set even when the call fails
        // with "-1". The tracking thread started after a successful conversion uses the value
        // stored here, read when the request is made.
        MemorySysCode.setSysCode(sysCode);
        if (!InnerCloudPrintManager.getInstance().isInit()) {
            cloudPrintListener.onFailed("-1", "使用前请先完成初始化，如果初始化失败，请检查错误原因");
            return;
        }

        // The measured interval covers the whole request, including the thread switch and delivery
        // to the main thread.
        final long in = System.currentTimeMillis();
        // The returned Disposable is dropped, so a started request cannot be cancelled. Callbacks
        // arrive on the Android main thread.
        CloudPrintService.getCommandContents(rawBizDataSource, new DataProvider())
                .subscribe(commands -> {
                    PrintLogger.d(TAG + "[total cost]" + "interval = " + (System.currentTimeMillis() - in) + " ms");
                    cloudPrintListener.onSuccess(commands);
                }, throwable -> {
                    PrintLogger.e(TAG + "[getPrintCommands onError]", throwable);
                    // The localized message is passed as both the code and the message.
                    cloudPrintListener.onFailed(throwable.getLocalizedMessage(), throwable.getLocalizedMessage());
                });
    }

    /**
     * 构建纯净原始内部业务数据源 With 新方案
     *
     * @param rawBizDataSource 原始业务数据
     * @param cloudPrintListener 打印指令回调
     */
    public static void getCommandContentsNew(String rawBizDataSource, GetCommandListener cloudPrintListener) {
        getCommandContentsNew(InitConfig.getSysCode(), rawBizDataSource, cloudPrintListener);
    }

    /**
     * 构建纯净原始内部业务数据源 With 新方案
     *
     * @param sysCode the sys code
     * @param rawBizDataSource 原始业务数据
     * @param cloudPrintListener 打印指令回调
     */
    public static void getCommandContentsNew(String sysCode, String rawBizDataSource, GetCommandListener cloudPrintListener){
        // The sysCode is stored before the init check, so it stays set even when the call fails
        // with "-1". The tracking thread started after a successful conversion uses the value
        // stored here, read when the request is made.
        MemorySysCode.setSysCode(sysCode);
        if (!InnerCloudPrintManager.getInstance().isInit()) {
            cloudPrintListener.onFailed("-1", "使用前请先完成初始化，如果初始化失败，请检查错误原因");
            return;
        }

        final long in = System.currentTimeMillis();

        CloudPrintService.getCommandContentsNew(rawBizDataSource, new DataProvider())
                .subscribe(commands -> {
                    PrintLogger.d(TAG + "[total cost]" + "interval = " + (System.currentTimeMillis() - in) + " ms");
                    cloudPrintListener.onSuccess(commands);
                }, throwable -> {
                    // Only a debug line is logged here; the throwable is not written out.
                    PrintLogger.d(TAG + "[getPrintCommands onError]");
                    cloudPrintListener.onFailed(throwable.getLocalizedMessage(), throwable.getLocalizedMessage());
                });
    }

    /**
     * 获取手机系统语言
     * @return 系统语言
     */
    public static String getSystemLanguage() {
        return CloudPrintUtils.getLanguage();
    }

    /**
     * onInitFail receives the message text, as in the duplicate-init branch.
     */
    public interface CloudPrintInitListener {
        /** 初始化失败回调 */
        void onInitFail(String code);
        /** 初始化成功回调 */
        void onInitSuccess();
    }
}
