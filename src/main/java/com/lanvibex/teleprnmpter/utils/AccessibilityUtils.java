/*
 * Checks whether this app's accessibility service is on, either from the secure accessibility
 * settings or by scanning running services, and opens the system accessibility settings screen.
 * The helpers share no state, and each needs only a Context.
 */
package com.lanvibex.teleprnmpter.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

public class AccessibilityUtils {


    public static boolean isAccessibilityServiceEnabled(Context context, Class<?> service) {
        // The id has the form package/canonical class name, the form in which enabled services are
        // listed in the secure setting. The master accessibility switch must also read 1 before
        // the list is searched.
        String serviceId = context.getPackageName() + "/" + service.getCanonicalName();
        String settingValue =
                Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        boolean isEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
        if (isEnabled && !TextUtils.isEmpty(settingValue)) {
            return settingValue.contains(serviceId);
        }
        return false;
    }

    public static boolean isServiceON(Context context,String service){
        ActivityManager myActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myActivityManager
                .getRunningServices(100);

        if (runningService.size() < 0) {
            return false;
        }

        for (int i = 0; i < runningService.size(); i++) {
            // Matches by substring, so a short name matches any running service class that
            // contains it. At most 100 running services are scanned.
            if (runningService.get(i).service.getClassName().contains(service)) {
                return true;
            }
        }

        return false;
    }

    public static void openAccessibilitySettings(Context context) {
        //打开系统设置中辅助功能
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        context.startActivity(intent);
    }
}
