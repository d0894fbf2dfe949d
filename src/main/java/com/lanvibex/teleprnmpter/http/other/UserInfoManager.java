/*
 * Keeps the logged-in user as a single LoginUserInfo stored in Hawk under the key "userInfo",
 * reached through a lazily created singleton. Each instance method first makes sure Hawk is built,
 * using the context that the constructor copies from App.instance, then reads, writes or deletes
 * that one entry.
 */
package com.lanvibex.teleprnmpter.http.other;

import android.content.Context;
import android.text.TextUtils;

import com.lanvibex.teleprnmpter.app.App;
import com.lanvibex.teleprnmpter.mvp.model.bean.LoginUserInfo;
import com.orhanobut.hawk.Hawk;

/**
 * description ：用户信息管理者
 */

public class UserInfoManager {
    private static UserInfoManager mInstance;
    public static String key = "userInfo";
    private static Context mContext;

    public UserInfoManager() {
        mContext = App.instance;
    }

    public static UserInfoManager getInstance() {
        if (mInstance == null) {
            synchronized (UserInfoManager.class) {
                if (mInstance == null) {
                    mInstance = new UserInfoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * mContext is set only in the constructor, so getInstance must have run before this static
     * method is called on its own.
     */
    public static void isBuild() {
        if (!Hawk.isBuilt()) {
            Hawk.init(mContext).build();
        }
    }

    public void clearUserInfo() {
        isBuild();
        if (Hawk.contains(key)) {
            Hawk.delete(key);
        }
    }

    public LoginUserInfo getUserInfo() {
        isBuild();
        // Hawk returns the given default when nothing is stored, so a logged-out caller gets a
        // fresh, empty LoginUserInfo rather than null.
        return Hawk.get(key, new LoginUserInfo());
    }

    public boolean isLogin() {
        isBuild();
        // The contains check is needed because getUserInfo never reports absence; a stored user
        // whose userid is empty still counts as logged out.
        if (Hawk.contains(key)) {
            LoginUserInfo userInfoModel = getUserInfo();
            if (userInfoModel != null && !TextUtils.isEmpty(userInfoModel.getUserid())) {
                return true;
            }
        }
        return false;
    }

    public void setUserInfo(LoginUserInfo infoModel) {
        isBuild();
        Hawk.put(key, infoModel);
    }
}
