/*
 * Static helpers for status bar layout, conversion between dp, sp and pixels, cached screen size,
 * click throttling, decimal formatting, network checks and building the BaseInfo request
 * parameters. Device id lookup tries the App field first, then shared preferences, then a file.
 * Only when all of these are empty does it generate a new random id, which it stores in both
 * places so later lookups find it. The fields dm, deviceWidthHeight and lastClickTime are static,
 * so every caller in the process shares them.
 */
package com.lanvibex.teleprnmpter.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanvibex.teleprnmpter.app.App;
import com.lanvibex.teleprnmpter.constant.Constant;
import com.lanvibex.teleprnmpter.ext.ExtKt;
import com.lanvibex.teleprnmpter.http.other.UserInfoManager;
import com.lanvibex.teleprnmpter.mvp.model.bean.LoginUserInfo;
import com.lanvibex.teleprnmpter.ui.personal.utils.Appinfo;
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils;
import com.lanvibex.teleprnmpter.utils.mingyangutils.http.BaseInfo;
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.FileUtil;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;

public class Utils {

    public static DisplayMetrics dm;
    private static int[] deviceWidthHeight = new int[2];
    private final static char[] legalChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    /**
     * On API 21 and up, content is laid out under a transparent status bar. On API 19 and 20, the
     * translucent status and navigation flags are used instead. Below API 19, nothing changes.
     */
    public static void setStatusBarFullTransparent(Activity mActivity) {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor takes effect only while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色，实现统一样式
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //虚拟键盘也透明
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // density 2.75 and 10 dp give 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static float sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // The result stays a float, with 0.5 added and no cast. For example, 14 sp at
        // scaledDensity 2.0 gives 28.5.
        return (spValue * fontScale + 0.5f);
    }

    public static float px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / fontScale + 0.5f);
    }


    public static int getScreenW(Context context) {
        return getScreenSize(context, true);
    }

    public static int getScreenH(Context context) {
        return getScreenSize(context, false);
    }

    /**
     * 获取屏幕尺寸
     *
     * @param context
     * @param isWidth true表示宽度，false表示高度
     * @return
     */
    private static int getScreenSize(Context context, boolean isWidth) {
        // The metrics are read once, from the first caller's context, and then reused for every
        // later call.
        if (dm == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return isWidth ? dm.widthPixels : dm.heightPixels;
    }


    public static int getStatusBarHeight(Context context) {
        // Stays -1 when the platform dimension is not found, and setStatusBar then uses that value
        // as the top padding.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void setStatusBar(Context context, View view) {
        view.setPadding(0, Utils.getStatusBarHeight(context), 0, 0);
    }

    /**
     * 获取屏幕宽高
     *
     * @param context
     * @return
     */
    public static int[] getDeviceInfo(Context context) {
        // Once either size is non-zero, the cached array is returned. Every caller gets this same
        // array, so writing to it changes the cache.
        if (deviceWidthHeight[0] != 0 || deviceWidthHeight[1] != 0)
            return deviceWidthHeight;

        DisplayMetrics dm = new DisplayMetrics();
        // The context must be an Activity, or the cast throws ClassCastException.
        Activity act = (Activity) context;
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        deviceWidthHeight[0] = width;
        deviceWidthHeight[1] = height;
        return deviceWidthHeight;
    }

    /**
     * Shared by every caller, so throttling is global across all buttons that use
     * isFastDoubleClick.
     */
    public static long lastClickTime = 0L;

    public static boolean isFastDoubleClick(int outTime) {
        long curClickTime = System.currentTimeMillis();
        long interval = curClickTime - lastClickTime;
        // With outTime 500, clicks at 1000 and 1300 ms give an interval of 300, so the second
        // click returns true. Every call updates lastClickTime, so steady clicks that stay under
        // the limit keep returning true. A negative interval, caused by the clock being set back,
        // counts as not fast.
        if (0 <= interval && interval < outTime) {
            lastClickTime = curClickTime;
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }


    /**
     * 对double数据进行取精度
     *
     * @param value
     * @return 格式化后的字符串
     */
    public static String setFormat(String pattern, String value) {
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        // Rounding is HALF_UP, so pattern "0" with value "1.5" gives "2". A value that is not a
        // number throws NumberFormatException.
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(Double.parseDouble(value));
    }

    public static float div(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Divides the decimal strings exactly, so "10" and "3" with scale 2 give 3.33. A zero
        // divisor throws ArithmeticException.
        return (new BigDecimal(v1)).divide(new BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static boolean isHasNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Returns false when there is no active network or the active network is reported as
        // unavailable.
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static BaseInfo getBaseInfo() {
        String deviceId = Appinfo.getInstance().deviceid;
        // An id of "1" is treated like an empty id; the id that the re-init gives is sent.
        if (TextUtils.isEmpty(deviceId) || deviceId.equals("1")) {
            Appinfo.getInstance().init();
        }
        BaseInfo baseInfo = new BaseInfo();
        baseInfo.sha1 = "YOUR_SIGNATURE_SHA1";
        baseInfo.sign = "YOUR_SIGN_KEY";
        LoginUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        String userId;
        if (userInfo != null) {
            // A missing user and an empty user id both send an empty string.
            userId = userInfo.getUserid() == null || TextUtils.isEmpty(userInfo.getUserid()) ? "" : userInfo.getUserid();
        } else
            userId = "";
        baseInfo.userid = userId;
        baseInfo.deviceid = Appinfo.getInstance().deviceid;
        baseInfo.sid = "";
        baseInfo.osid = "android";
        baseInfo.lg = "zh_hans";
        baseInfo.df = getAppChannel();
        baseInfo.version = "1.0";
        // An empty user agent is replaced by "1".
        baseInfo.ua = (TextUtils.isEmpty(Appinfo.getInstance().ua) ? "1" : Appinfo.getInstance().ua);
        baseInfo.ap = "wifi";
        baseInfo.apiVersion = "4";
        baseInfo.deductGold = true;
        baseInfo.appid = "aitcq";
        // The access token saved in preferences, or an empty string when none is stored.
        baseInfo.token = (String) SPUtils.get("access_token", "");
        return baseInfo;
    }


    public static int randomRoomId() {
        Random rand = new Random();
        // Returns 0 to 99998, because the bound 99999 is exclusive.
        return rand.nextInt(99999);
    }

    private static String randomDeviceId() {
        Random rand = new Random();
        StringBuilder builder = new StringBuilder();
        // Builds 32 characters, each picked uniformly from the 62 letters and digits.
        for (int i = 0; i < 32; i++) {
            builder.append(legalChars[rand.nextInt(legalChars.length)]);
        }
        ExtKt.loge("deviceid:", "随机生成的---" + builder.toString());
        // Saves the new id both to preferences and to the device file, so later getDeviceId calls
        // find it instead of generating another.
        SPUtils.put("device_id", builder.toString());
        FileUtil.saveStringToFile(Constant.INSTANCE.getDeviceFileName(), builder.toString());
        return builder.toString();
    }

    public static String getDeviceId() {
        // Lookup order is the App field, then preferences, then the device file, then a new random
        // id.
        String deviceId = App.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            String device_id = (String) SPUtils.get("device_id", "");

            ExtKt.loge("deviceid:", "SP读取的---" + device_id);
            if (TextUtils.isEmpty(device_id)) {
                String devicePath = Constant.INSTANCE.getDevicePath();
                // When the device path exists, the id is read from the device file and copied into
                // preferences.
                if (FileUtil.isExist(devicePath)) {
                    String deviceFileName = Constant.INSTANCE.getDeviceFileName();
                    device_id = FileUtil.readStringFromFile(deviceFileName);
                    ExtKt.loge("deviceid:", "本地文件夹读取的---" + device_id);
                    SPUtils.put("device_id", device_id);
                } else {
                    device_id = randomDeviceId();
                }
            }
            return device_id;
        } else {
            // An id already held by App is copied into preferences, so the preference lookup
            // returns the same id.
            SPUtils.put("device_id", deviceId);
            return deviceId;
        }
    }

    public static void UMInit(Context context) {
        // Guarded by isInit, so calls after a successful init do nothing. The privacy policy grant
        // is submitted before init.
        if (!UMConfigure.isInit) {
            UMConfigure.submitPolicyGrantResult(context, true);
            UMConfigure.init(
                    context,
                    "YOUR_UMENG_APP_KEY",
                    getAppChannel(),
                    UMConfigure.DEVICE_TYPE_PHONE, "");
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            PlatformConfig.setWXFileProvider("com.qj.tcq.fileprovider");
            UMConfigure.setLogEnabled(true);
        }
    }

    /**
     * The channel used when the installed package carries no channel value.
     */
    private static String APP_CHANNEL = "umeng";

    /**
     * 获取应用的渠道
     *
     * @return
     */
    public static String getAppChannel() {
        // Reads the channel from the installed package through App.instance, and logs both the
        // default and the read value on every call.
        String channel = ChannelReaderUtil.getChannel(App.instance);
        Log.e("TAG", "getAppChannel: " + APP_CHANNEL + "---------- ChannelReaderUtil:" + channel);
        if (TextUtils.isEmpty(channel)) {
            channel = APP_CHANNEL;
        }
        return channel;
    }
}
