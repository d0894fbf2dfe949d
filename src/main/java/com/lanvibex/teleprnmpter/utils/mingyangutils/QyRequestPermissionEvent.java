/*
 * Handles the permission-request event raised by the Unicorn event SDK. onEvent drops the event if
 * the context's Activity is finishing, whether given directly or as the base of a ContextWrapper.
 * It answers scene type 10 with a toast only, and otherwise runs the app's own PermissionHelper
 * request flow. The SDK is told the event succeeded only from the grant callback; every other path
 * returns without touching eventCallback. The constructor builds a map from manifest permission
 * strings to readable labels.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.lanvibex.teleprnmpter.ext.ExtKt;
import com.lanvibex.teleprnmpter.utils.PermissionHelper;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class QyRequestPermissionEvent implements UnicornEventBase<RequestPermissionEventEntry> {

    private Context mApplicationContext;
    private Map<String, String> permissionNames = new HashMap<>();

    public QyRequestPermissionEvent(Context context) {
        this.mApplicationContext = context;
        // Read and write storage share one label, and the three media permissions share another,
        // so several permissions can map to the same label.
        permissionNames.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        permissionNames.put(Manifest.permission.CAMERA, "相机");
        permissionNames.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        permissionNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        permissionNames.put("android.permission.READ_MEDIA_AUDIO", "多媒体文件");
        permissionNames.put("android.permission.READ_MEDIA_IMAGES", "多媒体文件");
        permissionNames.put("android.permission.READ_MEDIA_VIDEO", "多媒体文件");
        permissionNames.put("android.permission.POST_NOTIFICATIONS", "通知栏权限");
    }

    private String transToPermissionStr(List<String> permissions) {
        if (permissions == null || permissions.size() == 0) {
            return "";
        } else {
            HashSet<String> results = new HashSet<>();
            for (int i = 0; i < permissions.size(); i++) {
                if (!TextUtils.isEmpty(permissionNames.get(permissions.get(i)))) {
                    results.add(permissionNames.get(permissions.get(i)));
                }
            }
            if (results.isEmpty()) {
                return "";
            }
            StringBuilder str = new StringBuilder();
            for (String permission : results) {
                str.append(permission).append("、");
            }
            if (str.length() > 0) {
                str.deleteCharAt(str.length() - 1);
            }
            return str.toString();
        }
    }


    @Override
    public void onEvent(RequestPermissionEventEntry requestPermissionEventEntry, Context context, EventCallback<RequestPermissionEventEntry> eventCallback) {
        boolean activityAlive = true;
        // Only one level of ContextWrapper is unwrapped; any other kind of context counts as
        // alive.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                activityAlive = false;
            }
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                if (activity.isFinishing()) {
                    activityAlive = false;
                }
            }
        }
        if (!activityAlive) {
            return;
        }
        // Scene type 10 is answered with a toast about notification permission and no request is
        // made, so the SDK callback is not invoked for it.
        if (requestPermissionEventEntry.getScenesType() == 10) {
            ExtKt.showMsgToast("适配Android13,没有通知栏权限,需要给通知栏权限");
            return;
        }
        // The permissions requested come from PermissionHelper.getPermissionInfos(), not from the
        // event entry. The denial lambda does nothing, so the SDK gets no callback then. Both
        // lambdas return null because the callback type expects a return value.
        PermissionHelper.INSTANCE.requestPermissionsWithDescriptions(context, PermissionHelper.INSTANCE.getPermissionInfos(), () -> {
            eventCallback.onProcessEventSuccess(requestPermissionEventEntry);
            return null;
        }, () -> {
            return null;
        });
    }

    @Override
    public boolean onDenyEvent(Context context, RequestPermissionEventEntry requestPermissionEventEntry) {
        // Reports true for every deny event and takes no other action.
        return true;
    }
}
