/*
 * Converts dp values to pixels and reads the screen width or height in pixels from the default
 * display's metrics.
 */
package com.fenvero.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenH(Context context) {
        return getScreenSize(context, false);
    }
    public static int getScreenW(Context context) {
        return getScreenSize(context, true);
    }

    private static int getScreenSize(Context context, boolean isWidthPixels) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        return isWidthPixels ? dm.widthPixels : dm.heightPixels;
    }
}
