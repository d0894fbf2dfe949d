/*
 * A process-wide thread pool created lazily through the holder-class idiom on the first
 * getInstance call.
 */
package com.fenvero.common.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager extends ThreadPoolExecutor {
    private ThreadPoolManager() {
        // Core size is twice the CPU count and the maximum is fifty times it. For example, 4 CPUs
        // give 8 and 200. Extra threads are added only once the 1000-slot queue is full, and any
        // further tasks are rejected with an exception.
        super(Runtime.getRuntime().availableProcessors() * 2, Runtime.getRuntime().availableProcessors() * 50, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(1000), new ThreadPoolExecutor.AbortPolicy());
    }

    private static class ThreadPoolHolder {
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return ThreadPoolHolder.INSTANCE;
    }
}
