// Stand-in for the Qiyu customer-service SDK (a remote service, not rebuilt): the chat's request
// for permissions in one scene. No chat runs here, so none is ever raised.
package com.qiyukf.unicorn.api.event.entry;

public class RequestPermissionEventEntry {

    private int scenesType;

    public int getScenesType() {
        return scenesType;
    }
}
