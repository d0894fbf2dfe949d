/*
 * Declares how to post, delay, schedule and cancel Runnables, and provides one shared Handler
 * bound to the main thread's Looper.
 */
package com.fenvero.common.action;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler 延迟任务接口
 */
public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());

    boolean post(Runnable r);

    boolean postDelayed(Runnable r, long delayMillis);

    boolean postAtTime(Runnable r, long uptimeMillis);

    void removeCallbacks(Runnable r);

    void removeCallbacks();

    Handler getHandler();
}
