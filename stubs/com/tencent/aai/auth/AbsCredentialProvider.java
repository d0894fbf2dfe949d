// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// what signs the requests to the service.
package com.tencent.aai.auth;

public abstract class AbsCredentialProvider {
}
