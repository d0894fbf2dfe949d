/*
 * A callback with a success path and two failure variants, one of which also takes the original
 * data.
 */
package com.fenvero.common.interfaces;

//通用回调外接口
public interface BizCallBackListener {
    void onSuccess(String msg);

    void onFailed(String msg);

    void onFailed(String originData, String msg);
}
