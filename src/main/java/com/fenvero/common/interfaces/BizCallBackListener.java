package com.fenvero.common.interfaces;

//通用回调外接口
public interface BizCallBackListener {
    /**
     * Two failure overloads; the second also passes the original data.
     */
    void onSuccess(String paramString);

    void onFailed(String paramString);

    void onFailed(String originData, String msg);
}
