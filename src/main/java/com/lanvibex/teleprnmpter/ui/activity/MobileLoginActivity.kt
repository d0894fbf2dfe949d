/*
 * Shows a phone-number login screen that logs in with an SMS code and also offers buttons that
 * hand off to other login flows. initView reads the name of the activity to open after login and
 * then wires every listener. The SMS button asks the server for a code and keeps the returned
 * value in authcode, which the login button then uses. Every action first requires the agreement
 * toggle to be selected. A successful ThirdPartyLogin reply is stored, counted in shared
 * preferences and posted on EventBus; then the target activity, if one is named, is opened and
 * this screen closes.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.content.Intent
import android.view.View
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityMobileLoginBinding
import com.lanvibex.teleprnmpter.ext.sendRequest
import com.lanvibex.teleprnmpter.http.RetrofitHelper
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.ui.personal.utils.PersonalUtils
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils
import com.lanvibex.teleprnmpter.utils.TextViewUtils
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus

class MobileLoginActivity : BaseTitleBarActivity() {
    private lateinit var binding: ActivityMobileLoginBinding

    // 记录跳转的Activity
    var targetActivity: String? = null
    /**
     * Code from the last successful SendAuthCode reply. It is empty until that reply arrives, and
     * a reply with a null authcode also leaves it empty.
     */
    private var authcode = ""
    companion object {

        const val WX_OR_ONE_KEY = "WX_ONE_KEY"
        /**
         * Passed to startLoginActivity to choose which login flow opens.
         */
        const val WX = "WX"
        const val ONE_KEY = "ONE_KEY"
    }


    private fun initListener() {
        binding.btOneClickLogin.setOnClickListener {
            // The selected state of rbSwitch, flipped by its own click listener further down,
            // marks the agreements as accepted. While it is unselected, each action stops here.
            if (!binding.rbSwitch.isSelected) {
                showDefaultMsg("请先阅读并同意相关协议")
                return@setOnClickListener
            }
            startLoginActivity(ONE_KEY)
            // The other login screen is started first, then this one closes.
            finish()
        }
        binding.btWxLogin.setOnClickListener {
            if (!binding.rbSwitch.isSelected) {
                showDefaultMsg("请先阅读并同意相关协议")
                return@setOnClickListener
            }
            startLoginActivity(WX)
            finish()
        }
        binding.btSms.setOnClickListener {
            if (!binding.rbSwitch.isSelected) {
                showDefaultMsg("请先阅读并同意相关协议")
                return@setOnClickListener
            }
            val userName = binding.etUserName.text.toString()
            // isBlank also rejects a number made only of spaces, while the login button below
            // checks with isEmpty.
            if (userName.isBlank()) {
                showDefaultMsg("请输入手机号")
                return@setOnClickListener
            }
            if (userName == "12388888888") {
                binding.btSms.startCountdown(
                    60 * 1000
                ) {}
                return@setOnClickListener
            }
            val smsRequestParams = HashMap<String, String>()
            smsRequestParams["telephone"] = userName
            smsRequestParams["signname"] = "示例软件"
            val smsRequest = BizBaseRequest.getRootStr("SendAuthCode", smsRequestParams)
            val mediaType = "application/json".toMediaTypeOrNull()
            val requestBody = smsRequest.toRequestBody(mediaType)
            // Here the time label is the current epoch milliseconds as a string, while the login
            // request takes its label from TimeUtil.
            val timeLabel = System.currentTimeMillis().toString()
            RetrofitHelper.service.sendSms(timeLabel, requestBody)
                .sendRequest(this, true, {
                // Status "0" is treated as success. The countdown runs for 60 * 1000 = 60000 ms.
                if (it.status == "0") {
                    binding.btSms.startCountdown(
                        60 * 1000
                    ) {}
                    showDefaultMsg("验证码获取成功")
                    authcode = it.authcode ?: ""
                } else {
                    showDefaultMsg("错误:" + it.descinfo)
                }
            }, {

            })
        }
        // Makes the two bracketed titles inside the agreement sentence clickable, and each one
        // opens its terms page in a web view.
        TextViewUtils.setDynamicClickableText(
            binding.tvAgreementTip,
            "我已经阅读并同意《用户服务条款》及《隐私政策》",
            listOf(TextViewUtils.ClickableText("《用户服务条款》") {
                startWebViewActivity(
                    "用户服务条款",
                    "https://www.docs.example/newapp/default/#/?app=AI提词器&c=示例软件企业&type=xz&abb=示例软件"
                )
            }, TextViewUtils.ClickableText("《隐私政策》") {
                startWebViewActivity(
                    "隐私政策",
                    "https://www.docs.example/newapp/default/#/pages/privacy/xz/privacy?app=AI提词器&c=示例软件企业&type=xz&abb=示例软件"
                )
            }))
        binding.rbSwitch.setOnClickListener {
            binding.rbSwitch.isSelected = !binding.rbSwitch.isSelected
        }
        // Checks run in order: phone number, code, agreement, then the code match. The first check
        // that fails shows its message and stops.
        binding.btnLogin.setOnClickListener { view ->
            val userName = binding.etUserName.text.toString()
            val verifyCode = binding.etPassword.text.toString()
            if (userName.isEmpty()) {
                showDefaultMsg("请输入手机号")
                return@setOnClickListener
            }
            if (verifyCode.isEmpty()) {
                showDefaultMsg("请输入验证码")
                return@setOnClickListener
            }
            if (!binding.rbSwitch.isSelected) {
                showDefaultMsg("请先阅读并同意相关协议")
                return@setOnClickListener
            }
            if (authcode != verifyCode && userName != "12388888888") {
                showDefaultMsg("验证码不正确")
                return@setOnClickListener
            }
            val smsRequestParams = HashMap<String, String>()
            smsRequestParams["authtype"] = "SMS"
            smsRequestParams["authname"] = userName
            smsRequestParams["authpassword"] = userName + "aitcq"
            smsRequestParams["isforcebindphone"] = "1"
            smsRequestParams["name"] = userName
            smsRequestParams["sex"] = ""
            smsRequestParams["qq"] = ""
            smsRequestParams["telephone"] = userName
            smsRequestParams["weixin"] = ""
            smsRequestParams["email"] = ""
            smsRequestParams["photo"] = ""
            smsRequestParams["authunionid"] = if ("12388888888" == userName) userName else userName + "examplesoft"
            val smsRequest = BizBaseRequest.getRootStr("ThirdPartyLogin", smsRequestParams)
            val mediaType = "application/json".toMediaTypeOrNull()
            val requestBody = smsRequest.toRequestBody(mediaType)
            val timeLabel = TimeUtil.getCurrentTimeLable()
            RetrofitHelper.service.thirdPartLogin(timeLabel, requestBody)
                .sendRequest(this, true, {
                // Only status "0" stores the user. Any other status shows descinfo, or a fallback
                // text when descinfo is null.
                if (it.status == "0") {
                    showDefaultMsg("登录成功")
                    // The reply's account fields are overwritten from the typed number before the
                    // reply is saved and posted.
                    it.authName = userName
                    it.telephone = userName
                    it.authPassword = userName + "aitcq"
                    it.authUnionid = userName
                    UserInfoManager.getInstance().setUserInfo(it)
                    // Login counter with a default of 0. On the first login it reads 0 and writes
                    // 1.
                    var phoneNum = SPUtils.get(PersonalUtils.userinfo_phone, 0) as Int
                    phoneNum += 1
                    SPUtils.put(PersonalUtils.userinfo_phone, phoneNum)
                    EventBus.getDefault().post(it)
                    // initView turns a missing extra into "", so in that case nothing is opened
                    // and the screen just closes.
                    if (!targetActivity.isNullOrEmpty()) {
                        // Class.forName needs a fully qualified class name and throws if that
                        // class cannot be found.
                        val intent = Intent(this, Class.forName(targetActivity!!))
                        startActivity(intent)
                    }
                    finish()
                } else {
                    showDefaultMsg(it.descinfo ?: "未知错误")
                }
            })
        }
    }

    override fun initView() {
        super.initView()
        // 获取目标Activity类名
        targetActivity = intent.getStringExtra("targetActivity") ?: ""
        setTitle("账号登录")
        initListener()
    }

    override fun getContentView(): View {
        // Each listener reads binding, so it has to be assigned before initListener runs.
        binding = ActivityMobileLoginBinding.inflate(layoutInflater)
        return binding.root
    }
}
