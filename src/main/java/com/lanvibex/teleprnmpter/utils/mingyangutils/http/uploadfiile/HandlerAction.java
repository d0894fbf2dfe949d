/*
 * Contract for types that post Runnables to an Android Handler. HANDLER is a single main-looper
 * Handler shared by all implementers, as interface fields are static.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler 代理接口
 */
public interface HandlerAction {
    Handler HANDLER = new Handler(Looper.getMainLooper());

    Handler getHandler();

    boolean post(Runnable r);

    boolean postDelayed(Runnable r, long delayMillis);

    boolean postAtTime(Runnable r, long uptimeMillis);

    void removeCallbacks(Runnable r);

    void removeCallbacks();
}
