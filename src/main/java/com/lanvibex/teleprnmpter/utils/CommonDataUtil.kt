/*
 * Holds the app's menu tables and turns a tapped menu label into navigation. Each menu getter
 * fills a label-to-icon map or label list and also registers the label's target in the shared
 * activityMap, which can be an activity class, a web address or a marker string.
 * startActivityByName later looks the label up there, so the getter that registers a label has to
 * run before that label is launched. The floating-window getters build their setting rows fresh on
 * each call and read the saved scroll speed from MMKV.
 */
package com.lanvibex.teleprnmpter.utils

import android.app.Activity
import android.content.Intent
import android.util.Size
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.ext.showMsgToast
import com.lanvibex.teleprnmpter.mvp.model.bean.TextConfigData
import com.lanvibex.teleprnmpter.mvp.model.bean.TextFloatConfigData
import com.lanvibex.teleprnmpter.ui.activity.AITextActivity
import com.lanvibex.teleprnmpter.ui.activity.AboutActivity
import com.lanvibex.teleprnmpter.ui.activity.BillsActivity
import com.lanvibex.teleprnmpter.ui.activity.CommonTextProcessingActivity
import com.lanvibex.teleprnmpter.ui.activity.ComplaintActivity
import com.lanvibex.teleprnmpter.ui.activity.ContactUsActivity
import com.lanvibex.teleprnmpter.ui.activity.MemberCenterActivity
import com.lanvibex.teleprnmpter.ui.activity.SettingActivity
import com.lanvibex.teleprnmpter.ui.activity.TextExtractionActivity
import com.lanvibex.teleprnmpter.ui.activity.startWeChatServiceActivity
import com.lanvibex.teleprnmpter.ui.activity.startWebViewActivity
import com.lanvibex.teleprnmpter.ui.personal.PersonalActivity
import com.tencent.mmkv.MMKV
import java.util.LinkedHashMap
import kotlin.reflect.KClass

class CommonDataUtil {
    companion object {

        /**
         * MMKV key under which startActivityByName saves the label of each activity it launches by
         * class.
         */
        val PAGE_NAME = "PAGE_NAME"
        /**
         * Shared by every menu getter below. Later registrations of the same label replace earlier
         * ones, and a label with no entry falls through to the "not developed" toast in
         * startActivityByName.
         */
        val activityMap = mutableMapOf<String, Any>()

        /**
         * 工具集对应的图标
         */
        private val toolMap = mutableMapOf<String, Int>()

        /**
         * 我的对应的图标
         */
        private val mineMap = mutableMapOf<String, Int>()

        /**
         * 关于我们对应的页面
         */
        private val aboutActivityMap = mutableMapOf<String, Any>()

        fun get(): Map<Int, Size> {
            return LinkedHashMap<Int, Size>()
        }

        /**
         * The getter builds a new list on each access, so callers may not rely on receiving the
         * same instance twice.
         */
        val tagData: List<String>
            get() = listOf("情感语录", "恋爱指导", "情感故事", "讲解文案", "影视解说", "带货文案")


        val settingData: List<String>
            get() = listOf("应用重置", "清除缓存", "退出登录", "注销账户")

        /**
         * Registers two activity classes and two web addresses. startActivityByName opens the
         * addresses in a web view, with the label passed as the first argument.
         */
        fun getAboutData(): List<String> {
            activityMap.put("联系我们", ContactUsActivity::class)
            activityMap.put(
                "隐私政策", "https://www.agreements.example/newapp/default/#/pages/privacy/xz/privacy" +
                        "?app=AI提词器&c=示例集团&type=xz&abb=示例"
            )
            activityMap.put(
                "用户协议", "https://www.agreements.example/newapp/default/#/?app=AI提词器&c=示例集团" +
                        "&type=xz&abb=示例"
            )
            activityMap.put("个人信息收集清单", PersonalActivity::class)
            return listOf("联系我们", "隐私政策", "用户协议", "个人信息收集清单")
        }

        /**
         * These values are plain display strings rather than targets. Launching one of these
         * labels starts none of the "http", "request" or marker prefixes, so it reaches the
         * unknown-value toast.
         */
        val contactUsData: List<String>
            get() {
                activityMap.put("客服热线", "0000-0000000")
                activityMap.put("客服时间", "09:00--18:00")
                activityMap.put("电子邮箱", "ops@support.example")
                return listOf("客服热线", "客服时间", "电子邮箱")
            }

        /**
         * Scroll speed comes from the MMKV key "TEXT_SPEED" and falls back to 30 when nothing is
         * stored. The other five rows use the class defaults.
         */
        fun getFloatingWindowData(): MutableList<TextConfigData> {
            return mutableListOf(
                TextConfigData(TextConfigData.APP_TYPE),
                TextConfigData(TextConfigData.TELEPROMPTER_SPEED),
                TextConfigData(
                    TextConfigData.SCROLL_SPEED,
                    scroll_speed = mmkv.decodeInt("TEXT_SPEED", 30)
                ),
                TextConfigData(TextConfigData.TEXT_SIZE),
                TextConfigData(TextConfigData.TEXT_COLOR),
                TextConfigData(TextConfigData.ROTATE_90)
            )
        }

        /**
         * Builds the same six rows in the same order as getFloatingWindowData, using the
         * TextFloatConfigData type.
         */
        fun getSystemFloatingWindowData(): MutableList<TextFloatConfigData> {
            return mutableListOf(
                TextFloatConfigData(TextConfigData.APP_TYPE),
                TextFloatConfigData(TextConfigData.TELEPROMPTER_SPEED),
                TextFloatConfigData(
                    TextConfigData.SCROLL_SPEED,
                    scroll_speed = mmkv.decodeInt("TEXT_SPEED", 30)
                ),
                TextFloatConfigData(TextConfigData.TEXT_SIZE),
                TextFloatConfigData(TextConfigData.TEXT_COLOR),
                TextFloatConfigData(TextConfigData.ROTATE_90)
            )
        }

        /**
         * Holds four rows only; the app-type and scroll-speed rows are left out.
         */
        val floatingWindowSettingData: MutableList<TextConfigData>
            get() {
                return mutableListOf(
                    TextConfigData(TextConfigData.TELEPROMPTER_SPEED),
                    TextConfigData(TextConfigData.TEXT_SIZE),
                    TextConfigData(TextConfigData.TEXT_COLOR),
                    TextConfigData(TextConfigData.ROTATE_90)
                )
            }


        /**
         * Returns toolMap itself, not a copy. Repeated calls overwrite the same seven keys, so the
         * map stays at seven entries. The last five labels all open CommonTextProcessingActivity
         * and are told apart only by their label.
         */
        val toolsData: Map<String, Int>
            get() {
                toolMap.put("文案提取", R.mipmap.ic_tool_a)
                toolMap.put("AI写台词", R.mipmap.ic_tool_b)
                toolMap.put("AI文案", R.mipmap.ic_tool_c)
                toolMap.put("AI伪原创", R.mipmap.ic_tool_d)
                toolMap.put("AI扩写", R.mipmap.ic_tool_e)
                toolMap.put("AI润色", R.mipmap.ic_tool_f)
                toolMap.put("AI缩写", R.mipmap.ic_tool_g)
                activityMap.put("文案提取", TextExtractionActivity::class)
                activityMap.put("AI写台词", AITextActivity::class)
                activityMap.put("AI文案", CommonTextProcessingActivity::class)
                activityMap.put("AI伪原创", CommonTextProcessingActivity::class)
                activityMap.put("AI扩写", CommonTextProcessingActivity::class)
                activityMap.put("AI润色", CommonTextProcessingActivity::class)
                activityMap.put("AI缩写", CommonTextProcessingActivity::class)
                return toolMap
            }

        /**
         * Registers no targets in activityMap. A label such as "AI提词" resolves only if another
         * getter registered it.
         */
        val memberTool: Map<String, Int>
            get() {
                // mineMap is shared with mineMenuData and refilled in place, so each getter returns
                // a copy that the other one's refill leaves alone.
                mineMap.clear()
                mineMap.put("AI提词", R.mipmap.ic_member_a)
                mineMap.put("悬浮提词", R.mipmap.ic_member_b)
                mineMap.put("文案提取", R.mipmap.ic_member_d)
                mineMap.put("AI工具", R.mipmap.ic_member_e)
                return mineMap.toMap()
            }

        /**
         * "联系客服" maps to the marker string "UnicornId" rather than a class. startActivityByName
         * branches on that marker.
         */
        val mineMenuData: Map<String, Int>
            get() {
                mineMap.clear()
                mineMap.put("会员充值", R.mipmap.ic_mine_a)
                mineMap.put("消费记录", R.mipmap.ic_mine_b)
                mineMap.put("联系客服", R.mipmap.ic_mine_c)
                mineMap.put("关于我们", R.mipmap.ic_mine_d)
                mineMap.put("我要投诉", R.mipmap.ic_mine_e)
                mineMap.put("账号设置", R.mipmap.ic_mine_f)
                activityMap.put("会员充值", MemberCenterActivity::class)
                activityMap.put("消费记录", BillsActivity::class)
                activityMap.put("联系客服", "UnicornId")
                activityMap.put("关于我们", AboutActivity::class)
                activityMap.put("我要投诉", ComplaintActivity::class)
                activityMap.put("账号设置", SettingActivity::class)
                return mineMap.toMap()
            }


        /**
         * Created on first use, which may come from a floating-window getter or from
         * startActivityByName.
         */
        private val mmkv by lazy {
            MMKV.defaultMMKV()
        }


        /**
         * Dispatches on the type of the registered target: a KClass launches an activity, a String
         * is matched by prefix or marker, and anything else, including an unregistered label,
         * shows a toast.
         */
        fun startActivityByName(context: Activity, activityName: String) {
            val obj: Any? = activityMap.get(activityName)
            when (obj) {
                is KClass<*> -> {
                    // Stored before either launch path, so the label is saved even when the login
                    // check is what runs next.
                    mmkv.encode(PAGE_NAME, activityName)
                    when (obj) {
                        // These two classes are handed to LoginUtil.checkLogin instead of being
                        // started directly.
                        BillsActivity::class, ComplaintActivity::class -> {
                            //充值记录  我想投诉
                            LoginUtil.checkLogin(context, obj.java)
                        }

                        else -> {
                            context.startActivity(Intent(context, obj.java))
                        }
                    }
                }

                is String -> {
                    when {
                        obj.startsWith("http") -> {
                            context.startWebViewActivity(activityName, obj)
                        }

                        obj.startsWith("request") -> {

                        }

                        // The stored "customerService" flag, which defaults to false, chooses
                        // between LoginUtil.loginKF and the service activity.
                        obj == "UnicornId" -> {
                            val customerService =
                                MMKV.defaultMMKV().decodeBool("customerService", false)
                            if (customerService) {
                                LoginUtil.loginKF(context)
                            } else { //联系客服
                                context.startWeChatServiceActivity()
                            }
                        }

                        else -> {
                            showMsgToast("未知:${obj}")
                        }
                    }

                }

                else -> {
                    showMsgToast("暂未开发")
                }
            }
        }
    }
}
