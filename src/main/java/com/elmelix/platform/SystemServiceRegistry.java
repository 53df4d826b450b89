/*
 * Static registry mapping service classes to names and names to fetchers, filled once in the
 * static initializer. Each CachedServiceFetcher creates its service on first request and stores it
 * in a slot of a shared array, so later lookups return the same object; an unknown name returns
 * null.
 */
package com.elmelix.platform;

import android.content.Context;

import java.util.HashMap;

/**
 * 服务注册器
 */

final class SystemServiceRegistry {
    private static final String TAG = "SystemServiceRegistry";
    private static final HashMap<Class<?>, String> SYSTEM_SERVICE_NAMES = new HashMap<>();
    private static final HashMap<String, ServiceFetcher<?>> SYSTEM_SERVICE_FETCHERS = new HashMap<>();
    /**
     * Counts fetchers constructed so far; each CachedServiceFetcher takes the current value as its
     * slot index.
     */
    private static int sServiceCacheSize;
    private static Object[] mServiceCache;

    static {
        registerService(PlatformSystem.PLATFORM_API_USER_MANAGER, PlatformApiManager.class,
                new CachedServiceFetcher<PlatformApiManager>() {
                    @Override
                    public PlatformApiManager createService(Context ctx) {
                        return PlatformApiManager.getInstance();
                    }
                });

        // Must run after every registerService call, because the array length is the fetcher count
        // at this point; with one fetcher the slot index is 0 and the array has length 1.
        mServiceCache = createServiceCache();
    }

    private SystemServiceRegistry() {

    }

    public static Object[] createServiceCache() {
        return new Object[sServiceCacheSize];
    }

    public static Object getSystemService(Context ctx, String name) {
        ServiceFetcher<?> fetcher = SYSTEM_SERVICE_FETCHERS.get(name);
        return fetcher != null ? fetcher.getService(ctx) : null;
    }

    public static String getSystemServiceName(Class<?> serviceClass) {
        return SYSTEM_SERVICE_NAMES.get(serviceClass);
    }

    private static <T> void registerService(String serviceName, Class<T> serviceClass,
                                            ServiceFetcher<T> serviceFetcher) {
        SYSTEM_SERVICE_NAMES.put(serviceClass, serviceName);
        SYSTEM_SERVICE_FETCHERS.put(serviceName, serviceFetcher);
    }

    public static void onServiceNotFound(ServiceNotFoundException e) {
        android.os.Process.myUid();
    }

    private static class ServiceNotFoundException extends Exception {
    }

    static interface ServiceFetcher<T> {

        public T getService(Context ctx);
    }

    abstract static class CachedServiceFetcher<T> implements ServiceFetcher<T> {
        /**
         * Because the index is taken at construction, a fetcher created after the cache array
         * exists would point past its end.
         */
        private final int mCacheIndex = sServiceCacheSize++;

        public CachedServiceFetcher() {

        }

        @Override
        public final T getService(Context ctx) {
            Object[] cache = mServiceCache;
            // Locking the shared array serializes creation, so concurrent first calls produce one
            // service per slot once creation succeeds.
            synchronized (cache) {
                Object service = cache[mCacheIndex];
                if (service == null) {
                    try {
                        service = createService(ctx);
                        cache[mCacheIndex] = service;
                    } catch (ServiceNotFoundException e) {
                        SystemServiceRegistry.onServiceNotFound(e);
                    }
                }
                return (T) service;
            }
        }

        public abstract T createService(Context ctx)
                throws ServiceNotFoundException;
    }
}
