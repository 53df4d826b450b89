package com.sf.network.http.cache;

import android.content.Context;

import com.sf.network.http.utils.CommonConfig;

import java.io.File;

import okhttp3.Cache;

/**
 * The HTTP response cache on disk that the engine uses for the answers it may keep (HTTP cache rules).
 */
public final class ResponseCache {

    private static volatile Cache cache;

    private ResponseCache() {
    }

    /**
     * Creates the cache in the app's cache folder when CommonConfig.CacheConfig.enable is set.
     */
    public static synchronized void initCache(Context context) {
        if (CommonConfig.CacheConfig.enable && cache == null && context != null) {
            cache = new Cache(new File(context.getCacheDir(), "http_response"), CommonConfig.CacheConfig.maxSize);
        }
    }

    /** The cache, or null when none was created. */
    public static Cache getCache() {
        return cache;
    }
}
