// Stand-in for the Toaster library (not served by the registry): hands on to android.widget.Toast,
// shown on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Every toast is posted to the main looper using the Application given to init; any show before
 * init throws IllegalStateException.
 */
public final class Toaster {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(int id) {
        show(application().getText(id));
    }

    public static void show(CharSequence text) {
        post(text, Toast.LENGTH_SHORT, 0);
    }

    public static void show(Object object) {
        show(String.valueOf(object));
    }

    public static void delayedShow(Object object, long delayMillis) {
        post(String.valueOf(object), Toast.LENGTH_SHORT, delayMillis);
    }

    public static void showLong(CharSequence text) {
        post(text, Toast.LENGTH_LONG, 0);
    }

    private static void post(CharSequence text, int duration, long delayMillis) {
        Application app = application();
        MAIN.postDelayed(() -> Toast.makeText(app, text, duration).show(), delayMillis);
    }

    private static Application application() {
        if (application == null) {
            throw new IllegalStateException("Toaster.init(application) has not been called");
        }
        return application;
    }
}
