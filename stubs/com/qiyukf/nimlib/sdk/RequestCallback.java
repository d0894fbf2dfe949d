// Stand-in for the Qiyu customer-service SDK (a remote service, not rebuilt): the outcome of a
// request to the service.
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
