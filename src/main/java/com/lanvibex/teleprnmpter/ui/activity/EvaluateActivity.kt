/*
 * Shows a satisfaction-survey text box limited to maxChars characters, with a live count/max
 * label.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityEvaluateBinding

/**
 * @Desc: 评价
 */

class EvaluateActivity : BaseTitleBarActivity() {
    private lateinit var binding: ActivityEvaluateBinding
    private var maxChars = 200
    override fun initView() {
        super.initView()
        setTitle("满意度测评")
        binding.etAIContent.filters = arrayOf(InputFilter.LengthFilter(maxChars))
        // The label is set to 0 here and afterTextChanged rewrites it after each edit; the
        // LengthFilter keeps the count at or below maxChars, so it shows at most 200/200.
        binding.tvContentCount.text = "0/" + maxChars
        binding.etAIContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val stringBuilder = StringBuilder()
                val count = editable?.length ?: 0
                binding.tvContentCount.text =
                    stringBuilder.append(count).append("/").append(maxChars).toString()
            }
        })
    }

    override fun getContentView(): View {
        binding = ActivityEvaluateBinding.inflate(layoutInflater)
        return binding.root
    }
}
