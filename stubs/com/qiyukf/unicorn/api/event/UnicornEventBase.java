// Stand-in for the Qiyu customer-service SDK (a remote service, not rebuilt): a handler for an
// event the chat raises.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {

    void onEvent(T event, Context context, EventCallback<T> callback);

    boolean onDenyEvent(Context context, T event);
}
