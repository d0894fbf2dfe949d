/*
 * Process-wide ThreadPoolExecutor singleton, created lazily through a holder class the first time
 * getInstance() runs.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils.http;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager extends ThreadPoolExecutor {
    public static ThreadPoolManager getInstance(){
        return ThreadPoolHolder.INSTANCE;
    }

    private static class ThreadPoolHolder{
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    /**
     * With 8 cores there are 16 core threads, and up to 80 threads only after 1000 tasks are
     * queued. Beyond that, AbortPolicy throws.
     */
    private ThreadPoolManager(){
        super(Runtime.getRuntime().availableProcessors()*2,
                Runtime.getRuntime().availableProcessors()*10, 60,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(1000),
                new AbortPolicy());
    }
}
