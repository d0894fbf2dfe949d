/*
 * A text view that tracks reading progress through a script by fuzzy-matching recognized speech
 * against the full text. The highlight entry point asks findBestMatchingPosition for the window,
 * starting at lastReadIndex, that best matches the read text by Levenshtein ratio. It then greys
 * everything up to the match end, scrolls the given ScrollView there and moves lastReadIndex to
 * that end, so this method only ever raises it. Two other matchers are also provided: a bounded
 * approximate-substring search, and a fragment matcher that remembers consumed fragments in
 * previouslyMatchedRanges across calls. All scoring rests on the edit-distance table in
 * levenshteinDistance.
 */
package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.ext.loge
import kotlin.math.min

class HighlightTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Fragment ranges already consumed by findBestMatchingFragment; they carry over between
     * calls.
     */
    private val previouslyMatchedRanges = mutableListOf<Pair<Int, Int>>()

    private var fullText: String = ""
    private var currentIndex: Int = 0
    private var highlightColor: Int = Color.RED
     /**
      * Offset where the next window search begins; it is public, so callers can reset it for a new
      * script.
      */
     var lastReadIndex: Int = 0


    init {
        setHorizontalScrollBarEnabled(true)
    }


    /**
     * Similarity is the share of the longer string not spent on edits: "abcd" against "abxd" has
     * distance 1 over length 4, giving 0.75, and identical strings give 1.
     */
    fun calculateMatchRatio(fullText: String, readText: String): Float {
        val distance = levenshteinDistance(fullText, readText)
        val maxLength = maxOf(fullText.length, readText.length)
        return (maxLength - distance).toFloat() / maxLength
    }

    /**
     * Slides a window exactly as long as readText over fullText, so every ratio is taken over
     * windowSize. Returns the start and exclusive end of the best window, or null below
     * matchRatio. Read text of one character or none is never matched.
     */
    fun findBestMatchingPosition(fullText: String, readText: String, matchRatio: Float = 0.6f): Pair<Int, Int>? {
        val windowSize = readText.length
        if (windowSize <= 1) return null
        var maxRatio = 0f
        var bestStart = -1
        var bestEnd = -1
        loge(this, "第一次窗口起始位置: ${lastReadIndex}")
        // If lastReadIndex lies past the last start that still fits a full window, the range is
        // empty and the method returns null.
        for (start in lastReadIndex..fullText.length - windowSize) {
            val end = start + windowSize
            val window = fullText.substring(start, end)
            val ratio = calculateMatchRatio(window, readText)
            loge(this, "窗口起始位置: $start, 窗口文本: '$window', 匹配比例: $ratio")
            // A strict comparison keeps the earliest window among equal ratios.
            if (ratio > maxRatio) {
                maxRatio = ratio
                bestStart = start
                bestEnd = end
                loge(this, "更新最佳匹配位置: 起始位置: $bestStart, 结束位置: $bestEnd, 匹配比例: $maxRatio")
            }
        }

        return if (maxRatio >= matchRatio) {
            loge(this, "最佳匹配位置: 起始位置: $bestStart, 结束位置: $bestEnd, 匹配比例: $maxRatio")
            Pair(bestStart, bestEnd)
        } else {
            loge(this, "未找到符合匹配比例要求的匹配")
            null
        }
    }

    /**
     * 在 startFromIndex 之后最多 maxWindowSize 个字符内,
     * 查找与 readText 编辑距离最小的子串
     */

    fun findBestMatchingSubstring(fullText: String, readText: String, startFromIndex: Int = 0, maxWindowSize: Int = 300): Pair<Int, Int>? {
        // Returns null when the start offset is at or past the end of the text.
        val n = fullText.length
        val m = readText.length
        if (startFromIndex >= n) return null
        // Only rows startFromIndex+1..endIndex are filled, so the search spans at most
        // maxWindowSize chars. A match may begin anywhere from startFromIndex on: column 0 costs
        // nothing, and row startFromIndex is the base row.
        val endIndex = min(n, startFromIndex + maxWindowSize)
        // Rows before startFromIndex stay zero and are never read, because filling and traceback
        // both stop at row startFromIndex.
        val dp = Array(n + 1) { IntArray(m + 1) }
        for (i in 0..n) dp[i][0] = 0
        for (j in 0..m) dp[startFromIndex][j] = j

        for (i in startFromIndex + 1..endIndex) {
            for (j in 1..m) {
                dp[i][j] = if (fullText[i - 1] == readText[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    min(dp[i - 1][j] + 1, min(dp[i][j - 1] + 1, dp[i - 1][j - 1] + 1))
                }
            }
        }
        var minDistance = Int.MAX_VALUE
        var startIndex = 0

        // Picks the end position with the smallest distance to the whole of readText; strict
        // comparison keeps the earliest end on ties.
        for (i in startFromIndex + 1..endIndex) {
            if (dp[i][m] < minDistance) {
                minDistance = dp[i][m]
                startIndex = i
            }
        }

        var i = startIndex
        var j = m
        // Walks back from the chosen end to find where the match begins. Equal characters step
        // diagonally; otherwise it steps toward the smaller neighbour and drops a read character
        // on ties. The walk stops at the start offset.
        while (i > startFromIndex && j > 0) {
            if (fullText[i - 1] == readText[j - 1]) {
                i--
                j--
            } else if (dp[i - 1][j] < dp[i][j - 1]) {
                i--
            } else {
                j--
            }
        }

        //误差阈值 m/1.5
        val maxDistance: Float = readText.length/1.5f
        loge(this, "匹配 阈值 minDistance->$minDistance-----m:$m-----m/2:${maxDistance}")
        return if (minDistance <= maxDistance) {
            // Start offset and exclusive end within fullText.
            Pair(i, startIndex)

        } else {
            null
        }
    }

    fun findBestMatchingFragment(fullText: String, readText: String, startFromIndex: Int = 0, percentageThreshold: Float = 0.5f): Pair<Int, Int>? {
        val n = fullText.length
        val m = readText.length
        if (m == 0) return null
        loge("Matching", "开始匹配原文: $fullText 和语音识别文本: $readText")
        val fragments = splitTextByPunctuation(fullText)
        loge("Matching", "分割后的原文片段: ${fragments.joinToString()}")
        var anchorStartIndex = -1
        var anchorEndIndex = -1
        // Advancing by fragment length plus one relies on each fragment being followed by exactly
        // one separator, which keeps currentIdx equal to the fragment's offset in fullText.
        var currentIdx = 0
        for (fragment in fragments) {
            if (previouslyMatchedRanges.any { (start, end) -> currentIdx in start until end }) {
                loge("Matching", "跳过已匹配的片段: $fragment")
                currentIdx += fragment.length + 1
                continue
            }
            val matchDistance = levenshteinDistance(fragment, readText)
            val maxLength = maxOf(fragment.length, readText.length)
            val matchRatio = (maxLength - matchDistance).toFloat() / maxLength
            loge("Matching", "片段: $fragment, 识别文本: $readText, Levenshtein 距离: $matchDistance, 匹配比例: $matchRatio")
            // Empty fragments fail the distance-below-length test. A later qualifying fragment
            // replaces an earlier one, so the anchor is the last fragment that qualifies. For
            // example, "你好世界" against "你好世" gives distance 1 over 4, a ratio of 0.75.
            if (matchRatio >= percentageThreshold && matchDistance < fragment.length) {
                anchorStartIndex = currentIdx
                anchorEndIndex = currentIdx + fragment.length
                loge("Matching", "找到更好的匹配: 起始位置: $anchorStartIndex, 结束位置: $anchorEndIndex")
            }
            currentIdx += fragment.length + 1
        }
        if (anchorStartIndex != -1) {
            loge("Matching", "找到最佳匹配: 起始位置: $anchorStartIndex, 结束位置: $anchorEndIndex")
            currentIdx = 0
            // Marks only the fragments that end before the anchor does. With "ab,cd" and anchor
            // 3..5, "ab" at 0..2 is recorded, and "cd" stops the loop because 3+2 reaches 5, so
            // the anchor itself can match again next call.
            for (fragment in fragments) {
                if (currentIdx + fragment.length >= anchorEndIndex) break

                previouslyMatchedRanges.add(currentIdx to currentIdx + fragment.length)
                loge("Matching", "标记已读片段: 从 $currentIdx 到 ${currentIdx + fragment.length}")

                currentIdx += fragment.length + 1
            }
            return Pair(anchorStartIndex, anchorEndIndex)
        }

        loge("Matching", "没有找到匹配的部分")
        return null

    }

    /**
     * Splits at each CJK or ASCII punctuation or whitespace character, so each fragment is followed
     * by exactly one separator. Runs and leading or trailing separators leave empty fragments.
     */
    fun splitTextByPunctuation(fullText: String): List<String> {
        loge(this, "原文---${fullText.length}")
        return Regex("[，。！？、；（）【】《》\\s,\\.!?;\'\n]").split(fullText)
    }

     fun highlightReadTextWithErrorTolerance(textView: TextView, scrollView: ScrollView, fullText: String, readText: String) {
        val startFromIndex = lastReadIndex
        val matchRange = findBestMatchingPosition(fullText, readText)
        loge(this, "匹配 位置${matchRange?.toString()}   startFromIndex开始位置${startFromIndex}")
        matchRange?.let { (start, end) ->
            if (end > lastReadIndex) {
                lastReadIndex = end
                val spannable = SpannableStringBuilder(fullText)
                // Greys the whole read prefix, from offset 0 up to the match end.
                spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color919191)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = spannable
                // Posted so the layout exists before line positions are read; without a layout
                // there is no scroll.
                textView.post {
                    val layout = textView.layout
                    if (layout != null) {
                        val lineIndex = layout.getLineForOffset(end)
                        val lineTop = layout.getLineTop(lineIndex)
                        scrollView.smoothScrollTo(0, lineTop)
                    }
                }
                lastReadIndex = end
            }
        }
    }

    /**
     * Standard edit-distance table, where dp[i][j] is the cost of turning the first i characters
     * of str1 into the first j of str2. It takes O(m·n) time and memory; "kitten" to "sitting"
     * gives 3.
     */
    fun levenshteinDistance(str1: String, str2: String): Int {
        val m = str1.length
        val n = str2.length
        val dp = Array(m + 1) { IntArray(n + 1) }
        for (i in 0..m) dp[i][0] = i
        for (j in 0..n) dp[0][j] = j

        for (i in 1..m) {
            for (j in 1..n) {
                dp[i][j] = if (str1[i - 1] == str2[j - 1]) dp[i - 1][j - 1]
                else 1 + minOf(dp[i - 1][j - 1], dp[i - 1][j], dp[i][j - 1])
            }
        }
        return dp[m][n]
    }

    /**
     * Gives the same distance as levenshteinDistance, using an explicit substitution cost of 0 or
     * 1.
     */
    fun levenshteinDistance1(str1: String, str2: String): Int {
        val lenA = str1.length 
        var lenB = str2.length
        val d = Array(lenA + 1) { IntArray(lenB + 1) }
        for (i in 0..lenA) d[i][0] = i 
        for (j in 0..lenB) d[0][j] = j
        for (i in 1..lenA) {
            for (j in 1..lenB) {
                val cost = if (str1[i - 1] == str2[j - 1]) 0 else 1
                d[i][j] = min(min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost)

            }
        }
        return d[lenA][lenB]
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }


}
