// Stand-in for the Qiyu customer-service SDK (a remote service, not rebuilt): the user to bind.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;
    public String authToken;
    public String data;
}
