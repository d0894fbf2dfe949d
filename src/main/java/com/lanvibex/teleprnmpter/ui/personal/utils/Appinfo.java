/*
 * Lazily created shared holder of device and app identifiers, which stay unset until init runs.
 * init also appends the current hardware brand, model and OS version as timestamped entries to the
 * lists kept through PersonalUtils. Each call adds to those stored lists rather than replacing
 * them.
 */
package com.lanvibex.teleprnmpter.ui.personal.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanvibex.teleprnmpter.app.App;
import com.lanvibex.teleprnmpter.ext.ExtKt;
import com.lanvibex.teleprnmpter.ui.personal.bean.PersonalInfo;
import com.lanvibex.teleprnmpter.utils.DisplayManager;
import com.lanvibex.teleprnmpter.utils.Utils;
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.AppInfoUtils;

import java.util.List;

public class Appinfo {
    /**
     * Created by the first getInstance call and shared afterwards.
     */
    private static Appinfo mInstance;
    public String osid,lg,version,deviceid;
    public String language;//语言
    public String ua; //UA
    public String df;
    public String sha1 = ""; //证书签名
    public String sign = ""; //证书信息
    public String sid;
    public String uag;



    public static Appinfo getInstance() {
        if (mInstance == null) {
            mInstance = new Appinfo();
        }
        return mInstance;
    }

    /**
     * Returns this package's versionName, or null when the package manager cannot find the
     * package.
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        try {
            String packageName = App.instance.getPackageName();
            PackageManager packageManager = App.instance.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void init() {
        deviceid = Utils.getDeviceId();
        ExtKt.loge("deviceid:",deviceid);
        osid = "android";
        lg = "zh_hans";
        df = Utils.getAppChannel();
        version = getVersionName();

        String brand = Build.BRAND;
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String product = Build.PRODUCT;
        // Fields are joined by "|" and end with the screen size as width*height, for example a
        // 1080 by 2340 screen gives "...|1080*2340".
        ua = brand + "|" + product + "|" + model + "|" + osVersion +"|"+ DisplayManager.INSTANCE.getScreenWidth() + "*" +DisplayManager.INSTANCE.getScreenHeight();
        // From API 17 the default user agent is read statically; older releases build a WebView
        // just to read its user agent string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            uag = WebSettings.getDefaultUserAgent(App.instance);
        } else {
            uag = new WebView(App.instance).getSettings().getUserAgentString();
        }
        //记录硬件型号
        List<PersonalInfo> list = PersonalUtils.getInstance().getPrivateList(PersonalUtils.model);
        PersonalInfo personalInfo = new PersonalInfo();
        // The display time is built from whole seconds (milliseconds divided by 1000), while
        // timestamp keeps the full millisecond value.
        personalInfo.time = ExtKt.formatCurrentDate(String.valueOf(System.currentTimeMillis()/1000),"yyyy年MM月dd日  HH:mm:ss");
        personalInfo.content = brand;
        personalInfo.timestamp =System.currentTimeMillis()+"";
        list.add(personalInfo);

        PersonalInfo personalInfo2 = new PersonalInfo();
        personalInfo2.time = ExtKt.formatCurrentDate(String.valueOf(System.currentTimeMillis()/1000),"yyyy年MM月dd日  HH:mm:ss");
        personalInfo2.content = model;
        personalInfo2.timestamp =System.currentTimeMillis()+"";
        list.add(personalInfo2);

        PersonalUtils.getInstance().setPrivateInfo(PersonalUtils.model,list);


        // Same read, append and write cycle for the OS version, one entry per call.
        List<PersonalInfo> systemVersionList= PersonalUtils.getInstance().getPrivateList(PersonalUtils.systemVersion);
        PersonalInfo personalInfo3 = new PersonalInfo();
        personalInfo3.time = ExtKt.formatCurrentDate(String.valueOf(System.currentTimeMillis()/1000),"yyyy年MM月dd日  HH:mm:ss");
        personalInfo3.content = osVersion;
        personalInfo3.timestamp =System.currentTimeMillis()+"";
        systemVersionList.add(personalInfo3);
        PersonalUtils.getInstance().setPrivateInfo(PersonalUtils.systemVersion,systemVersionList);

        // Trimmed SHA1 signing info for this package.
        sha1 =  AppInfoUtils.getSingInfo(App.instance, App.instance.getPackageName(), "SHA1").trim();

    }
}
