/*
 * Callback contract for uploads: a result string on success, progress fractions, and three failure
 * shapes.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile;

import java.util.List;

public interface BizCallBackListener {
    public void onSuccess(String result);
    public void onProgress(float progress);
    public void onFailed(String message);
    public void onFailed(String code, String message);
    public void onFailed(String code, List<String> errMessages);
}
