package com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile;

/**
 * Called from inside the download listener's own onDownloadFailed, so it does nothing; forwarding
 * would call the listener again.
 */
public final class DownloadCallbacks {

    public static void notifyDownloadFailed(DownloadUtil.OnDownloadListener listener, String message) {
    }
}
