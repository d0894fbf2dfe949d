/*
 * Lets the user paste or type a short-video link and turns it into text that is saved and shown on
 * a result screen. A tap on the use button checks login and feature allowance, then posts the link
 * to the VideoParse endpoint. A code-200 reply passes the returned URL to ServerRecordTrans. Its
 * code-2 callback stores the text in content and signals mainHandler, which saves a dialog, opens
 * the result activity and finishes the host activity. A text watcher keeps the paste button's
 * label in step with the field, and that label decides what a tap on it does.
 */
package com.lanvibex.teleprnmpter.ui.fragment

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanvibex.teleprnmpter.base.BaseFragment
import com.lanvibex.teleprnmpter.databinding.FragmentLinkTextBinding
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.ext.immersionBarInitF
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.ext.pasteFromClipboard
import com.lanvibex.teleprnmpter.ext.s
import com.lanvibex.teleprnmpter.ext.showMsgToast
import com.lanvibex.teleprnmpter.http.RetrofitHelper
import com.lanvibex.teleprnmpter.http.WeakHandler
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest
import com.lanvibex.teleprnmpter.ui.activity.startTextExtractionResultActivity
import com.lanvibex.teleprnmpter.utils.LoginUtil
import com.lanvibex.teleprnmpter.utils.mingyangutils.http.ServerRecordTrans
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import com.lanvibex.teleprnmpter.ui.activity.startMemberCenterActivity
import com.lanvibex.teleprnmpter.utils.FeatureUsageTracker

class LinkTextFragment : BaseFragment() {

    lateinit var binding: FragmentLinkTextBinding
    private var mRecordTrans: ServerRecordTrans? = null
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        fun getInstance(): LinkTextFragment =
            LinkTextFragment()
    }

    private fun initListener() {
        binding.btPaste.setOnClickListener {
            // The label works as the button's mode. An empty field shows the paste label, so a tap
            // pastes from the clipboard. Otherwise the tap clears the field, and the watcher then
            // sets the paste label back.
            if (binding.btPaste.text.toString() == "粘贴链接") {
                pasteFromClipboard(requireActivity()) {
                    binding.etContent.setText(it)
                }
            } else {
                binding.etContent.setText("")
            }
        }
        binding.btUse.setOnClickListener {
            // The onVip lambda checks the field and requests at once. The trailing lambda first
            // asks FeatureUsageTracker.useFeature and opens the member center when it returns
            // false. On both paths an empty field gets a toast and no network call.
            LoginUtil.checkLogin(requireContext(), onVip = {
                if (binding.etContent.text.isNullOrEmpty()) {
                    showMsgToast("请输入短视频链接")
                } else {
                    requestText()
                }
            }) {
                if (FeatureUsageTracker.useFeature("链接转文字")) {
                    if (binding.etContent.text.isNullOrEmpty()) {
                        showMsgToast("请输入短视频链接")
                    } else {
                        requestText()
                    }
                } else {
                    requireActivity().startMemberCenterActivity()
                }
            }
        }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // This also runs for the setText calls made by the paste and clear taps.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    binding.btPaste.text = "粘贴链接"
                } else {
                    binding.btPaste.text = "清空链接"
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // 2 delivers the transcribed text; 3 and 4 carry a message to show
        mRecordTrans = ServerRecordTrans(activity) { what, msg ->
            when (what) {
                2 -> {
                    // content is set before the message is sent, so the handler reads the new
                    // text.
                    content = msg
                    mainHandler?.sendEmptyMessage(111)
                    loge(this, msg)
                }
                // A null msg shows an empty toast. With mainHandler null after onDestroy, these ?.
                // calls do nothing.
                3, 4 -> mainHandler?.post { hideLoading(); showMsgToast(msg ?: "") }
            }

        }
    }

    // Saves the transcribed text and opens the result screen
    private var mainHandler: WeakHandler? = WeakHandler { msg ->
        val dialogId = DialogDatabaseHelper.getInstance().addDialog(content)
        // The callback never checks msg.what, so any message sent to mainHandler saves content and
        // leaves this screen.
        activity?.startTextExtractionResultActivity(dialogId)
        hideLoading()
        requireActivity().finish()
        false
    }

    fun requestText() {
        showLoading("解析中...")
        // The body is JSON built by BizBaseRequest.getRootStr from a map holding only the url key,
        // sent with the current time label.
        val map = HashMap<String, String>()
        map["url"] = binding.etContent.text.toString()
        val request: String = BizBaseRequest.getRootStr("VideoParse", map)
        val body = request.toRequestBody(
            "application/json".toMediaTypeOrNull()
        )
        RetrofitHelper.service.getLinkText(TimeUtil.getCurrentTimeLable(), body).s(
            null,
            false,
            ok = {
                if (it.code == 200) {
                    // A missing url becomes an empty string and is still passed on. The loading
                    // view stays up until ServerRecordTrans reports code 2, 3 or 4.
                    var url = it.data?.url ?: ""
                    mRecordTrans?.startRecordTrans(url, false)
                } else {
                    // On a non-200 reply no transcription starts, so loading is hidden here.
                    hideLoading()
                    showDefaultMsg("解析失败")
                }
            }
        )
    }

    /**
     * Holds the latest transcription. It is written by the code-2 callback and read by
     * mainHandler.
     */
    var content: String = ""


    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentLinkTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView(view: View) {
        initListener()
    }

    override fun lazyLoad() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending messages and nulls the handler, so a late result no longer saves a dialog
        // or starts an activity.
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the immersion bar on every resume.
        immersionBarInitF()
    }
}
