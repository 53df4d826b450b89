/*
 * Immutable settings that the HTTP engine reads: debug logging, certificate handling and the
 * engine type. The builder starts at false, false and ENGINE_OKHTTP3, and build copies these
 * values, so later builder calls do not change a built config.
 */
package com.sf.network.http;

/**
 * Settings of the HTTP engine that HttpTaskManager.init builds.
 */
public class HttpConfig {

    public static final int ENGINE_OKHTTP3 = 2;

    private final boolean debug;
    private final boolean ignoreCert;
    private final int engineType;

    private HttpConfig(Builder builder) {
        this.debug = builder.debug;
        this.ignoreCert = builder.ignoreCert;
        this.engineType = builder.engineType;
    }

    /**
     * When true, OkHttp3Engine logs each call's failure or status code.
     */
    public boolean isDebug() {
        return debug;
    }

    public boolean isIgnoreCert() {
        return ignoreCert;
    }

    public int getEngineType() {
        return engineType;
    }

    public static class Builder {
        private boolean debug;
        private boolean ignoreCert;
        /**
         * Defaults to ENGINE_OKHTTP3 (2) unless builderEngineType sets another value.
         */
        private int engineType = ENGINE_OKHTTP3;

        public Builder builderDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Accept any server certificate and host name (test servers only).
         */
        public Builder builderIgnoreCert(boolean ignoreCert) {
            this.ignoreCert = ignoreCert;
            return this;
        }

        public Builder builderEngineType(int engineType) {
            this.engineType = engineType;
            return this;
        }

        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }
}
