/*
 * Holds the settings for setting up cloud printing: app context, system code, cache path, app key,
 * debug flag, custom logger, print service entry and secret key. Values are gathered on the nested
 * Builder through chained setters, and build() copies them one by one into a new config. The built
 * config only offers getters, except for the cache path, which can also be changed later. build()
 * checks nothing, so any value that was never set stays null, or false for debug.
 */
package com.elmelix.cloudprint;

import android.content.Context;

import com.elmelix.log.ILogger;

public class CloudPrintConfig {
    private Context appContext;     //应用上下文
    private String sysCode;         //设备终端系统代码
    private String cachePath;       //资源更新缓存路径
    private String appKey;          //appkey
    private boolean debug;          //是否开启调试模式
    private ILogger logger;         //自定义日志系统
    private ICloudPrintService iCloudPrintService;
    private String secretKey;

    public Context getAppContext() {
        return appContext;
    }

    public String getSysCode() {
        return sysCode;
    }

    public String getCachePath() {
        return cachePath;
    }

    /**
     * This is the only setter on the built config. The cache path can change after build(), while
     * every other value stays as the builder left it.
     */
    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public ILogger getLogger() {
        return logger;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public ICloudPrintService getCloudPrintService() {
        return iCloudPrintService;
    }

    /**
     * Each setter stores its value and returns the same builder so calls can be chained. Calling a
     * setter twice keeps the last value.
     */
    public static class Builder {
        private Context appContext;
        private String sysCode;
        private String cachePath;       //资源更新缓存路径
        private String appKey;
        private boolean debug;
        private ILogger logger;
        private ICloudPrintService iCloudPrintService;
        private String secretKey;

        public Builder setAppContext(Context appContext){
            this.appContext = appContext;
            return this;
        }

        /**
         * 设置设备系统代码
         * @param sysCode 设备系统代码
         * @return builder
         */
        public Builder setSysCode(String sysCode){
            this.sysCode = sysCode;
            return this;
        }

        /**
         * 设置appKey
         * @param appKey 必选字段
         * @return builder
         */
        public Builder setAppKey(String appKey){
            this.appKey = appKey;
            return this;
        }

        /**
         * 设置是否开启调试模式
         * @param debug 默认为false
         * @return builder
         */
        public Builder setDebug(boolean debug){
            this.debug = debug;
            return this;
        }

        /**
         * 设置自定义日志系统
         * @param logger {@link com.elmelix.log.ILogger}
         * @return builder
         */
        public Builder setLogger(ILogger logger){
            this.logger = logger;
            return this;
        }


        /**
         * 设置secretKey
         * @param secretKey secret key
         * @return builder
         */
        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        /**
         * 设置打印组件打印任务入口
         * @param iCloudPrintService 打印组件打印任务入口
         * @return builder
         */
        public Builder setCloudPrintService(ICloudPrintService iCloudPrintService){
            this.iCloudPrintService = iCloudPrintService;
            return this;
        }

        /**
         * 设置文件缓存路径
         * @param cachePath 文件缓存路径
         * @return builder
         */
        public Builder setCachePath(String cachePath){
            this.cachePath = cachePath;
            return this;
        }

        /**
         * 构造云打印配置
         * @return CloudPrintConfig
         */
        public CloudPrintConfig build(){
            // Each call creates a new config from the builder's current values. Later builder
            // changes don't reach configs that were already built.
            CloudPrintConfig config = new CloudPrintConfig();
            // On init, the context, sysCode and appKey go through a parameter check. The secretKey
            // and cachePath are passed on without it.
            config.appContext = appContext;
            config.sysCode = sysCode;
            config.appKey = appKey;
            config.iCloudPrintService = iCloudPrintService;
            config.logger = logger;
            // If setDebug was never called, this copies the boolean field's default, false.
            config.debug = debug;
            config.secretKey = secretKey;
            config.cachePath = cachePath;
            return config;
        }
    }
}
