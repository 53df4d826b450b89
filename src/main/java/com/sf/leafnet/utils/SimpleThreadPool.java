/*
 * Lazily creates one shared cached thread pool that adds threads on demand and reuses idle ones.
 * It offers submit for tasks with results, execute for fire-and-forget work and stop to shut the
 * pool down.
 */
package com.sf.leafnet.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 提供了基本的异步线程管理
 */
public class SimpleThreadPool {
    private ExecutorService pool = Executors.newCachedThreadPool();


    private static SimpleThreadPool threadPool;

    private SimpleThreadPool() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SimpleThreadPool getInstance() {
        if (threadPool == null) {
            threadPool = new SimpleThreadPool();
        }
        return threadPool;
    }

    public <T> Future<T> submit(Callable<T> task) {
        return pool.submit(task);
    }

    public void execute(Runnable command) {
        pool.execute(command);
    }

    public void stop() {
        pool.shutdown();
    }

}
