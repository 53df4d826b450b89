/*
 * Holds immutable CAS login settings built with a fluent Builder. Each setter stores one value and
 * returns the same Builder so calls can be chained. build() copies every field into a new
 * CasLoginConfig whose fields are public and final.
 */
package com.sf.caslogin;

public class CasLoginConfig {

    public final String casAuthUrl;
    public final String casSystemUrl;
    public final String loginUrl;
    public final int timeOut;
    public final boolean isDebug;
    public final String appKey;
    public final String appSecrect;
    public final String deviceId;

    /**
     * Copies the builder's current values, so later changes to the same Builder do not affect a
     * config that is already built. Any string that was never set stays null.
     */
    public CasLoginConfig(Builder builder) {
        this.casAuthUrl = builder.casAuthUrl;
        this.casSystemUrl = builder.casSystemUrl;
        this.loginUrl = builder.loginUrl;
        this.timeOut = builder.timeOut;
        this.isDebug = builder.isDebug;
        this.appKey = builder.appKey;
        this.appSecrect = builder.appSecrect;
        this.deviceId = builder.deviceId;
    }

    public static class Builder {
        private String casAuthUrl;
        private String casSystemUrl;
        private String loginUrl;
        /**
         * Default of 10000 used when setTimeOut is never called. setTimeOut stores any value as
         * given, with no range check.
         */
        private int timeOut = 10000;
        private boolean isDebug;
        private String appKey;
        private String appSecrect;
        private String deviceId;

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setCasAuthUrl(String casAuthUrl) {
            this.casAuthUrl = casAuthUrl;
            return this;
        }

        public Builder setCasSystemUrl(String casSystemUrl) {
            this.casSystemUrl = casSystemUrl;
            return this;
        }

        public Builder setLoginUrl(String loginUrl) {
            this.loginUrl = loginUrl;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecrect(String appSecrect) {
            this.appSecrect = appSecrect;
            return this;
        }

        /**
         * Can be called more than once. Each call returns a new config that reflects the setters
         * applied so far.
         */
        public CasLoginConfig build() {
            return new CasLoginConfig(this);
        }
    }
}
