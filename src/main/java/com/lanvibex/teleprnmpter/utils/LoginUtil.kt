/*
 * Gates screens on the login state held by UserInfoManager and sends logged-out users to
 * LoginActivity. It registers the signed-in user with the Unicorn customer-service SDK before
 * opening its chat screen, and it runs third-party login over Retrofit. The last registered
 * Unicorn id is kept in the "UnicornId" preference. loginKF and unicornLogOut call each other from
 * SDK callbacks and pass an attempt counter along, which bounds the loop.
 */
package com.lanvibex.teleprnmpter.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.base.BaseActivity
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.ext.s
import com.lanvibex.teleprnmpter.ext.showMsgToast
import com.lanvibex.teleprnmpter.http.RetrofitHelper
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.mvp.model.bean.KFBean
import com.lanvibex.teleprnmpter.mvp.model.bean.ParamsInfos
import com.lanvibex.teleprnmpter.ui.activity.LoginActivity
import com.lanvibex.teleprnmpter.ui.personal.utils.PersonalUtils
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils
import com.lanvibex.teleprnmpter.utils.mingyangutils.GsonUtils
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil
import com.qiyukf.nimlib.sdk.RequestCallback
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.tencent.mmkv.MMKV
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import java.util.UUID

object LoginUtil {

    /**
     * Intent extra key under which checkLogin passes the requested screen's class name as a
     * String.
     */
    const val TARGET_ACTIVITY = "targetActivity"


    /**
     * Clears the Unicorn user by passing null info. On success it writes "1" as the stored id and
     * re-enters loginKF with num plus one, so the next pass registers the user. On failure it only
     * hides the loading dialog and logs, which ends the chain.
     */
    private fun unicornLogOut(context: Context, num: Int = 0) {
        //退出七鱼的方法
        Unicorn.setUserInfo(null, object : RequestCallback<Void?> {
            override fun onException(exception: Throwable?) {
                DialogUtil.hideLoading()
                loge("onException 错误日志: ${exception?.message}")
            }

            override fun onFailed(code: Int) {
                DialogUtil.hideLoading()
                loge("onFailed 错误日志: $code")
            }

            override fun onSuccess(result: Void?) {
                SPUtils.put("UnicornId", "1")
                loginKF(context, num + 1)
            }
        })
    }


    //已登录则打开目标页面，否则跳转登录页并带上目标页面
    fun checkLogin(context: Context, targetActivity: Class<*>) {
        if (UserInfoManager.getInstance().isLogin) {
            context.startActivity(Intent(context, targetActivity))
        } else {
            showMsgToast("您尚未登录,请先登录!")
            context.startActivity(Intent(context, LoginActivity::class.java).apply { putExtra(TARGET_ACTIVITY, targetActivity.name) })
        }
    }

    //导入用户信息，打开七鱼客服
    @SuppressLint("CheckResult")
    fun loginKF(context: Context, num: Int = 0, hideLoading: Boolean = false) {
        val login = UserInfoManager.getInstance().isLogin
        val customerService = MMKV.defaultMMKV().decodeBool("customerService", false)
        if (!login) {
            showMsgToast("您尚未登录,请先登录!")
            context.startActivity(Intent(context, LoginActivity::class.java));
            return
        }
        // Defaults to "1" when nothing is saved, and unicornLogOut also writes "1", so "1" marks
        // that no user is registered.
        val id = SPUtils.get("UnicornId", "1")
        // Bounds the retry loop: passes with num 0 to 3 continue, while num 4 only hides the
        // dialog. Starting from 0, a registration that keeps failing is tried at most four times.
        if (num > 3) {
            DialogUtil.hideLoading()
            return
        }


        val userInfo = UserInfoManager.getInstance().userInfo
        val userid = (userInfo?.userid ?: "")

        // Any other stored id, even one equal to userid, is cleared first; the registration then
        // happens in the loginKF call made from the logout callback. Example: stored "abc", userid
        // "42" → logout, store "1", loginKF(num + 1) registers "42".
        if (userid.isNotEmpty() && "1" != id) {
            DialogUtil.showLoading("请稍等...")
            unicornLogOut(context, num)
            return
        }

        // Holds whenever the branch above did not return.
        if ("1" == id || userid.isEmpty()) {
            DialogUtil.showLoading("请稍等...")
            val info = YSFUserInfo()
            // Without a user id, a new random UUID is registered each time, and onSuccess stores
            // it.
            info.userId = userid.ifEmpty { UUID.randomUUID().toString() }
            info.authToken = "auth-token-from-user-server"
            val kfData = mutableListOf<KFBean>()
            kfData.add(KFBean("real_name", "${context.getString(R.string.app_name)}_Android"))
            kfData.add(KFBean(0, key = "account", label = "账号", value = userid.ifEmpty { "未登录" }))
            info.data = GsonUtils.beanToJson(kfData)
            Unicorn.setUserInfo(info, object : RequestCallback<Void?> {
                override fun onSuccess(result: Void?) {
                    DialogUtil.hideLoading()
                    // Once a real id is stored here, later calls take the logout branch before
                    // they register again.
                    SPUtils.put("UnicornId", info.userId)
                    val source = ConsultSource("来源页面的url", "来源页面标题", "来源扩展参数")
                    Unicorn.openServiceActivity(context, "智能客服", source)//网易智能客服
                }

                override fun onFailed(code: Int) {
                    DialogUtil.hideLoading()
                    loge("onFailed 错误日志: $code")
                    // Any failure retries through unicornLogOut, whose success callback increments
                    // num.
                    unicornLogOut(context, num)
                }

                override fun onException(exception: Throwable?) {
                    DialogUtil.hideLoading()
                    loge("onException 错误日志 ${exception?.message}")
                    unicornLogOut(context, num)
                }
            })
        }
    }

    //增加第三方登录方法
    fun thridLogin(activity: BaseActivity, paramInfo: ParamsInfos, onSuccess: () -> Unit) {
        val params = HashMap<String, String>()
        params["authtype"] = paramInfo.authtype
        params["authname"] = paramInfo.authname
        params["authpassword"] = paramInfo.authpassword
        params["isforcebindphone"] = "1"
        params["name"] = paramInfo.name
        params["sex"] = paramInfo.sex
        params["qq"] = ""
        params["telephone"] = ""
        params["weixin"] = ""
        params["email"] = ""
        params["photo"] = paramInfo.photo
        params["authunionid"] = paramInfo.authunionid
        // BizBaseRequest wraps the fields under the "ThirdPartyLogin" action into the JSON body,
        // and a time label from TimeUtil goes as the first argument.
        val rootStr = BizBaseRequest.getRootStr("ThirdPartyLogin", params)
        val body = rootStr.toRequestBody("application/json".toMediaTypeOrNull())
        RetrofitHelper.getService().thirdPartLogin(TimeUtil.getCurrentTimeLable(), body)
            .s(activity, true, {
                // Only status "0" counts as success; any other status shows descinfo, or a fixed
                // message when that is null.
                if (it.status == "0") {
                    showMsgToast("登录成功")
                    //通过useInfo缓存第三方登录信息
                    it.authType = paramInfo.authtype
                    it.authName = paramInfo.authname
                    it.authPassword = paramInfo.authpassword
                    it.authUnionid = paramInfo.authunionid
                    it.deviceId = Utils.getDeviceId()
                    // The auth fields are set on the response before it is stored, so the stored
                    // user carries this login's credentials.
                    UserInfoManager.getInstance().userInfo = it

                    //第三方登录计数
                    val thirdLoginCount: Int = SPUtils.get(PersonalUtils.userinfo_third, 0) as Int
                    // The count is read with default 0 and cast to Int; a value of another type
                    // stored under that key would throw here.
                    SPUtils.put(PersonalUtils.userinfo_third, thirdLoginCount + 1)

                    //发送登录成功事件
                    EventBus.getDefault().post(it)
                    onSuccess()
                } else {
                    showMsgToast(it.descinfo ?: "未知错误")
                }
            })
    }

    /**
     * A logged-in user gets onLogin, then exactly one of onVip or onNotVip. Otherwise onNotLogin
     * runs before the toast and the LoginActivity start.
     */
    fun checkLogin(
        context: Context,
        onNotLogin: () -> Unit = {},
        onLogin: () -> Unit = {},
        onVip: () -> Unit = {},
        onNotVip: () -> Unit = {},
    ) {
        val login = UserInfoManager.getInstance().isLogin
        val vip = CommonSetting.instance().isVip
        if (login) {
            onLogin.invoke()
            if (vip) {
                onVip.invoke()
            } else {
                onNotVip.invoke()
            }
        } else {
            onNotLogin.invoke()
            showMsgToast("您尚未登录,请先登录!")
            context.startActivity(Intent(context, LoginActivity::class.java));
        }

    }
}
