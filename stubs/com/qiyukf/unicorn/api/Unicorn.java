// Stand-in for the Qiyu customer-service SDK (a remote service, not rebuilt): the service cannot
// be reached from here, so binding a user fails and no chat screen opens.
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.qiyukf.nimlib.sdk.RequestCallback;

public class Unicorn {

    /** Code given to onFailed: the request timed out, no service answered. */
    private static final int TIMEOUT = 408;

    public static void setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        if (callback != null) {
            callback.onFailed(TIMEOUT);
        }
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
