/*
 * A single no-argument callback method for notifying a listener.
 */
package com.fenvero.common.interfaces;

//通用回调内部接口
public interface OnCallBackListener {
    void callBack();
}
