/*
 * Static, thread-safe registry of RequestCostBean objects keyed by msgid and shared across every
 * request's callbacks. Putting an existing msgid replaces its bean, and ConcurrentHashMap rejects
 * null keys, so callers must pass a non-null msgid.
 */
package com.sf.monitor.engine;

import com.sf.monitor.entity.RequestCostBean;

import java.util.concurrent.ConcurrentHashMap;

public class RequestCostEngine {
    private static final ConcurrentHashMap<String, RequestCostBean> requestCosts = new ConcurrentHashMap<>();


    public static RequestCostBean getRequestCostBean(String msgid) {
        return requestCosts.get(msgid);
    }

    public static void removeRequestCostBean(String msgid) {
        requestCosts.remove(msgid);
    }

    public static void putRequestCostBean(String msgid, RequestCostBean requestCostBean) {
        requestCosts.put(msgid, requestCostBean);
    }

    public static int getSize() {
        return requestCosts.size();
    }
}
