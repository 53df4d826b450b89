package com.sf.network.http.engine;

import android.os.Handler;
import android.os.Looper;

import com.sf.network.http.HttpConfig;
import com.sf.network.http.HttpRequestListener;
import com.sf.network.http.HttpRequestTask;

/**
 * Base of the HTTP engines: default timeouts, the error codes given to HttpRequestListener.onFailed,
 * and delivery of the outcome on the task's handler (the main thread when it has none).
 */
public abstract class AbstractHttpTaskEngine implements HttpNet {

    /** Seconds, used where a task gives 0. */
    public static final int DEFAULT_HTTP_CONNECT_TIME_OUT = 15;
    public static final int DEFAULT_HTTP_READ_TIME_OUT = 30;
    public static final int DEFAULT_HTTP_WRITE_TIME_OUT = 30;

    /** The server could not be reached or the connection broke (IOException). */
    public static final int ERROR_CODE_NETWORK = 0;
    /** The task's URL is not a valid http(s) URL. */
    public static final int ERROR_CODE_SDK_URL = 1;
    /** The engine failed in another way, or none is set up. */
    public static final int ERROR_ENGINE_UNKNOWN = 3;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected final HttpConfig config;

    protected AbstractHttpTaskEngine(HttpConfig config) {
        this.config = config;
    }

    protected static int orDefault(int seconds, int defaultSeconds) {
        return seconds > 0 ? seconds : defaultSeconds;
    }

    public static void deliverSuccess(final HttpRequestTask task, final String response) {
        post(task, new Runnable() {
            @Override
            public void run() {
                task.getListener().onSuccess(task.getTaskId(), response);
            }
        });
    }

    public static void deliverFailed(final HttpRequestTask task, final int errorCode, final String errorMsg) {
        post(task, new Runnable() {
            @Override
            public void run() {
                task.getListener().onFailed(task.getTaskId(), errorCode, errorMsg);
            }
        });
    }

    private static void post(final HttpRequestTask task, final Runnable delivery) {
        HttpRequestListener listener = task.getListener();
        if (listener == null || task.isCanceled()) {
            return;
        }
        Handler handler = task.getHandler() != null ? task.getHandler() : MAIN_HANDLER;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!task.isCanceled()) {
                    delivery.run();
                }
            }
        });
    }
}
