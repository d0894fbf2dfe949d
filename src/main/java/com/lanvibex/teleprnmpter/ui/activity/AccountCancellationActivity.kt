/*
 * Shows the account-cancellation page in a web view and, on confirm, sends an unregister request
 * built from the logged-in user's auth fields. In the request callback it resets local app state
 * on a background thread, then on the main thread hides the spinner, posts a blank LoginUserInfo
 * on EventBus and closes. The loading dialog appears before the login check, so every exit path
 * has to hide it again.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityAccountCancellationBinding
import com.lanvibex.teleprnmpter.ext.subscribeRequest
import com.lanvibex.teleprnmpter.http.RetrofitHelper
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.mvp.model.bean.LoginUserInfo
import com.lanvibex.teleprnmpter.utils.AppUtils
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class AccountCancellationActivity : BaseTitleBarActivity() {
    private lateinit var binding:ActivityAccountCancellationBinding

    override fun initView() {
        super.initView()
        // Clears the content container's padding so the web view sits with no inset.
        getContentLayout().setPadding(0,0,0,0)
        setTitle("注销账号")
        binding.webView.loadUrl("https://www.app-service.example/newapp/account_unregister.html")

        binding.confirm.setOnClickListener {
            request()
        }
    }
    private fun request(){
        showLoading("注销中")
        if (UserInfoManager.getInstance().userInfo == null){
            hideLoading()
            showDefaultMsg("未登录!")
            return
        }
        val map = HashMap<String, String>()
        val userInfo = UserInfoManager.getInstance().userInfo
        if (userInfo != null) {
            // Missing auth fields are sent as empty strings, so the map always holds all four
            // keys.
            map["authtype"] = userInfo.authType ?: ""
            map["authname"] = userInfo.authName ?: ""
            map["authpassword"] = userInfo.authPassword ?: ""
            map["authunionid"] = userInfo.authUnionid ?: ""
        }
        // The map is wrapped with the UserUnregister action name before being sent as a JSON body.
        val toJson = BizBaseRequest.getRootStr("UserUnregister",map)
        val body= toJson.toRequestBody("application/json".toMediaTypeOrNull())
        RetrofitHelper.service.userUnRegister(TimeUtil.getCurrentTimeLable(),body).subscribeRequest(this,false){
            // lifecycleScope cancels this work if the activity is destroyed part way through.
            lifecycleScope.launch {
                withContext(Dispatchers.IO){
                    // Runs on IO so the reset doesn't block the UI; the event below is posted only
                    // after it returns.
                    AppUtils.resetApp(this@AccountCancellationActivity)
                }
                withContext(Dispatchers.Main){
                    hideLoading()
                    EventBus.getDefault().post(LoginUserInfo())
                    finish()
                }
            }
        }
    }

    override fun getContentView(): View{
        binding=ActivityAccountCancellationBinding.inflate(layoutInflater)
        return binding.root
    }
}
