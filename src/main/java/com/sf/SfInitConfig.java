/*
 * Holds SDK start-up settings in public final fields. The nested Builder's chainable setters each
 * store one value and return the same builder. The constructor copies every builder field once, so
 * a later change to the builder does not alter a config already made. Defaults are debug off,
 * log-to-file off, keep-alive on and showlog off, and every string starts as null.
 */
package com.sf;

/**
 * <p>
 *     初始化的配置对象
 * </p>
 */
public final class SfInitConfig {

    /**
     * 是否为调试环境
     */
    public final boolean isDebug;

    /**
     * 是否需要保存日志文件
     */
    public final boolean isLog2File;

    /**
     * 线上地址
     */
    public final String releaseHosts;

    public final String appId;

    /**
     * SfSdkManager.init reads this to decide whether to start the keep-alive module.
     */
    public final boolean isKeepAlive;
    /**
     * SfSdkManager.init passes this to openXlog to switch console logging on or off.
     */
    public final boolean showlog;
    /**
     * Both are set only through the deprecated builder methods.
     */
    public final String appCode, appKey;
    public final String debugIp;

    /**
     * Takes the builder directly, so a config can be made without calling build(), with the same
     * copying.
     */
    public SfInitConfig(Builder builder) {
        this.isDebug = builder.debug;
        this.isLog2File = builder.log2File;
        this.releaseHosts = builder.releaseHosts;
        this.appId = builder.appId;
        this.isKeepAlive = builder.isKeepAlive;
        this.showlog = builder.showlog;
        this.appCode = builder.appCode;
        this.appKey = builder.appKey;
        this.debugIp = builder.debugIp;
    }

    public static class Builder {
        private boolean debug = false;
        private boolean log2File =  false;
        private String releaseHosts;
        private String appId;
        /**
         * Keep-alive is the only option that defaults to on.
         */
        private boolean isKeepAlive = true;
        /**
         * 是否显示日志
         */
        private boolean showlog;
        private String appCode, appKey;
        private String debugIp;
        public Builder builderDebug(boolean isDebug) {
            this.debug = isDebug;
            return this;
        }

        public Builder builderlog2File(boolean isLog2File) {
            this.log2File = isLog2File;
            return this;
        }

        public Builder builderKeepAlive(boolean isKeepAlive) {
            this.isKeepAlive = isKeepAlive;
            return this;
        }

        /**
         * @param host 设置正式环境下的 hosts
         */
        public Builder builderHosts(String host) {
            this.releaseHosts = host;
            return this;
        }
        /**
         * 设置终端 appID
         */
        public Builder builderAppid(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * 设置调试 IP
         */
        public Builder builderDebugIp(String debugIp) {
            this.debugIp = debugIp;
            return this;
        }

        @Deprecated
        public Builder buildAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        @Deprecated
        public Builder buildAppSecretKey(String key) {
            this.appKey = key;
            return this;
        }

        /**
         * 设置是否显示日志
         */
        public Builder builderShowlog(boolean showlog) {
            this.showlog = showlog;
            return this;
        }
        /**
         * Every call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public SfInitConfig build() {
            return new SfInitConfig(this);
        }
    }
}
