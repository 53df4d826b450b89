/*
 * Keeps resolved addresses per hostname in a concurrent in-memory map mirrored to AddressStore
 * preferences as JSON. Writes and lookups do nothing while caching is off, which is the default
 * until isInitAddress(true). copy reloads persisted entries into memory, and removeHostname drops
 * a host from both layers.
 */
package com.sf.monitor.engine;

import com.google.gson.reflect.TypeToken;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.xlog.AppContext;
import com.sf.monitor.NetworkStatusEmitter;
import com.tencent.mars.xlog.Log;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DNS 缓存
 */
public class AddressCacheEngine {
    private final static String TAG = AddressCacheEngine.class.getSimpleName();
    private static final ConcurrentHashMap<String, AddressCacheEntity> ipCache = new ConcurrentHashMap<>();

    /**
     * DNS 缓存是否开启
     */
    public static final String IS_DNS_CACHEABLE = "isDnsCacheable";

    private static AtomicBoolean isDnsCacheable = new AtomicBoolean(false);

    /**
     * 是否打开 dns 缓存
     */
    public static void isInitAddress(boolean isCacheable) {
        isDnsCacheable.set(isCacheable);
    }

    public static void put(String hostname, List<InetAddress> addresses) {
        // When caching is disabled, both the memory map and the disk write are skipped, so nothing
        // is persisted for a later copy.
        if (!isDnsCacheable.get()) {
            return;
        }
        ipCache.put(hostname, new AddressCacheEntity(addresses));
        AddressStore.save(AppContext.getAppContext(), hostname, GsonUtil.array2Json(addresses));
    }

    /**
     * Returns null both when caching is off and when the host has no entry, so callers can't tell
     * these two cases apart.
     */
    public static List<InetAddress> getIpByHostname(String hostname) {
        if (!isDnsCacheable.get()) {
            return null;
        }
        AddressCacheEntity cacheEntity = ipCache.get(hostname);
        if (cacheEntity != null) {
            return cacheEntity.addresses;
        }
        return null;
    }

    /**
     * 移除 dns 缓存，网络不可用时不移除
     */
    public static void removeHostname(String hostname) {
        Log.i("[移除DNS缓存][hostname = %s, isAvailable = %b]", hostname);
        // Unlike put and getIpByHostname, removal doesn't check isDnsCacheable, so it still clears
        // memory and persisted entries after caching is turned off.
        if (!NetworkStatusEmitter.getInstance().isAvailable()) {
            Log.i(TAG, " 网络不可用导致不移除 ip");
            return;
        }
        ipCache.remove(hostname);
        AddressStore.remove(AppContext.getAppContext(), hostname);
    }

    /**
     * 拷贝 dns 磁盘缓存到内存
     */
    public static void copy() {
        // Runs regardless of isDnsCacheable. Values that aren't strings are skipped, and a value
        // that fails to parse is logged and skipped without stopping the loop.
        Map<String, ?> map = AddressStore.getCacheData(AppContext.getAppContext());
        for (Map.Entry<String, ?> next : map.entrySet()) {
            try {
                if (next.getValue() != null && next.getValue() instanceof String) {
                    List<InetAddress> addresses = GsonUtil.json2Array((String) next.getValue(), new TypeToken<List<InetAddress>>() {
                    });
                    ipCache.put(next.getKey(), new AddressCacheEntity(addresses));
                }
            } catch (Exception e) {
                Log.i("[dns域名磁盘拷贝到内存异常][exception = %s, next = %s]", e.getLocalizedMessage(), next);
            }
        }

    }

    static class AddressCacheEntity {
        public List<InetAddress> addresses;
        /**
         * Starts at zero and is only read by toString in this class.
         */
        public int failedCount;


        AddressCacheEntity(List<InetAddress> inetAddressList) {
            this.addresses = inetAddressList;
        }

        @Override
        public String toString() {
            return "AddressCacheEntity{" +
                    "addresses=" + addresses +
                    ", failedCount=" + failedCount +
                    '}';
        }
    }

}
