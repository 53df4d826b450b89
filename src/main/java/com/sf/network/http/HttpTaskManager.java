package com.sf.network.http;

import android.content.Context;

import com.sf.network.http.engine.AbstractHttpTaskEngine;
import com.sf.network.http.engine.HttpNet;
import com.sf.network.http.engine.OkHttp3Engine;

import okhttp3.Interceptor;

/**
 * Entry of the HTTP layer: init sets up the engine, startHttpTask sends a task through it.
 */
public class HttpTaskManager {

    /** Engine name before init. */
    public static final String ENGINE_NONE = "NaN";

    private static final HttpTaskManager INSTANCE = new HttpTaskManager();

    private volatile HttpNet engine;

    private HttpTaskManager() {
    }

    public static HttpTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up (or replaces) the engine; the context is not kept.
     *
     * @param interceptor added to every request of the engine; may be null
     */
    public synchronized void init(Context context, HttpConfig config, Interceptor interceptor) {
        this.engine = new OkHttp3Engine(config, interceptor);
    }

    public HttpNet getEngine() {
        return engine;
    }

    public String getEngineName() {
        HttpNet current = engine;
        return current == null ? ENGINE_NONE : current.getEngineName();
    }

    /**
     * Sends the task; its listener hears the outcome. Without init the task fails with
     * ERROR_ENGINE_UNKNOWN.
     */
    public void startHttpTask(HttpRequestTask task) {
        HttpNet current = engine;
        if (current == null) {
            AbstractHttpTaskEngine.deliverFailed(task, AbstractHttpTaskEngine.ERROR_ENGINE_UNKNOWN, "http engine not initialized");
            return;
        }
        current.execute(task);
    }
}
