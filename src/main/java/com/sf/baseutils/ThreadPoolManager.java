package com.sf.baseutils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理：任务按名字登记，可按名字取消
 */
public class ThreadPoolManager {

    private static volatile ThreadPoolManager sInstance;

    /** Immediate tasks; some run for long (readers, uploads), so the pool grows as needed. */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final ScheduledExecutorService mScheduler = Executors.newScheduledThreadPool(4);
    private final Map<String, Future<?>> mTasks = new ConcurrentHashMap<>();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runs task now on a pool thread, registered under tag.
     */
    public void schedule(Runnable task, String tag) {
        register(tag, mExecutor.submit(task));
    }

    public void scheduleDelay(Runnable task, String tag, long delay, TimeUnit unit) {
        register(tag, mScheduler.schedule(task, delay, unit));
    }

    /**
     * Runs task after initialDelay and then every period until cancelTask(tag, ...). A run that
     * throws ends the repetition, as with ScheduledExecutorService.
     */
    public void scheduleAtFixedRate(Runnable task, String tag, long initialDelay, long period, TimeUnit unit) {
        register(tag, mScheduler.scheduleAtFixedRate(task, initialDelay, period, unit));
    }

    /**
     * Cancels the task last registered under tag, interrupting it if it is running and
     * mayInterruptIfRunning is set. An unknown tag does nothing.
     */
    public void cancelTask(String tag, boolean mayInterruptIfRunning) {
        if (tag == null) {
            return;
        }
        Future<?> future = mTasks.remove(tag);
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
    }

    private void register(String tag, Future<?> future) {
        if (tag != null) {
            mTasks.put(tag, future);
        }
    }
}
