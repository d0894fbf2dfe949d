// Stand-in for the Tencent realtime speech recognition SDK (microphone + cloud service, not rebuilt):
// a failure on this side.
package com.tencent.aai.exception;

public class ClientException extends Exception {
}
