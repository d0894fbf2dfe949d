// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// signs with a secret key held in the app.
package com.tencent.aai.auth;

public class LocalCredentialProvider extends AbsCredentialProvider {

    public LocalCredentialProvider(String secretKey) {
    }
}
