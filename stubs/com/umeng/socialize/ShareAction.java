// Stand-in for the Umeng share SDK (a sign-in/share service, not rebuilt): the WeChat app is not
// installed here, so a share ends in onError as it does on such a device.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onError(platform, new IllegalStateException(notInstalled(platform)));
        }
    }

    static String notInstalled(SHARE_MEDIA platform) {
        return "没有安装应用: " + platform;
    }
}
