/*
 * An accessibility service that keeps its live instance in a static field while the system has it
 * connected, so other code can reach it. Incoming events and interrupts are received, and nothing
 * is done with them.
 */
package com.lanvibex.teleprnmpter.utils;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class MyAccessibilityService extends AccessibilityService {

    private static final String TAG = "MyAccessibilityService";
    /**
     * Set in onServiceConnected and cleared in onUnbind, so it is null whenever the service is not
     * bound.
     */
    public static MyAccessibilityService instance = null;


    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        accessibilityEvent.getEventType();
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;

        Log.e(TAG, "onServiceConnected: ");
    }


    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        Log.e(TAG, "onUnbind: ");
        return super.onUnbind(intent);
    }

}
