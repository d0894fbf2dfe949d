package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.graphics.Canvas
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lanvibex.teleprnmpter.R

/**
 * @desc: 竖排文字，用于横屏提词（rlHeng）
 * The text is laid out across the view's height and turned a quarter to the left, so each line
 * becomes a column read from bottom to top, and the columns follow from left to right. Inside an
 * AutoHScrollView (layout_width wrap_content, layout_height match_parent) reading moves right, the
 * way the horizontal scroller runs.
 */
class VerticalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Runs HighlightTextView's voice-follow search and keeps its lastReadIndex for this view.
     */
    private val matcher by lazy { HighlightTextView(context) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout ?: return
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()
        canvas.translate(0f, height.toFloat())
        canvas.rotate(-90f)
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        textLayout.draw(canvas)
        canvas.restore()
    }

    /**
     * The horizontal form of HighlightTextView.highlightReadTextWithErrorTolerance: greys the text
     * up to the end of the best match and scrolls that column to the left edge.
     */
    fun highlightReadTextWithErrorTolerance(
        textView: TextView,
        scrollView: HorizontalScrollView,
        fullText: String,
        readText: String
    ) {
        val (_, end) = matcher.findBestMatchingPosition(fullText, readText) ?: return
        if (end <= matcher.lastReadIndex) return
        matcher.lastReadIndex = end
        // Greying leaves the characters as they are, so the column's position is taken from the
        // current layout before the new text drops it.
        val columnX = textView.layout?.let { it.getLineTop(it.getLineForOffset(end)) }
        val spannable = SpannableStringBuilder(fullText)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color919191)),
            0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannable
        if (columnX != null) {
            scrollView.post { scrollView.smoothScrollTo(columnX, 0) }
        }
    }
}
