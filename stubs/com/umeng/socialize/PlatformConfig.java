// Stand-in for the Umeng share SDK (a sign-in/share service, not rebuilt): platform keys are
// accepted and not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
