package com.lanvibex.teleprnmpter.utils.mingyangutils.http;

/**
 * ServerRecordTrans calls this only from its pool thread, never the main thread.
 */
public interface OnTransCallBackListener {
    /**
     * 返回结果
     * @param type 2 ： 提取成功， 3 ： 提取失败
     * @param errMsg ： 成功时为提取结果， 失败时为提示
     */
    public void onTransResult(int type, String errMsg);
}
