/*
 * Shows streamed text that a server generates for an AI writing request. On start it reads a
 * ParamsInfos extra and a page-name extra, and the page name selects which StreamRequest call to
 * make. Each streamed chunk reaches onChatListener as JSON. It is parsed into StreamChatStrInfo,
 * and text is appended through mWeakHandler on the main looper. The use button stores the finished
 * text through DialogDatabaseHelper and opens the floating window with the returned id. onDestroy
 * detaches the listener so no callbacks arrive after the views are gone, and
 * startAITextResultActivity always sets both extras.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityAiTextResultBinding
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.ext.copy
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.ext.showMsgToast
import com.lanvibex.teleprnmpter.http.OnChatListener
import com.lanvibex.teleprnmpter.http.StreamRequest
import com.lanvibex.teleprnmpter.http.WeakHandler
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.mvp.model.bean.ParamsInfos
import com.lanvibex.teleprnmpter.mvp.model.bean.StreamChatStrInfo
import com.lanvibex.teleprnmpter.utils.mingyangutils.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.sse.EventSource
import org.json.JSONObject

class AITextResultActivity : BaseTitleBarActivity() {
    lateinit var binding: ActivityAiTextResultBinding
    /**
     * Bound to the main looper so that UI work posted from listener callbacks runs on the main
     * thread.
     */
    private val mWeakHandler = WeakHandler(Looper.getMainLooper())
    override fun initView() {
        super.initView()
        setTitle("生成结果")
        binding.btCopy.setOnClickListener {
            binding.tvAIResult.textView.copy {
                loge("复制成功-----")
            }
        }
        binding.btUse.setOnClickListener {
            val text = binding.tvAIResult.textView.text.toString()
            // Empty text means no chunk has been appended yet, so there is nothing to save.
            if (text.isEmpty()) {
                showDefaultMsg("台词生成中")
                return@setOnClickListener
            }
            showLoading()
            // The insert runs on Dispatchers.IO, and lifecycleScope resumes on the main thread, so
            // hideLoading and navigation touch the UI there.
            lifecycleScope.launch {
                var id = 0L
                withContext(Dispatchers.IO) {
                    id =
                        DialogDatabaseHelper.getInstance()
                            .addDialog(binding.tvAIResult.textView.text.toString())
                }
                hideLoading()
                // The row id returned by addDialog is handed to the floating window so it can open
                // the saved text.
                startFloatingWindowActivity(id)
                finish()
            }

        }

    }

    override fun getContentView(): View {
        binding = ActivityAiTextResultBinding.inflate(layoutInflater);
        return binding.root
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the result view first, then detaches the stream listener so later callbacks
        // have no listener to reach.
        binding.tvAIResult.destroy()
        StreamRequest.getInstance().removeEventListener()
    }

    override fun start() {
        requestData()
    }

    private fun requestData() {
        showLoading("生成中...")
        // The non-null cast needs this extra, which startAITextResultActivity always puts,
        // defaulting to an empty ParamsInfos.
        val serializableExtra = intent?.getSerializableExtra(PARAMS_INFOS) as ParamsInfos
        // A page name outside both lists matches neither branch, so no request is sent and the
        // loading shown above stays up.
        when (intent?.getStringExtra(PAGE_ANEM) ?: "") {
            "AI扩写", "AI缩写",
            "AI文案", "AI写台词" -> {
                StreamRequest.getInstance().requestMagicChatStream(serializableExtra, onChatListener)
            }

            "AI润色", "AI伪原创" -> {
                StreamRequest.getInstance().requestPseudoBd(serializableExtra, onChatListener)
            }
        }


    }


    private val onChatListener = object : OnChatListener {
        override fun onClose() {
            super.onClose()
            // Every callback checks isDestroyed first so nothing is posted against views of a
            // finished activity.
            if (isDestroyed) {
                return
            }
            mWeakHandler.post { hideLoading() }
        }

        override fun onFailed(reason: String?, originalStr: MutableList<String>?, content: String?) {
            super.onFailed(reason, originalStr, content)
            if (isDestroyed) {
                return
            }
            mWeakHandler.post {
                hideLoading()
                // When the server reports sensitive words, the list is appended after the content;
                // otherwise only the content is shown, or nothing if it is null.
                if (!originalStr.isNullOrEmpty()) {
                    binding.tvAIResult.appendText(content + "敏感词为:${originalStr}")
                } else {
                    binding.tvAIResult.appendText(content ?: "")
                }


            }
        }


        override fun onSuccess(eventSource: EventSource?, s: String?, s1: String?, result: String?) {
            super.onSuccess(eventSource, s, s1, result)
            if (isDestroyed) {
                return
            }
            mWeakHandler.post { hideLoading() }

            // The raw code is checked before Gson parsing, and a JSON parse error is only printed,
            // so parsing still goes on below.
            if (result != null) {
                try {
                    // code 406 ends the stream without showing anything
                    if ("406" == JSONObject(result).getString("code")){
                        eventSource?.cancel()
                        return
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                loge( result)
                val jsonToBean = GsonUtils.jsonToBean<StreamChatStrInfo>(result, StreamChatStrInfo::class.java)
                // 200 appends a text chunk and keeps the stream open. 400 cancels the stream and
                // shows its message. Other codes cancel only for the one user-id message, and
                // otherwise just show the message.
                when (jsonToBean?.code) {
                    200 -> {
                        val chatInfo = jsonToBean?.getChatInfo()

                        loge("TAG", "onSuccess: ${chatInfo}")
                        // A zero delay still queues the append behind earlier posts, so chunks are
                        // appended in arrival order.
                        mWeakHandler.postDelayed({
                            binding.tvAIResult.appendText(chatInfo ?: "")
                        }, 0)

                    }

                    400 -> {
                        eventSource?.cancel()
                        var message: String? = jsonToBean?.message

                        // A blank message gets a default so the user sees text; this is skipped
                        // when parsing returned null.
                        if (message.isNullOrEmpty() && jsonToBean != null) {
                            jsonToBean.message = "服务器错误，请修改后重试!"
                        }
                        mWeakHandler.post {

                            loge("TAG", "onSuccess: ${jsonToBean?.message}")
                            binding.tvAIResult.appendText(jsonToBean?.message ?: "")
                            // Only this exact message from a user whose vipStatus is not "1" is
                            // redirected to the member center, and this screen is closed.
                            if ("次数已用完" == jsonToBean?.message && CommonSetting.instance()
                                    .vipStatus != "1"
                            ) {
                                showDefaultMsg("试用次数已用尽!")
                                startMemberCenterActivity()
                                finish()

                            }

                        }

                    }

                    else -> {
                        if ("用户id不存在" == jsonToBean?.message) {
                            eventSource?.cancel()
                            mWeakHandler.post {
                                showMsgToast("您尚未登录,请先登录!")
                                startLoginActivity()
                                finish()
                            }

                        } else {
                            mWeakHandler.post {
                                showDefaultMsg(jsonToBean?.message ?: "")
                            }
                        }
                    }
                }
            }


        }

        // This overload only calls super and has no effect on this screen.
        override fun onSuccess(token: String?, pseudoLang: String?, result: String?) {
            super.onSuccess(token, pseudoLang, result)
        }

        // This no-argument failure shows a generic error and clears the loading state.
        override fun onFailed() {
            super.onFailed()
            if (isDestroyed) {
                return
            }

            mWeakHandler.post {
                showDefaultMsg("请求失败")
                hideLoading()


            }
        }

    }

    companion object {
        const val PAGE_ANEM = "PAGE_ANEM"
        const val PARAMS_INFOS = "paramsInfos"
    }
}

/**
 * With the defaults, an empty ParamsInfos and the default page name take the
 * requestMagicChatStream branch.
 */
fun Activity.startAITextResultActivity(
    paramsInfos: ParamsInfos = ParamsInfos(),
    aiType: String = "AI写台词"
) {
    startActivity(Intent(this, AITextResultActivity::class.java).apply {
        putExtra(AITextResultActivity.PARAMS_INFOS, paramsInfos)
        putExtra(AITextResultActivity.PAGE_ANEM, aiType)
    })
}
