package com.fenvero.common.interfaces;

import androidx.annotation.StringRes;

/**
 * 吐司处理接口
 */
public interface ToastAction {

    /**
     * 显示吐司
     */
    void toast(@StringRes int id);

    /**
     * 显示吐司
     */
    void toast(Object object);

    /**
     * 显示吐司
     */
    void toast(CharSequence text);

    /**
     * 显示吐司
     */
    void toastLong(CharSequence text);

    /**
     * 显示吐司
     */
    void toast(Object object, long millis);
}
