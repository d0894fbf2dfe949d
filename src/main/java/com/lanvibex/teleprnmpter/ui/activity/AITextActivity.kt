/*
 * Collects a subject, optional extra content and a reply length for AI-written lines, then hands
 * them to the result screen. Submitting requires login, rejects an empty subject, packs the inputs
 * into a ParamsInfos, opens the result activity and closes this one. A counter tracks the content
 * field against its length cap.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityAiTextBinding
import com.lanvibex.teleprnmpter.mvp.model.bean.ParamsInfos
import com.lanvibex.teleprnmpter.utils.LoginUtil
import com.lanvibex.teleprnmpter.utils.StringUtil

class AITextActivity : BaseTitleBarActivity() {

    lateinit var binding: ActivityAiTextBinding//UI绘制的布局
    /**
     * Used both as the input filter length and as the counter's denominator, so the counter label
     * stays consistent with the cap.
     */
    private var maxChars = 300

    /**
     * Starts at "300", but is overwritten as soon as the first radio button is checked in
     * initView.
     */
    internal var responseWordCount: String = "300"//回复的字数

    override fun getContentView(): View {
        binding = ActivityAiTextBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
    }

    override fun initView() {
        super.initView()
        setTitle("AI写台词")
        binding.ivClear.setOnClickListener {
            binding.etAIContent.setText(null)
        }
        binding.btSubmit.setOnClickListener {
            // The body runs only in the onLogin callback; if the subject is empty, a message is
            // shown and nothing is launched.
            LoginUtil.checkLogin(this, onLogin = {
                val subject = binding.etTitle.text.toString()
                val content = binding.etAIContent.text.toString()

                if (subject.isEmpty()) {
                    showDefaultMsg("请输入创作主题")
                    return@checkLogin
                }
                val paramsInfos = ParamsInfos().apply {
                    this.content = ""
                    this.promptId = 11001
                    // The order is positional: subject, content, two fixed values, then the word
                    // count.
                    conditions = listOf(
                        subject,
                        content,
                        "自动",
                        "自动",
                        responseWordCount
                    )
                }
                startAITextResultActivity(paramsInfos, "AI写台词")
                finish()
            })
        }
        binding.rgTextCount.setOnCheckedChangeListener { group, checkedId ->
            responseWordCount = findViewById<RadioButton>(checkedId).text.toString().dropLast(1)
        }
        // This runs after the listener is attached, so checking the first button fires it and sets
        // responseWordCount.
        val childAt = binding.rgTextCount.getChildAt(0)
        (childAt as RadioButton).isChecked = true

        val titleTip = binding.tvTitleTip
        with(StringUtil) { titleTip.spannable("* 创作主题", "*", ContextCompat.getColor(this@AITextActivity, R.color.red)) }
        binding.etAIContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxChars))
        binding.tvContentCount.text = "0/${maxChars}"
        binding.etAIContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as 0, so the label reads "0/300".
                val i = s?.length ?: 0
                binding.tvContentCount.text = "${i}/${maxChars}"
            }
        })
    }

    override fun start() {
    }
}

/**
 * Starts the screen with no extras.
 */
fun Activity.startAITextActivity() {
    startActivity(Intent(this, AITextActivity::class.java))
}
