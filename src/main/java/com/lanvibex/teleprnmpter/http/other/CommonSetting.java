/*
 * Gives the app one shared accessor for small persisted settings: recharge and expenses version
 * numbers, two day flags, a consume count, VIP status and end time, and a feedback URL. Most
 * getters check the key with SPUtils.contains before reading and fall back to a default of 0, "0"
 * or "". Every setter writes straight through to SPUtils, and nothing is cached in this object.
 * instance() is synchronized, so concurrent first calls still share one object.
 */
package com.lanvibex.teleprnmpter.http.other;

import android.text.TextUtils;

import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils;

public class CommonSetting {

    private CommonSetting() {
    }

    private static CommonSetting mSelf;

    public static synchronized CommonSetting instance() {
        if (mSelf == null) {
            mSelf = new CommonSetting();
        }
        return mSelf;
    }

    public int getChargeVersion() {
        int chargeVersion = 0;
        try {
            // If the stored value is not an Integer, the cast throws; the catch then leaves the
            // result at 0.
            if (SPUtils.contains("rechargeVersion")) {
                Object o = SPUtils.get("rechargeVersion", 0);
                chargeVersion = (Integer) o;
            }
        } catch (Exception e) {
        }
        return chargeVersion;
    }

    public void setChargeVersion(int chargeVersion) {
        SPUtils.put("rechargeVersion", chargeVersion);
    }

    public int getExpensesVersion() {
        int expensesVersion = 0;
        try {
            if (SPUtils.contains("expensesVersion")) {
                Object o = SPUtils.get("expensesVersion", 0);
                expensesVersion = (Integer) o;
            }
        } catch (Exception e) {
        }
        return expensesVersion;
    }

    public void setExpensesVersion(int expensesVersion) {
        SPUtils.put("expensesVersion", expensesVersion);
    }

    public String getIsTodayFirst() {
        // Defaults to "0" when the key was never written; this method itself gives no meaning to
        // other stored strings.
        String isTodayFirst = "0";
        if (SPUtils.contains("isToday")) {
            Object object = SPUtils.get("isToday", "0");
            isTodayFirst = (String) object;
        }
        return isTodayFirst;
    }

    public void setIsTodayFirst(String isTodayFirst) {
        SPUtils.put("isToday", isTodayFirst);
    }

    public int getConsumeNums() {
        if (SPUtils.contains("consume_num")) {
            Object o = SPUtils.get("consume_num", 0);
            return (Integer) o;
        }
        return 0;
    }

    public void setConsumeNums(int consumeNums) {
        SPUtils.put("consume_num", consumeNums);
    }

    public String getIsRetainFirst() {
        String isRetainFirst = "0";
        if (SPUtils.contains("isRetainToday")) {
            Object object = SPUtils.get("isRetainToday", "0");
            isRetainFirst = (String) object;
        }
        return isRetainFirst;
    }

    public void setIsRetainFirst(String isRetainFirst) {
        SPUtils.put("isRetainToday", isRetainFirst);
    }

    public void setVipStatus(String status) {
        SPUtils.put("VipStatus", status);
    }

    public String getVipStatus() {
        String vipStatus = "";
        if (SPUtils.contains("VipStatus")) {
            vipStatus = (String) SPUtils.get("VipStatus", "");
        }
        return vipStatus;
    }

    public void setVipEndTime(String status) {
        // Null is stored as "", so getVipEndTime returns "" both before any write and after a null
        // write.
        SPUtils.put("VipEndTime", TextUtils.isEmpty(status) ? "" : status);
    }

    public String getVipEndTime() {
        String vipStatus = "";
        if (SPUtils.contains("VipEndTime")) {
            vipStatus = (String) SPUtils.get("VipEndTime", "");
        }
        return vipStatus;
    }

    public boolean isVip() {
        // Only the exact string "1" counts as VIP; "", "0" and any other value give false, and
        // TextUtils.equals compares by content.
        return TextUtils.equals(getVipStatus(), "1");
    }

    public void setFeedBackUrl(String feedBackUrl) {
        SPUtils.put("FeedBackUrl", feedBackUrl);
    }

    public String getFeedBackUrl() {
        // Unlike the other getters, this reads without a contains check and relies on the ""
        // default.
        return (String) SPUtils.get("FeedBackUrl", "");
    }
}
