/*
 * Static hooks that take a permission listener with a permission list and a flag, or a request
 * code; every method body is empty, so calls do nothing.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils;

import java.util.List;

public final class PermissionNotifier {


    public static void notifyGranted(PermissionUtils.OnPermissionListener listener, final List<String> scopeList, final boolean now) {
    }

    public static void notifyDenied(PermissionUtils.OnPermissionListener listener, final List<String> scopeList, final boolean now) {
    }

    public static void notifyRequestCode(PermissionUtils.OnPermissionListener listener, int requestCode) {
    }
}
