/*
 * Shows the text of a stored dialog record whose id arrives in the "id" extra, then deletes that
 * record at once. The user can copy the text, or press use to save it as a new dialog record and
 * close the screen. The text field is made read-only when listeners are set up.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.view.View
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityTextExtractionResultBinding
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.ext.copy
import com.lanvibex.teleprnmpter.ext.loge

class TextExtractionResultActivity : BaseTitleBarActivity() {

    private lateinit var binding: ActivityTextExtractionResultBinding


    override fun initData() {

    }

    override fun initView() {
        super.initView()
        setTitle("提取结果")
        initListener()
        init()
    }

    override fun start() {

    }

    private fun init() {
        // A missing intent or extra falls back to -1L, and that value is still passed to the
        // lookup and delete calls.
        val id = intent?.getLongExtra("id", -1L) ?: -1L
        val dialog = DialogDatabaseHelper.getInstance().getDialogById(id)
        // A record that is not found shows an empty string.
        binding.tvAIResult.setText(dialog?.content ?: "")
        // After this point the text exists only in the field, so the use button must write it back
        // through addDialog to keep it.
        DialogDatabaseHelper.getInstance().deleteDialog(id)
    }

    private fun initListener() {
        binding.btUse.setOnClickListener {
            // Saves the field's current text as a new record rather than restoring the deleted id.
            DialogDatabaseHelper.getInstance().addDialog(binding.tvAIResult.text.toString())
            showDefaultMsg("创建台词成功")
            finish()
        }
        binding.tvAIResult.apply {
            isFocusable = false//设置输入框不可聚焦，即失去焦点和不可编辑
            isCursorVisible = false//设置输入框中的光标不可见
        }

        binding.btCopy.setOnClickListener {
            binding.tvAIResult.copy {
                this@TextExtractionResultActivity.loge("复制成:$it")
            }
        }
    }

    override fun getContentView(): View {
        binding = ActivityTextExtractionResultBinding.inflate(layoutInflater)
        return binding.root
    }
}
