/*
 * Holds one process-wide map from package barcode to RlsWaybillBean, shared by every caller
 * through static put, get and remove, and also handed out directly by getSortRlsCacheMap.
 */
package com.sf.basebiz.cache;

import com.sf.basebiz.bean.RlsWaybillBean;

import java.util.concurrent.ConcurrentHashMap;

public class SortRlsCache {
    private static final ConcurrentHashMap<String, RlsWaybillBean> sSortRlsCacheMap = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, RlsWaybillBean> getSortRlsCacheMap() {
        return sSortRlsCacheMap;
    }

    public static void remove(String packageBarCode) {
        sSortRlsCacheMap.remove(packageBarCode);
    }

    public static void put(String packageBarCode, RlsWaybillBean rlsWaybillBean) {
        sSortRlsCacheMap.put(packageBarCode, rlsWaybillBean);
    }

    /**
     * Returns null for an absent barcode; a null barcode throws, because ConcurrentHashMap rejects
     * null keys.
     */
    public static RlsWaybillBean get(String packageBarCode) {
        if (sSortRlsCacheMap.containsKey(packageBarCode)) {
            return sSortRlsCacheMap.get(packageBarCode);
        }
        return null;
    }
}
