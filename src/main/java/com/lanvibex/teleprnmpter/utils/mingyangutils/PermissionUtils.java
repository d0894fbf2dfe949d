/*
 * Wraps the XXPermissions library to check and request runtime permissions, and uses a DialogX
 * message dialog to send the user to the app's system settings page. Results reach the caller
 * through the nested OnPermissionListener, whose onGranted and onDenied mirror the library
 * callback. showToAppSettingDialog leads into toAppSetting when the user confirms. For a label
 * containing the storage name, toAppSetting first requests all-files access and records the
 * outcome in SPUtils under "refuse_sdcard" before deciding whether to open settings.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.List;

/**
 * 权限申请工具类
 */
public class PermissionUtils {


    /**
     * @param context
     * @param permission
     * @return 权限是否存在
     */
    public static boolean checkPermission(Context context, String permission) {
        // Returns the library's answer unchanged; the if/else only turns it into a literal true or
        // false.
        if (XXPermissions.isGranted(context, permission)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param context
     * @param permission 具体权限
     * @param onPermissionListener 申请结果回调
     */
    public static void requestPermission(Context context, String permission, OnPermissionListener onPermissionListener) {
        // Each library callback is forwarded unchanged, so onPermissionListener must be non-null
        // by the time a result arrives.
        XXPermissions.with(context)
                // 申请单个权限
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        onPermissionListener.onGranted(permissions, allGranted);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        onPermissionListener.onDenied(permissions, doNotAskAgain);
                    }
                });
    }

    /**
     * 弹出前往设置界面的提示框，采用dialogx的弹窗
     *
     * @param context
     * @param onPermissionListener
     */
    public static void showToAppSettingDialog(Context context, String permission, OnPermissionListener onPermissionListener) {
        // permission is inserted into the message text and later matched by substring in
        // toAppSetting, so callers pass a readable label here rather than a manifest permission
        // string.
        MessageDialog.show("需要权限", "我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的" + permission + "。"
        ).show()
                .setOkButton("前往")
                .setCancelButton("取消")
                .setOkButton((dialog, v) -> {
                    // 前往设置界面
                    toAppSetting(context, permission, onPermissionListener);
                    return false;
                }).setCancelButton((dialog, v) -> {
                    onPermissionListener.toAppSetting(2);
                    return false;
                });
    }

    /**
     * @param context
     * @param permission           通过权限来判断是否是存储权限，如果是存储权限，你需要添加针对android11以上的处理
     * @param onPermissionListener
     */
    public static void toAppSetting(Context context, String permission, OnPermissionListener onPermissionListener) {
        // Matching is by substring, so a combined label such as "相机、存储" also takes this branch and
        // requests all-files access.
        if (permission.contains("存储")) {
            //重新申请存储权限，针对11以上
            XXPermissions.with(context)
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            // The flag is cleared on success and set on any denial, so it holds
                            // the result of the latest attempt made here.
                            SPUtils.put("refuse_sdcard", false);
                            onPermissionListener.onGranted(permissions, allGranted);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            SPUtils.put("refuse_sdcard",true);
                            // Only a permanent refusal opens the settings page; an ordinary denial
                            // is passed back through onDenied so the caller can ask again.
                            if (doNotAskAgain) {
                                onPermissionListener.toAppSetting(1);
                                Intent intent = new Intent();
                                // NEW_TASK is needed because context may not be an Activity, and
                                // starting an activity from a non-Activity context without it
                                // fails.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The two version checks together cover every API level: from 9
                                // on, the app-details action is used with a package URI; below
                                // that, the settings app's detail screen is opened by class name
                                // with the package name as an extra.
                                if (Build.VERSION.SDK_INT >= 9) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= 8) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                                }
                                context.startActivity(intent);
                            } else {
                                onPermissionListener.onDenied(permissions, doNotAskAgain);
                            }
                        }
                    });
        } else {
            // Labels without the storage name make no new request: the listener gets code 1, then
            // the settings page opens.
            onPermissionListener.toAppSetting(1);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(intent);
        }
    }

    /**
     * @param context
     * @param permission
     * @return 权限是否存在
     */
    public static boolean checkPermission(Context context, String[] permission) {
        // Overload that checks the whole array in a single library call.
        if (XXPermissions.isGranted(context, permission)) {
            return true;
        } else {
            return false;
        }
    }


    public interface OnPermissionListener {
        void onGranted(List<String> permissions, boolean allGranted);   //permissions  权限名

        void onDenied(List<String> permissions, boolean doNotAskAgain);   //doNotAskAgain是否勾选了不再询问

        /**
         * 请确保点击同意后，再次点击还是跳转到设置界面，否则一直在申请权限。
         *
         * @param resultCode 1、跳转设置界面的操作，2、取消操作，不做跳转（回调用于做业务逻辑）
         */
        void toAppSetting(int resultCode);
    }



}
