/*
 * Builds the JSON request envelopes the app sends to its backend. Each base builder fills a string
 * map of device and user fields, and getRootStr or getTextRootStr wraps such a map as "base", next
 * to the command name "cmd" and the caller's "param" map, then serializes the result with Gson.
 * All three base builders share the same steps: they re-run Appinfo.init() when its sha1 or
 * deviceid is empty, read the stored user through UserInfoManager, then copy Appinfo fields. They
 * differ in their signing fields: getBase puts a fixed sha1, getTextBase puts a fixed sha1 and
 * sign, and getBase2 uses Appinfo's own sha1 and sign and adds apiVersion, timestamp, viptype and
 * appId.
 */
package com.lanvibex.teleprnmpter.http.other;

import android.content.Context;
import android.text.TextUtils;

import com.lanvibex.teleprnmpter.mvp.model.bean.LoginUserInfo;
import com.lanvibex.teleprnmpter.ui.personal.utils.Appinfo;
import com.google.gson.Gson;

import java.util.HashMap;

public class BizBaseRequest {
    /**
     * Instance field; every builder here is static and none of them reads it.
     */
    public Context mContext;

    public static HashMap<String, String> getBase() {
        HashMap<String, String> base = new HashMap<>();
        // Appinfo.init() is re-run whenever either field is empty, so the reads below see whatever
        // it filled in; when both fields are set, it is skipped.
        if (TextUtils.isEmpty(Appinfo.getInstance().sha1) ||
                TextUtils.isEmpty(Appinfo.getInstance().deviceid)) {
            Appinfo.getInstance().init();
        }
        LoginUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        base.put("sha1", "YOUR_SHA1");
        base.put("deviceid", Appinfo.getInstance().deviceid);
        base.put("osid", Appinfo.getInstance().osid);
        if (userInfo != null) {
            // A null userid and an empty one both become "", so this map never holds null under
            // userid.
            base.put("userid", TextUtils.isEmpty(userInfo.getUserid()) ? "" : userInfo.getUserid());
        } else {
            base.put("userid", "");
        }
        base.put("sid", "");
        base.put("lg", Appinfo.getInstance().lg);
        base.put("df", Appinfo.getInstance().df);
        base.put("version", Appinfo.getInstance().version);
        base.put("ua", Appinfo.getInstance().ua);
        // ap is always sent as "wifi"; no network check is made here.
        base.put("ap", "wifi");
        return base;
    }

    public static HashMap<String, String> getBase2() {
        HashMap<String, String> base = new HashMap<>();
        if (TextUtils.isEmpty(Appinfo.getInstance().sha1) ||
                TextUtils.isEmpty(Appinfo.getInstance().deviceid)) {
            Appinfo.getInstance().init();
        }
        LoginUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        base.put("sha1", Appinfo.getInstance().sha1);
        base.put("sign", Appinfo.getInstance().sign);
        base.put("deviceid", Appinfo.getInstance().deviceid);
        base.put("osid", Appinfo.getInstance().osid);
        // No logged-in user gives an empty userid, as in getBase.
        base.put("userid", userInfo != null ? userInfo.getUserid() : "");
        base.put("sid", "");
        base.put("lg", Appinfo.getInstance().lg);
        base.put("df", Appinfo.getInstance().df);
        base.put("version", Appinfo.getInstance().version);
        base.put("ua", Appinfo.getInstance().ua);
        base.put("ap", "wifi");
        base.put("apiVersion", "8");
        // Whole seconds since the epoch as a decimal string; for example, 5,250 ms from
        // currentTimeMillis would give "5".
        base.put("timestamp", (System.currentTimeMillis() / 1000) + "");
        base.put("viptype", "1");
        base.put("appId", "YOUR_APP_ID");
        return base;
    }

    /**
     * The output has the shape {"cmd":...,"base":{...},"param":{...}}, with base built fresh on
     * each call; because HashMap keeps no order, key order in the JSON is not fixed.
     */
    public static String getRootStr(String cmd, java.util.Map<String, ?> paramInfos) {
        HashMap<String, Object> rootInfo = new HashMap<>();
        rootInfo.put("cmd", cmd);
        rootInfo.put("base", getBase());
        rootInfo.put("param", paramInfos);
        return new Gson().toJson(rootInfo);
    }

    public static HashMap<String, String> getTextBase() {
        HashMap<String, String> base = new HashMap<>();
        if (TextUtils.isEmpty(Appinfo.getInstance().sha1) ||
                TextUtils.isEmpty(Appinfo.getInstance().deviceid)) {
            Appinfo.getInstance().init();
        }
        LoginUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        base.put("sha1", "YOUR_TEXT_SHA1");
        base.put("sign", "YOUR_TEXT_SIGN");
        base.put("deviceid", Appinfo.getInstance().deviceid);
        base.put("osid", Appinfo.getInstance().osid);
        if (userInfo != null) {
            base.put("userid", TextUtils.isEmpty(userInfo.getUserid()) ? "" : userInfo.getUserid());
        } else {
            base.put("userid", "");
        }
        base.put("sid", "");
        base.put("lg", Appinfo.getInstance().lg);
        base.put("df", Appinfo.getInstance().df);
        base.put("version", Appinfo.getInstance().version);
        base.put("ua", Appinfo.getInstance().ua);
        base.put("ap", "wifi");
        return base;
    }

    /**
     * Same envelope as getRootStr, but base comes from getTextBase and param accepts only String
     * values.
     */
    public static String getTextRootStr(String cmd, HashMap<String, String> paramInfos) {
        HashMap<String, Object> rootInfo = new HashMap<>();
        rootInfo.put("cmd", cmd);
        rootInfo.put("base", getTextBase());
        rootInfo.put("param", paramInfos);
        return new Gson().toJson(rootInfo);
    }

    /**
     * Removes every whitespace run, inner ones included, so " a b\n" gives "ab"; null passes
     * through as null.
     */
    public static String removeAllSpaces(String str) {
        if (str != null) {
            return str.replaceAll("\\s+", "");
        }
        return null;
    }
}
