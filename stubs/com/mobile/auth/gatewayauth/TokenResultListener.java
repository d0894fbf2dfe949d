// Stand-in for the Aliyun one-key phone login SDK (a sign-in service, not rebuilt): receives each
// result as a TokenRet JSON string.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
