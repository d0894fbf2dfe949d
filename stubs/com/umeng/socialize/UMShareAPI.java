// Stand-in for the Umeng share SDK (a sign-in/share service, not rebuilt): the WeChat app is not
// installed here, so a sign-in ends in onError as it does on such a device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, 0, new IllegalStateException(ShareAction.notInstalled(platform)));
    }
}
