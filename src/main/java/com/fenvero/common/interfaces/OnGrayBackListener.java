/*
 * Reports either a failure message or a success map of string pairs.
 */
package com.fenvero.common.interfaces;

import java.util.HashMap;

public interface OnGrayBackListener {
    void onFailure(String msg);

    void onSuccess(HashMap<String, String> data);
}
