// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// a failure reported by the service.
package com.tencent.aai.exception;

public class ServerException extends Exception {
}
