package com.sf.network.http.utils;

/**
 * Switches read by the HTTP layer.
 */
public final class CommonConfig {

    private CommonConfig() {
    }

    public static final class CacheConfig {
        /** Read by ResponseCache.initCache: the response cache is only created while this is set. */
        public static volatile boolean enable = false;
        /** Size of the response cache on disk. */
        public static long maxSize = 10L * 1024 * 1024;

        private CacheConfig() {
        }
    }
}
