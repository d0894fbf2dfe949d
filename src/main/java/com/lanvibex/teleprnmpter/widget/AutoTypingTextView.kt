/*
 * Shows appended text one character at a time in a TextView held inside this ScrollView.
 * appendText queues chunks under a lock on the queue and, when idle, posts one runnable to a
 * main-looper handler. On each tick the runnable reveals one more character of the buffer, scrolls
 * to the bottom and reschedules itself. Its delay shrinks as more characters wait in the queue.
 * When the buffer is fully shown, it moves the next queued chunk into it, and it stops once the
 * queue is empty; destroy cancels pending ticks.
 */
package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.http.WeakHandler

/**
 * 自定义 ScrollView，实现自动打字效果功能
 * 继承自 ScrollView，动态加载文本内容并以打字机效果显示，支持自动滚动到底部
 *
 * 该类封装了打字机效果的核心逻辑，包括文本追加、打字动画控制、滚动管理等
 * 通过主线程 Handler 逐字符更新文本
 */
class AutoTypingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /** 用于显示实际文本内容的 TextView 实例 */
    val textView: TextView = TextView(context).apply {
        // 设置TextView布局参数：宽度充满父容器，高度包裹内容
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    // 字符串构建器，用于累积存储已取出的文本内容
    private val content = StringBuilder()

    /** 待处理的文本数据队列，用于缓存追加进来的文本 */
    private val pendingTexts = mutableListOf<String>()

    /** 当前打字动画的进度索引，记录已显示的字符数 */
    private var currentIndex = 0

    /** 打字速度配置（单位：毫秒） */
    var typingSpeed: Long = 100

    /** 是否正在进行打字动画的标记 */
    private var isTyping = false

    /** 弱引用Handler，避免内存泄漏，用于异步执行打字动画任务 */
    private val handler = WeakHandler(Looper.getMainLooper())

    /**
     * ScrollView accepts a single direct child, so the TextView is that one child.
     */
    init {
        // 将TextView添加到ScrollView中
        addView(textView)
    }

    /**
     * 动态计算打字速度
     * 待处理文本越多，速度越快，最低20ms
     * @param size 待处理的总字符数
     * @return 动态计算的动画延迟时间（毫秒）
     */
    private fun calculateTypingSpeed(size: Int): Long {
        // Example: 10 queued characters give 100 - 20 = 80 ms, and an empty queue gives 100 ms;
        // from 40 characters up the result clamps to 20 ms.
        val result = 100L - size * 2
        // 使用coerceAtLeast确保最小速度为20ms
        val speed = result.coerceAtLeast(20L)

        loge(this, "速度:${speed}")

        return speed
    }

    /**
     * 打字动画的执行逻辑
     * 1. 当前内容未显示完毕时，继续累积显示内容
     * 2. 当前内容显示完毕后，取出下一条待处理的文本
     * 3. 当所有文本都处理完毕时，停止动画
     */
    private val typingRunnable = object : Runnable {
        override fun run() {
            // Characters already moved into the buffer but not yet shown are revealed before any
            // queued chunk is taken.
            if (currentIndex < content.length) {
                // 计算下一个显示位置，不超过内容长度
                val newIndex = (currentIndex + 1).coerceAtMost(content.length)
                // The whole visible prefix is set each tick rather than appending one character.
                textView.text = content.substring(0, newIndex)
                currentIndex = newIndex

                scrollToBottom()

                // 根据待处理的字符数决定下一次更新的延迟
                val delay =
                    calculateTypingSpeed(pendingTexts.sumOf { l -> l.length })
                // The delay counts only chunks still queued, not the unshown rest of the buffer.
                handler.postDelayed(this, delay)
            } else {
                // This lock is shared with appendText so the queue is never changed during
                // removal.
                synchronized(pendingTexts) {
                    // 队列不为空时取出下一条文本
                    if (pendingTexts.isNotEmpty()) {
                        // Chunks are taken in the order they were appended.
                        val nextText = pendingTexts.removeAt(0)
                        content.append(nextText)
                    }
                }

                // appendText rejects empty chunks, so this is true whenever a chunk was just moved
                // and false only when the queue was empty.
                val hasMore = currentIndex < content.length
                if (hasMore) {
                    // 还有未显示的内容，继续执行
                    handler.post(this)
                } else {
                    // Clearing the flag lets the next appendText post the runnable again.
                    isTyping = false
                }
            }
        }
    }

    /**
     * 启动打字动画的内部方法
     * 初始化动画状态并开始逐字符显示
     */
    private fun startTyping() {
        // Set before posting so later appendText calls do not start a second runnable.
        isTyping = true
        handler.post(typingRunnable)
    }

    /**
     * 外部调用方法：追加新的文本内容
     * 将文本添加到待处理队列，如果当前没有进行动画则立即启动
     *
     * @param newText 新的文本内容，空字符串会被忽略
     */
    fun appendText(newText: String) {
        if (newText.isNotEmpty()) {
            synchronized(pendingTexts) {
                pendingTexts.add(newText)
            }
            if (!isTyping) {
                startTyping()
            }
        }
    }

    /**
     * 滚动到底部
     * 使用post确保在布局完成后执行
     */
    private fun scrollToBottom() {
        post {
            fullScroll(FOCUS_DOWN)
        }
    }

    /**
     * 彻底停止打字动画并释放资源
     * 在页面销毁或不再需要动画时调用，避免内存泄漏
     */
    fun destroy() {
        // The buffer, queue and index are kept, so a later appendText resumes from the first
        // unshown character.
        handler.removeCallbacksAndMessages(null)
        isTyping = false
    }
}
