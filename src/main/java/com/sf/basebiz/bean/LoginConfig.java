/*
 * Gathers login settings into one object: service id, device id, acctype, CAS and login server
 * URLs, app key and secret, thirdHostUrl and a production flag. Callers chain Builder setters in
 * any order and then call build(), which reads each Builder field into the new config. Any setter
 * that was not called leaves its field null, or false for the flag.
 */
package com.sf.basebiz.bean;

public class LoginConfig {
    public final String serviceId;
    public final String deviceId;
    public final String acctype;
    public final String casUrl;
    /**
     * Unlike every other field this one is not final, so it can be reassigned after build; the
     * rest are fixed once the constructor runs.
     */
    public String service;
    public final String loginServerUrl;
    public final String appKey;
    public final String appSecret;
    public final String thirdHostUrl;
    public final boolean isProductEnv;

    /**
     * Public, so a config can also be made directly from a Builder. Values are read once here, so
     * later changes to that Builder do not reach this instance.
     */
    public LoginConfig(Builder builder) {
        this.serviceId = builder.serviceId;
        this.deviceId = builder.deviceId;
        this.acctype = builder.acctype;
        this.casUrl = builder.casUrl;
        this.service = builder.service;
        this.loginServerUrl = builder.loginServerUrl;
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.thirdHostUrl = builder.thirdHostUrl;
        this.isProductEnv = builder.isProductEnv;
    }

    public static class Builder {
        private String serviceId;
        private String acctype;
        private String deviceId;
        private String casUrl;
        private String service;
        private String loginServerUrl;
        private String appKey;
        private String appSecret;
        /**
         * Public, unlike the other Builder fields, so it can be assigned directly as well as
         * through setThirdHostUrl. build picks up whichever value is present when it is called.
         */
        public String thirdHostUrl;
        private boolean isProductEnv;

        public Builder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setAcctype(String acctype) {
            this.acctype = acctype;
            return this;
        }

        public Builder setCasUrl(String casUrl) {
            this.casUrl = casUrl;
            return this;
        }

        public Builder setService(String service) {
            this.service = service;
            return this;
        }

        public Builder setLoginServerUrl(String loginServerUrl) {
            this.loginServerUrl = loginServerUrl;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setThirdHostUrl(String thirdHostUrl) {
            this.thirdHostUrl = thirdHostUrl;
            return this;
        }

        public Builder setProductEnv(boolean productEnv) {
            isProductEnv = productEnv;
            return this;
        }

        /**
         * Each call makes a new LoginConfig, so one Builder can produce several configs, each a
         * snapshot of the Builder's fields at that moment.
         */
        public LoginConfig build() {
            return new LoginConfig(this);
        }
    }
}
