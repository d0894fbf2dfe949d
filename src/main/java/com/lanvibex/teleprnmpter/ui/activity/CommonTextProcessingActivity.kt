/*
 * Screen that runs one of five AI text tools, chosen by a page name read from MMKV storage and
 * possibly replaced by a sticky EventBus String event. initView loads the name first, then
 * showView sets the title, hints, visibility, tag grid and content length limit for that tool, and
 * only then initListener wires the buttons. On submit, after the login check, gotoSubmit reads the
 * same name to build a ParamsInfos request and passes it to startAITextResultActivity. The
 * maxChars field and the tag adapter's selectIndex are state shared between the setup code, the
 * counters and the submit logic.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.adapter.TagAdapter
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityCommonTextProBinding
import com.lanvibex.teleprnmpter.mvp.model.bean.ParamsInfos
import com.lanvibex.teleprnmpter.utils.CommonDataUtil
import com.lanvibex.teleprnmpter.utils.CommonUtil
import com.lanvibex.teleprnmpter.utils.LoginUtil
import com.lanvibex.teleprnmpter.widget.GridSpacingItemDecoration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommonTextProcessingActivity : BaseTitleBarActivity() {

    /**
     * Content length limit: showView raises it to 2000 for AI伪原创 before it builds the input filter
     * and counter, and every other tool keeps 500.
     */
    private var maxChars = 500
    private var mPageName = ""
    /**
     * Holds the style tags shown only for AI文案; gotoSubmit reads its selectIndex, and a negative
     * value means no style was picked.
     */
    private val mTagAdapter: TagAdapter by lazy { TagAdapter(R.layout.item_tag) }
    private lateinit var binding: ActivityCommonTextProBinding

    override fun getContentView(): View {
        binding = ActivityCommonTextProBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()

        // A missing key or a null value both become an empty name, which matches no tool, so the
        // screen keeps its layout defaults and submit only runs the empty-content check.
        mPageName = mmkv.decodeString(CommonDataUtil.PAGE_NAME, "") ?: "";
        // Runs after the name is loaded because every UI choice in showView branches on it.
        showView()
        initListener()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPostSticky(pageName: String?) {
        // Only a tool name replaces the loaded one; other String events, such as the pay result
        // "0", are not page names.
        if (pageName != null && CommonDataUtil.toolsData.containsKey(pageName)) {
            mPageName = pageName
        }
    }

    private fun initListener() {
        binding.apply {
            btSubmit.setOnClickListener {
                // Submission goes only through the onLogin callback, so the button never calls
                // gotoSubmit directly.
                LoginUtil.checkLogin(this@CommonTextProcessingActivity, onLogin = {
                    gotoSubmit()
                })
            }

            ivClear.setOnClickListener {
                etContent.setText(null)
            }

            etTextCount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Caps the word count at 2000: typing "2500" becomes "2000" with the cursor at 4,
                // the end of the new text. The setText call re-enters this watcher, but "2000" is
                // not above the cap, so the loop stops there. Text that does not parse to an Int,
                // including numbers past the Int range, counts as 0 and stays unchanged.
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        it.toString().apply {
                            if (length > 0 && (toIntOrNull() ?: 0) > 2000) {
                                binding.etTextCount.setText("2000")
                                binding.etTextCount.setSelection(4)
                                showDefaultMsg("字数最大不超过2000")
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 校验输入并提交
     */
    fun gotoSubmit() {
        binding.apply {
            // Empty content stops every tool. An unrecognised page name passes this check but
            // matches no branch below, so nothing is started.
            val content = etContent.text.toString()

            if (content.isEmpty()) {
                showDefaultMsg("请输入内容")
                return
            }

            //需要的参数
            val paramsInfos = ParamsInfos()
            var styleIndex = -1
            // Prompt tools (AI文案, AI扩写, AI缩写) send an empty content with a promptId and ordered
            // conditions. The rewrite tools (AI伪原创, AI润色) send the text itself as content, with
            // changeType and intensity instead.
            when (mPageName) {
                "AI文案" -> {
                    //风格
                    styleIndex = mTagAdapter.selectIndex
                    // An empty field takes the default of 800 that its hint names.
                    val text = etTextCount.text.toString().ifEmpty { "800" }

                    paramsInfos.apply {
                        this.content = ""
                        promptId = 11001
                        // The conditions go in this order: style tag, theme text, two fixed "自动"
                        // values, then word count. With no tag selected and an empty count field,
                        // the list is ["", theme, "自动", "自动", "800"].
                        conditions = mutableListOf<String>().apply {
                            add(if (styleIndex >= 0) mTagAdapter.getItem(styleIndex) else "")
                            add(etContent.text.toString())
                            add("自动")
                            add("自动")
                            add(etTextCount.text.toString().ifEmpty { "800" })
                        }
                    }

                    startAITextResultActivity(paramsInfos, "AI文案")
                }

                "AI扩写" -> {
                    // Unlike AI文案, expansion has no default count, so an empty field blocks the
                    // request.
                    val text = etTextCount.text.toString()
                    if (text.isEmpty()) {
                        showDefaultMsg("请输入字数要求")
                        return
                    }

                    paramsInfos.apply {
                        this.content = ""
                        promptId = 11194
                        // Here the word count comes first, then the source text, which is the
                        // reverse of the AI文案 order.
                        conditions = listOf(
                            etTextCount.text.toString(),
                            etContent.text.toString()
                        )
                    }

                    startAITextResultActivity(paramsInfos, mPageName)
                }

                "AI伪原创" -> {
                    paramsInfos.apply {
                        // The right-hand content is the local text read from etContent, because
                        // local variables win over the receiver's property; the property is
                        // reached through this.
                        this.content = content
                        isSecProduce = false
                        // Both rewrite tools use intensity 4 and differ only in changeType: "2"
                        // here, "1" for AI润色.
                        changeType = "2"
                        intensity = 4
                    }

                    startAITextResultActivity(paramsInfos, mPageName)
                }

                "AI缩写" -> {
                    val text = etTextCount.text.toString()
                    if (text.isEmpty()) {
                        showDefaultMsg("请输入字数要求")
                        return
                    }

                    paramsInfos.apply {
                        this.content = ""
                        // Same request shape as AI扩写, including the required count; only the
                        // promptId differs.
                        promptId = 11199
                        conditions = listOf(
                            etTextCount.text.toString(),
                            etContent.text.toString()
                        )
                    }

                    startAITextResultActivity(paramsInfos, mPageName)
                }

                "AI润色" -> {
                    paramsInfos.apply {
                        this.content = content
                        isSecProduce = false
                        changeType = "1"
                        intensity = 4
                    }

                    startAITextResultActivity(paramsInfos, mPageName)
                }
            }
        }
    }

    /**
     * 根据对应的功能修改样式
     */
    private fun showView() {
        super.initView()

        // The raw page name is the default title; the AI文案 branch then replaces it.
        setTitle(mPageName)
        binding.apply {
            when (mPageName) {
                "AI文案" -> {
                    setTitle("AI写文案")
                    rvTagList.visibility = View.VISIBLE
                    etContent.hint = "请输入情感主题，如：和你在一起每一刻都很开心"
                    etTextCount.hint = "生成字数，默认800字"
                    etTextCount.visibility = View.VISIBLE

                    btSubmit.text = "生成文案"

                    // showView runs once from initView, so the grid gets a single decoration: 3
                    // columns with 15dp spacing, matching the 3-span GridLayoutManager.
                    rvTagList.apply {
                        addItemDecoration(
                            GridSpacingItemDecoration(
                                3,
                                CommonUtil.dp2px(15f),
                                false
                            )
                        )
                        adapter = mTagAdapter
                        layoutManager = GridLayoutManager(this@CommonTextProcessingActivity, 3)
                    }

                    mTagAdapter.setList(CommonDataUtil.tagData)
                    // A tap stores the position as the chosen style and rebinds every item so the
                    // adapter can redraw against the new selectIndex.
                    mTagAdapter.setOnItemClickListener { adapter, view, position ->
                        mTagAdapter.selectIndex = position
                        mTagAdapter.notifyDataSetChanged()
                    }
                }
                "AI扩写" -> {
                    rvTagList.visibility = View.GONE
                    etContent.hint = "请输入需要扩写的文案"
                    etTextCount.hint = "请输入字数要求"
                    etTextCount.visibility = View.VISIBLE

                    btSubmit.text = "开始扩写"
                }
                "AI伪原创" -> {
                    rvTagList.visibility = View.GONE
                    etContent.hint = "请输入需要改写的文案"
                    // INVISIBLE rather than GONE hides the count field for tools that take no word
                    // count while keeping its space in the layout.
                    etTextCount.visibility = View.INVISIBLE
                    maxChars = 2000
                    btSubmit.text = "生成文案"
                }

                "AI缩写" -> {
                    rvTagList.visibility = View.GONE
                    etContent.hint = "请输入需要缩写的文案"
                    etTextCount.hint = "请输入字数要求"
                    etTextCount.visibility = View.VISIBLE

                    btSubmit.text = "开始缩写"
                }
                "AI润色" -> {
                    rvTagList.visibility = View.GONE
                    etContent.hint = "请输入需要润色的文案"
                    etTextCount.visibility = View.INVISIBLE

                    btSubmit.text = "开始润色"
                }
            }


            // Built after the when block so that maxChars already holds the tool's limit. The
            // filter stops input past that limit, and the counter starts at zero, e.g. "0/2000"
            // for AI伪原创.
            etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxChars))
            tvContentCount.text = "0/$maxChars"
            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Shows the current character count; because of the length filter it tops out
                    // at maxChars.
                    tvContentCount.text = "${s?.length ?: 0}/$maxChars"
                }
            })
        }

    }
}
