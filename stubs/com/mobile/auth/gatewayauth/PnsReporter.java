// Stand-in for the Aliyun one-key phone login SDK (a sign-in service, not rebuilt): its log switch.
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    public void setLoggerEnable(boolean enable) {
    }
}
