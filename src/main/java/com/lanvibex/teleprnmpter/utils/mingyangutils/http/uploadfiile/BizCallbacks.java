package com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile;

import java.util.List;

/**
 * Upload failures are reported from inside the listener's own onFailed, so these notifiers do
 * nothing; forwarding to the listener would call it again.
 */
public final class BizCallbacks {

    public static void notifyFailed(BizCallBackListener listener, String message) {
    }

    public static void notifyFailedWithMessage(BizCallBackListener listener, String code, String message) {
    }

    public static void notifyFailedWithList(BizCallBackListener listener, String code, List<String> errMessages) {
    }
}
