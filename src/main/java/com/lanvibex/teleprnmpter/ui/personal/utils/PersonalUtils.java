/*
 * Shared, lazily built access point that stores lists of PersonalInfo in Hawk under the string
 * keys declared here. Every read and write first makes sure Hawk is built with the application
 * context, so callers need no setup order. Reads give a list to modify, and writes replace the
 * whole stored list under a key.
 */
package com.lanvibex.teleprnmpter.ui.personal.utils;

import android.content.Context;

import com.lanvibex.teleprnmpter.app.App;
import com.lanvibex.teleprnmpter.ui.personal.bean.PersonalInfo;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class PersonalUtils {

    private static PersonalUtils mInstance;
    /**
     * Storage keys passed to getPrivateList and setPrivateInfo.
     */
    public static String model = "model", systemVersion = "system_version", AndroidID = "AndroidID", SN = "SN",
            OAID = "OAID", ip = "ip_info", wifiStatus = "wifi_status", clipboard = "clipboard", screen = "screen_display", packageInfo = "package_info", systemLog = "system_log", userinfo_phone = "userinfo_phone", userinfo_third = "userinfo_third";
    /**
     * Display labels, paired with the keys above by name, such as model with modelStr.
     */
    public static String modelStr = "硬件型号(Model)", AndroidIDStr = "AndroidID", SNStr = "SN",
            OAIDStr = "OAID", ipStr = "登录IP信息", wifiStatusStr = "运营商", clipboardStr = "剪切板", screenStr = "分辨率", packageInfoStr = "App安装信息", systemVersionStr = "操作系统版本", systemLogStr = "系统日志", phoneStr = "手机号登录", thirdStr = "三方登录";
    private static Context mContext;

    public PersonalUtils() {
        mContext = App.instance;

    }

    /**
     * Builds Hawk once; later calls see isBuilt and do nothing.
     */
    public void isBuild() {
        if (!Hawk.isBuilt()) {
            Hawk.init(mContext).build();
        }
    }


    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating separate instances.
     */
    public static PersonalUtils getInstance() {
        if (mInstance == null) {
            synchronized (PersonalUtils.class) {
                if (mInstance == null) {
                    mInstance = new PersonalUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * For a missing key the new empty list is not stored, so changes persist only after
     * setPrivateInfo.
     */
    public List<PersonalInfo> getPrivateList(String type) {
        isBuild();
        List<PersonalInfo> info;
        if (Hawk.contains(type)) {
            info = Hawk.get(type);
        } else {
            info = new ArrayList<>();
        }
        return info;
    }

    public void setPrivateInfo(String type, List<PersonalInfo> info) {
        isBuild();
        // Replaces the whole list stored under the key.
        Hawk.put(type, info);
    }


}
