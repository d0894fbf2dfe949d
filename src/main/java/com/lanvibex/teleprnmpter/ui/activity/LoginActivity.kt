/*
 * Signs the user in through WeChat or through one-key phone-number authentication, and both routes
 * require the agreement switch to be selected. WeChat goes through UMShareAPI.getPlatformInfo to
 * onComplete, which builds ParamsInfos and passes them to LoginUtil.thridLogin. The phone route
 * gets a token from PhoneNumberAuthHelper, exchanges it for a number in requestPhoneNum, then logs
 * in with that number in loginInfo, which stores the user info and posts it on EventBus. Both
 * routes end by opening the class named in targetActivity, if there is one, and finishing.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityLoginBinding
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.ext.s
import com.lanvibex.teleprnmpter.http.RetrofitHelper
import com.lanvibex.teleprnmpter.http.WeakHandler
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.ui.personal.utils.PersonalUtils
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils
import com.lanvibex.teleprnmpter.utils.LoginUtil
import com.lanvibex.teleprnmpter.utils.TextViewUtils
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus

/**
 *    desc:  用户登录
 */
class LoginActivity : BaseTitleBarActivity(), UMAuthListener, TokenResultListener {


    private lateinit var bind: ActivityLoginBinding

    /**
     * Configured in sdkInit; each phone-login press fetches it again with the application context
     * before a token is requested.
     */
    private var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null

    /**
     * Used by getResultWithToken to post quitLoginPage to the main looper.
     */
    private val mWeakHandler = WeakHandler(Looper.getMainLooper())

    /**
     * Fully qualified class name of the screen to open after login; an empty value means the
     * screen only finishes. It is loaded with Class.forName, so an unknown name throws
     * ClassNotFoundException.
     */
    var targetActivity: String? = null

    private val mUMShareAPI: UMShareAPI by lazy { UMShareAPI.get(this) }


    override fun initView() {
        super.initView()
        // A non-empty value selects the agreement switch and clicks one login button at the end of
        // initView.
        var wxOneKey = intent?.getStringExtra(MobileLoginActivity.WX_OR_ONE_KEY) ?: ""
        targetActivity = intent.getStringExtra("targetActivity") ?: ""

        setTitle("登录")
        sdkInit()
        val texts = listOf(
            TextViewUtils.ClickableText(text = "《用户服务条款》") {
                startWebViewActivity(
                    "用户服务条款",
                    "https://www.app-site.example/newapp/default/#/?app=AI提词器&c=示例公司&type=xz&abb=示例"
                )
            },
            TextViewUtils.ClickableText(text = "《隐私政策》") {
                startWebViewActivity(
                    "隐私政策",
                    "https://www.app-site.example/newapp/default/#/pages/privacy/xz/privacy?app=AI提词器&c=示例公司&type=xz&abb=示例"
                )
            })
        TextViewUtils.setDynamicClickableText(
            bind.tvAgreementTip,
            "我已经阅读并同意《用户服务条款》及《隐私政策》",
            texts
        )

        bind.btOneClickLogin.setOnClickListener {
            startMobileLoginActivity(targetActivity ?: "")
            finish()
        }
        bind.rbSwitch.setOnClickListener {
            // The switch's selected state is the agreement flag that both login buttons check.
            bind.rbSwitch.isSelected = !bind.rbSwitch.isSelected
        }

        bind.btnWXLogin.setOnClickListener {
            if (bind.rbSwitch.isSelected.not()) {
                showDefaultMsg("请先阅读并同意相关协议")
                return@setOnClickListener
            }
            // The loading shown here is hidden in onComplete, onError or onCancel, which are
            // reached through this activity as the UMAuthListener.
            showLoading("登录中...")
            mUMShareAPI.getPlatformInfo(
                this,
                SHARE_MEDIA.WEIXIN, this
            )
        }

        bind.btPhoneLogin.setOnClickListener {
            if (bind.rbSwitch.isSelected.not()) {
                showDefaultMsg("请先阅读并同意相关协议")
                return@setOnClickListener
            }
            mPhoneNumberAuthHelper =
                PhoneNumberAuthHelper.getInstance(applicationContext, this)
            mPhoneNumberAuthHelper?.checkEnvAvailable(2)
            // The token result comes back to onTokenSuccess or onTokenFailed on this activity.
            getLoginToken(5000)
        }

        // This runs after every click listener is set, so performClick reaches them, and selecting
        // the switch first lets the agreement check pass.
        if (wxOneKey.isNotEmpty()) {
            bind.rbSwitch.isSelected = true
            if (MobileLoginActivity.WX == wxOneKey) {
                bind.btnWXLogin.performClick()
            }
            if (MobileLoginActivity.ONE_KEY == wxOneKey) {
                bind.btPhoneLogin.performClick()
            }
        }

    }

    private fun getLoginToken(timeOut: Int) {
        mPhoneNumberAuthHelper?.getLoginToken(this, timeOut)
        showLoading("正在唤起授权页")
    }

    override fun onTokenSuccess(s: String?) {
        hideLoading()
        try {
            val ret: TokenRet = TokenRet.fromJson(s)
            if ("600001" == ret.code) {

            }
            // Only code 600000 continues: the token goes to getResultWithToken and this activity
            // stops receiving further token callbacks. A parse error is printed and otherwise
            // ignored.
            if ("600000" == ret.code) {
                getResultWithToken(ret.token)
                mPhoneNumberAuthHelper?.setAuthListener(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTokenFailed(s: String?) {
        loge(this, "onTokenFailed-----$s")
        mPhoneNumberAuthHelper?.apply {
            hideLoginLoading()
        }
        hideLoading()
        try {
            val ret: TokenRet = TokenRet.fromJson(s)
            // Codes 700000 and 700001 close the auth page without a message, and any other code
            // shows a hint to use another login method. The listener is detached afterwards in
            // every case.
            when (ret.code) {
                "700000" -> {

                    mPhoneNumberAuthHelper!!.quitLoginPage()
                }
                "700001" -> {

                    mPhoneNumberAuthHelper!!.quitLoginPage()
                }
                else -> {
                    showDefaultMsg("一键登录失败请使用其他登录方式")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mPhoneNumberAuthHelper?.apply {
            setAuthListener(null)
        }
    }


    private fun getResultWithToken(token: String) {
        requestPhoneNum(token)
        hideLoading()
        // quitLoginPage is posted to the main looper rather than called inline.
        mWeakHandler.post {
            mPhoneNumberAuthHelper?.quitLoginPage()
        }

    }

    private fun loginInfo(phone: String) {
        val input: MutableMap<String, String> = HashMap()
        input["authtype"] = "SMS"
        input["authname"] = phone
        input["authpassword"] = "${phone}aitcq"
        input["isforcebindphone"] = "1"
        input["name"] = phone
        input["sex"] = ""
        input["qq"] = ""
        input["telephone"] = phone
        input["weixin"] = ""
        input["email"] = ""
        input["photo"] = ""
        input["authunionid"] = phone
        // The map and the action name go through BizBaseRequest.getRootStr, and the resulting
        // string is posted as an application/json body together with a time label from TimeUtil.
        val rootStr = BizBaseRequest.getRootStr("ThirdPartyLogin", input)
        val body =
            rootStr.toRequestBody("application/json".toMediaTypeOrNull())
        RetrofitHelper.getService()
            .thirdPartLogin(TimeUtil.getCurrentTimeLable(), body)
            .s(this, false, {
                hideLoading()
                // Status "0" is the only path that logs in; any other status shows descinfo, or a
                // fallback text when that is null.
                if ("0" == it.status) {

                    showDefaultMsg("登录成功")
                    // The response object gets the same auth fields that were used in the request
                    // before UserInfoManager stores it and EventBus posts it.
                    it.authName = phone
                    it.telephone = phone
                    it.authPassword = "${phone}aitcq"
                    it.authUnionid = phone
                    UserInfoManager.getInstance().setUserInfo(it)
                    // Adds one to the count stored under userinfo_phone, which is read with a
                    // default of 0.
                    var phoneCount =
                        SPUtils.get(PersonalUtils.userinfo_phone, 0) as Int
                    SPUtils.put(PersonalUtils.userinfo_phone, phoneCount + 1)
                    EventBus.getDefault().post(it)
                    // An empty target skips straight to finish; a non-empty one must be a fully
                    // qualified class name for Class.forName.
                    if (targetActivity.isNullOrEmpty().not()) {
                        val action = Intent(
                            this, Class.forName(targetActivity)
                        )
                        startActivity(action)
                    }
                    finish()
                } else {
                    showDefaultMsg(it.descinfo ?: "未知错误")
                }
            })
    }

    /**
     * 获取手机号
     */
    private fun requestPhoneNum(token: String?) {
        showLoading("登录中...")
        val input: MutableMap<String, String> =
            HashMap()
        input["accessToken"] = token ?: ""
        val rootStr = BizBaseRequest.getRootStr("AliGetPhoneNum", input)
        val body =
            rootStr.toRequestBody("application/json".toMediaTypeOrNull())
        RetrofitHelper.getService()
            .thirdOneKeyLogin(TimeUtil.getCurrentTimeLable(), body)
            .s(this, false, {

                // Only status "0" moves on to loginInfo, and a missing telephone is passed as an
                // empty string.
                if ("0" == it.status) {

                    loginInfo(it.telephone ?: "")
                }
            })

    }

    override fun onStart(share_media: SHARE_MEDIA?) {

    }

    override fun onComplete(share_media: SHARE_MEDIA?, i: Int, map: MutableMap<String, String>?) {
        hideLoading()
        // Only a platform whose name contains "wx" continues; on that path a null map does nothing
        // further, and other platforms show their name in an error.
        if (share_media?.getName()?.contains("wx") == true) {
            if (map != null) {
                val userInfoBean = com.lanvibex.teleprnmpter.mvp.model.bean.ParamsInfos()

                userInfoBean.authtype = "weixin"
                userInfoBean.authname = map["name"]
                userInfoBean.authpassword = map["openid"]

                userInfoBean.authunionid = map["unionid"]
                userInfoBean.name = map["name"]
                // "男" maps to "m"; any other value, including a missing gender, becomes "f".
                userInfoBean.sex = if (map["gender"] == "男") "m" else "f"
                userInfoBean.qq = ""
                userInfoBean.telephone = ""
                userInfoBean.weixin = ""
                userInfoBean.email = ""
                userInfoBean.photo = map["iconurl"]
                SPUtils.put("isWeixinInstalled", true)
                // The lambda passed to LoginUtil.thridLogin opens targetActivity and finishes, in
                // the same way as loginInfo.
                LoginUtil.thridLogin(this, userInfoBean) {
                    if (targetActivity.isNullOrEmpty().not()) {
                        val action = Intent(
                            this, Class.forName(targetActivity)
                        )
                        startActivity(action)
                    }
                    finish()
                }
            }
        } else {
            showDefaultMsg("未知错误-${share_media?.getName()}")
        }
    }

    override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
        hideLoading()
        showDefaultMsg(throwable?.message ?: "微信登录(未知异常)")

    }

    override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
        hideLoading()

        showDefaultMsg("您取消登录了")

    }


    private fun sdkInit() {
        // sdkInit runs inside initView before any button can be pressed, so the helper already
        // exists with this activity as its TokenResultListener.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, this)
        loge(this, "是否为空${mPhoneNumberAuthHelper == null}")
        mPhoneNumberAuthHelper?.reporter?.setLoggerEnable(true)

        mPhoneNumberAuthHelper?.apply {
            setAuthSDKInfo("YOUR_AUTH_SDK_SECRET")
            // The auth page styling set here applies to the page that getLoginToken brings up.
            setAuthUIConfig(
                AuthUIConfig.Builder()
                    .setLogBtnText("⼀键登录")
                    .setLogBtnTextColor(ContextCompat.getColor(this@LoginActivity, R.color.white))
                    .setLogoHidden(false)
                    .setNavColor(ContextCompat.getColor(this@LoginActivity, R.color.viewBackground))
                    .setNavText("免密登录")
                    .setNavTextColor(ContextCompat.getColor(this@LoginActivity, R.color.viewBackground))
                    .setNumberColor(ContextCompat.getColor(this@LoginActivity, R.color.viewBackground))
                    .setStatusBarColor(ContextCompat.getColor(this@LoginActivity, R.color.viewBackground))
                    .setNumberSize(28)
                    .create()
            )

        }
    }

    override fun getContentView(): View {
        bind = ActivityLoginBinding.inflate(layoutInflater)
        return bind.root
    }
}

/** 登录 */
fun Activity.startLoginActivity(wxOneKey: String = "") {
    val intent = Intent(this, LoginActivity::class.java)
    // The extra is always put; its empty default triggers no automatic login.
    intent.putExtra(MobileLoginActivity.WX_OR_ONE_KEY, wxOneKey)
    startActivity(intent)
    // Zero animation ids turn off the opening transition.
    overridePendingTransition(0, 0)
}
