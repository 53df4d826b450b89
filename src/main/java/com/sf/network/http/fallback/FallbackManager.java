package com.sf.network.http.fallback;

import com.sf.monitor.engine.AddressCacheEngine;
import com.sf.network.http.HttpTaskManager;
import com.sf.network.http.engine.HttpNet;
import com.sf.network.http.engine.OkHttp3Engine;

/**
 * Reacts to a changed domain configuration (push message "update domain"): the addresses looked up
 * so far are dropped, so the next requests resolve their hosts anew.
 */
public class FallbackManager {

    private static final FallbackManager INSTANCE = new FallbackManager();

    private FallbackManager() {
    }

    public static FallbackManager getInstance() {
        return INSTANCE;
    }

    public void update() {
        for (String host : OkHttp3Engine.getResolvedHosts()) {
            AddressCacheEngine.removeHostname(host);
        }
        HttpNet engine = HttpTaskManager.getInstance().getEngine();
        if (engine instanceof OkHttp3Engine) {
            ((OkHttp3Engine) engine).evictConnections();
        }
    }
}
