/*
 * Carries one HTTP request from the caller to the engine. The builder collects the URL, method,
 * headers, body or form fields, timeouts, cache flag and task id, and build copies them into a
 * task whose request fields have no setters. Only the task id, the outcome handler, the cancel
 * action and the cancel state change after that. The engine reads the fields through getters,
 * registers a cancel action while the call runs and checks isCanceled before each delivery.
 * canceled and cancelAction are volatile, so a cancel made on one thread is seen by the network
 * and handler threads.
 */
package com.sf.network.http;

import android.content.Context;
import android.os.Handler;

import com.sf.network.http.engine.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request and where its outcome goes. Built with {@link Builder}, started by
 * HttpTaskManager.startHttpTask.
 */
public class HttpRequestTask {

    private Context context;
    private HttpRequestListener listener;
    private Map<String, String> headers;
    private byte[] content;
    private HashMap<String, Object> formParams;
    private HttpNet.HttpMethod method;
    private String url;
    private int connectTimeOut;
    private int readTimeOut;
    private int writeTimeOut;
    private boolean writeCache;
    private int taskId;
    private Handler handler;
    private volatile boolean canceled;
    private volatile Runnable cancelAction;

    private HttpRequestTask(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        // A missing header map becomes an empty one, so getHeaders never returns null.
        this.headers = builder.headers == null ? new HashMap<String, String>() : builder.headers;
        this.content = builder.content;
        this.formParams = builder.formParams;
        this.method = builder.method;
        this.url = builder.url;
        this.connectTimeOut = builder.connectTimeOut;
        this.readTimeOut = builder.readTimeOut;
        this.writeTimeOut = builder.writeTimeOut;
        this.writeCache = builder.writeCache;
        this.taskId = builder.taskId;
    }

    public Context getContext() {
        return context;
    }

    public HttpRequestListener getListener() {
        return listener;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getContent() {
        return content;
    }

    public HashMap<String, Object> getFormParams() {
        return formParams;
    }

    public HttpNet.HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** Seconds; 0 means the engine default. */
    public int getConnectTimeOut() {
        return connectTimeOut;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getWriteTimeOut() {
        return writeTimeOut;
    }

    public boolean isWriteCache() {
        return writeCache;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /** The handler the outcome is posted to; null posts it to the main thread. */
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Stops the request; its listener is not called afterwards.
     */
    public void cancel() {
        // The flag is set before the action runs, so an outcome already posted to the handler is
        // dropped when it checks isCanceled.
        canceled = true;
        // Read once into a local so a concurrent setCancelAction cannot swap the action between
        // the null check and the run. If no action is set yet, the request may still go out, but
        // the flag drops its outcome.
        Runnable action = cancelAction;
        if (action != null) {
            action.run();
        }
    }

    /** Set by the engine while the request runs, so cancel can stop it. */
    public void setCancelAction(Runnable cancelAction) {
        this.cancelAction = cancelAction;
    }

    public static class Builder {
        private Context context;
        private HttpRequestListener listener;
        private Map<String, String> headers;
        private byte[] content;
        private HashMap<String, Object> formParams;
        /**
         * POST is the default; content and form params are ignored for GET.
         */
        private HttpNet.HttpMethod method = HttpNet.HttpMethod.METHOD_POST;
        private String url;
        /**
         * Zero, the default, means the engine's value: connect falls back to 15 seconds, read and
         * write to 30.
         */
        private int connectTimeOut;
        private int readTimeOut;
        private int writeTimeOut;
        private boolean writeCache = true;
        /**
         * Passed back unchanged to the listener, so one listener can tell its tasks apart.
         */
        private int taskId;

        public Builder builderContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder builderListener(HttpRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder builderHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /** Request body; sent with the content-type header (application/json when there is none). */
        public Builder builderContent(byte[] content) {
            this.content = content;
            return this;
        }

        /** Multipart form: HttpTaskFilePart and File values become file parts, others text parts. */
        public Builder builderFormParams(HashMap<String, Object> formParams) {
            // When set, these take precedence over content for a POST.
            this.formParams = formParams;
            return this;
        }

        public Builder builderMethod(HttpNet.HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder builderUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder builderConnectTimeOut(int seconds) {
            this.connectTimeOut = seconds;
            return this;
        }

        public Builder builderReadTimeOut(int seconds) {
            this.readTimeOut = seconds;
            return this;
        }

        public Builder builderWriteTimeOut(int seconds) {
            this.writeTimeOut = seconds;
            return this;
        }

        /** false keeps the answer out of the response cache. */
        public Builder builderIsWriteCache(boolean writeCache) {
            this.writeCache = writeCache;
            return this;
        }

        public Builder builderTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public HttpRequestTask build() {
            return new HttpRequestTask(this);
        }
    }
}
