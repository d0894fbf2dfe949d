/*
 * Static helpers that schedule Runnables on the shared HandlerAction.HANDLER. postDelayed turns a
 * relative delay into an absolute uptime and calls action.postAtTime. postAtTime posts with the
 * action as the message token, so removeCallbacksAndMessages(action) clears only the work tagged
 * with that action.
 */
package handler;

import android.os.Handler;
import android.os.SystemClock;

import com.fenvero.common.action.HandlerAction;

public final class HandlerActionHelper {

    /**
     * 返回 Handler 对象
     */
    public static Handler getHandler(HandlerAction action) {
        return HandlerAction.HANDLER;
    }

    /**
     * 立即发送消息
     */
    public static boolean post(HandlerAction action, Runnable run) {
        return action.postDelayed(run, 0);
    }

    /**
     * 在指定的时间执行
     */
    public static boolean postAtTime(HandlerAction action, Runnable run, long uptimeMillis) {
        // Passing action as the token ties this runnable to that action for later bulk removal.
        return HandlerAction.HANDLER.postAtTime(run, action, uptimeMillis);
    }

    /**
     * 延迟一段时间执行
     */
    public static boolean postDelayed(HandlerAction action, Runnable run, long delayMillis) {
        if (delayMillis < 0) {
            // A negative delay such as -500 becomes 0, so run falls due at the current uptime.
            delayMillis = 0;
        }
        return action.postAtTime(run, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * 移除单个消息
     */
    public static void removeCallbacks(HandlerAction action, Runnable run) {
        // Removal is not filtered by token, so it drops run no matter which action posted it.
        HandlerAction.HANDLER.removeCallbacks(run);
    }

    /**
     * 移除全部消息
     */
    public static void removeCallbacksAndMessages(HandlerAction action) {
        HandlerAction.HANDLER.removeCallbacksAndMessages(action);
    }
}
