// Stand-in for the Qiyu customer-service SDK (a remote service, not rebuilt): tells the chat that
// an event was handled.
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {

    void onProcessEventSuccess(T event);
}
