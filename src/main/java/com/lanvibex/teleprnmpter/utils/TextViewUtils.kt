/*
 * Turns chosen substrings of a TextView's text into tappable, coloured links. Both helpers wrap
 * the full text in a SpannableString and find the first occurrence of each target. They attach a
 * ClickableSpan and a ForegroundColorSpan over that same range, then install LinkMovementMethod so
 * taps reach the spans. The two string fields hold notice text that callers can pass in as
 * fullText.
 */
package com.lanvibex.teleprnmpter.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

object TextViewUtils {
    val textContent = """
        温馨提示：
        1. 购买会员属于虚拟产品，不支持退款，请您在试用后满意再选择购买。详情请参见《消费者权益保护法》。
        2. 会员享受权益，点击查看。
        3. 如在开通会员后的10分钟内未收到会员资格，请尝试前往会员中心刷新页面，或联系客服以获取帮助。
        4. 会员时长为：1个月=30天。
        5. 如有其他疑问，欢迎随时联系客服。
        """.trimIndent()

    val vipContent = """
        开通前请阅读《会员协议》
    """.trimIndent()

    /**
     * 设置文本中的可点击部分
     * @param textView TextView实例
     * @param fullText 完整的文本内容
     * @param clickableText 需要设置点击事件的文本部分
     * @param color 文本颜色
     * @param lineSpacing 额外行间距
     * @param onClick 点击事件回调
     */
    fun setClickableText(
        textView: TextView,
        fullText: String,
        clickableText: String,
        color: String = "#246BFD",
        lineSpacing: Float = 15f,
        onClick: () -> Unit = {}
    ) {
        val spannableString = SpannableString(fullText)
        // Only the first match is styled. For example, with vipContent as fullText and "《会员协议》" as
        // the target, the match starts at 6 and ends at 12. If no match is found, the plain text
        // is shown with no spans.
        val startIndex = fullText.indexOf(clickableText)

        if (startIndex != -1) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from
            // joining the span.
            val endIndex = startIndex + clickableText.length

            // 设置点击事件
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick.invoke()
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 设置文本颜色
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        textView.text = spannableString
        // Without this movement method, the ClickableSpan never receives touch events.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Adds 15 px of extra spacing by default and multiplies each line's height by 1.2.
        textView.setLineSpacing(lineSpacing, 1.2f)
    }

    /**
     * 自定义数据类，用于存储需要设置点击事件的文本信息
     */
    data class ClickableText(
        val text: String,
        val color: Int = Color.BLUE,
        val onClick: (View) -> Unit
    )

    /**
     * 动态设置多个文本点击事件
     * @param textView TextView实例
     * @param fullText 完整的文本内容
     * @param clickableTexts 包含需要设置点击事件的文本，颜色和点击事件回调列表
     */
    fun setDynamicClickableText(
        textView: TextView, fullText: String, clickableTexts: List<ClickableText>
    ) {
        // 创建 SpannableString
        val spannableString = SpannableString(fullText)

        // 遍历所有需要设置点击事件的文本
        clickableTexts.forEach { clickableText ->
            val startIndex = fullText.indexOf(clickableText.text)

            // Each entry is searched in fullText on its own, so two entries that match the same
            // region both put spans on it.
            if (startIndex != -1) {
                val endIndex = startIndex + clickableText.text.length

                // 设置点击事件
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The tapped widget is forwarded, unlike setClickableText, whose callback
                        // takes no arguments.
                        clickableText.onClick(widget)
                    }
                }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 设置文本颜色
                spannableString.setSpan(
                    ForegroundColorSpan(clickableText.color),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // 设置文本并启用点击事件
        textView.apply {
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
            // Hides the highlight that LinkMovementMethod would otherwise draw behind a pressed
            // link.
            highlightColor = Color.TRANSPARENT
        }
    }


}
