package com.sf.caslogin.utils.handler;

import android.os.Handler;
import android.os.Looper;

import com.sf.caslogin.utils.handler.runable.Func;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 在主线程执行动作
 */
public final class Run {

    private static Handler uiHandler;

    private Run() {
    }

    private static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    /**
     * 同步方式在主线程执行: on the main thread the function runs at once; from another thread it is
     * posted to the main thread and the caller waits for its result.
     *
     * @param func 动作
     * @return 动作的返回值, null when the waiting thread is interrupted
     */
    public static <T> T onUiSync(final Func<T> func) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return func.call();
        }
        FutureTask<T> task = new FutureTask<>(func::call);
        getUiHandler().post(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
