// Stand-in for the Umeng share SDK (a sign-in/share service, not rebuilt): the platforms used.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("wxsession");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
