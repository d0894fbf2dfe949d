// Stand-in for the Aliyun one-key phone login SDK (a sign-in service, not rebuilt): this device has
// no SIM, so the environment check and every token request fail with code 600008, reported
// later on the main thread to the listener set at that time.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {

    private static final String NO_SIM = "600008";

    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
        failNoSim();
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        failNoSim();
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private void failNoSim() {
        String ret = new TokenRet(NO_SIM, "no SIM card", null).toJson();
        main.post(() -> {
            TokenResultListener current = listener;
            if (current != null) {
                current.onTokenFailed(ret);
            }
        });
    }
}
