/*
 * Scrolls its content horizontally on its own, one pixel per Handler tick, and returns to the left
 * edge after a pause once the end is reached; it can also jump to a fraction of its scrollable
 * width. Ticks run only while isScrolled is true, which setScrolled, startAutoScroll, double taps
 * after setOpenScroll(true) and, for type 0, touch down and up switch. currentIndex is the
 * position the next tick scrolls to, and it is resynced to scrollX when a touch ends. destroy
 * drops the handler, after which nothing is posted again.
 */
package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * @desc: 自定义横向可滚动的滚动器
 */
class AutoHScrollView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {
    private var currentIndex = 0
    /**
     * Starting at -1 makes the first tick scroll instead of restarting.
     */
    private var lastScrollX = -1
    /**
     * Only 0 changes behaviour: it pauses on ACTION_DOWN and resumes on ACTION_UP.
     */
    private var type = -1 // 监听选择器的类型
    var speed: Long
        get() = duration
        set(speed) {
            duration = speed
        }
    var autoScrollRunnable: Runnable? = null
    private var y = 0.0
    private var x = 0.0
    /**
     * Pause in ms at the left edge before the next pass; duration is the per-pixel tick.
     */
    private var period = 50L

    /**
     * 每次滚动的间隔（毫秒）
     */
    private var duration: Long = 50
    private var handler: Handler? = Handler()
    private var isOpenScroll = false
    private var isScrolled = false
    private fun autoScroll() {
        // Each tick moves one pixel further every duration ms. When scrollX stops changing, the
        // end has been reached, so the view jumps back to 0, waits period ms and continues. The
        // tick of an earlier chain is removed first, so only one chain runs.
        autoScrollRunnable?.let { handler?.removeCallbacks(it) }
        autoScrollRunnable = Runnable {
            // With isScrolled false the tick returns without reposting, which ends the chain.
            if (isScrolled) {
                Log.d("test", "currentY = " + lastScrollX + " getScrollY() = " + scrollX)
                // lastScrollX holds scrollX from the previous tick. If the two are equal, scrollTo
                // could not move any further.
                if (lastScrollX == scrollX) {
                    currentIndex = 0
                    scrollTo(0, 0)
                    if (autoScrollRunnable != null) {
                        if (handler != null) {
                            handler!!.postDelayed(autoScrollRunnable!!, period)
                        }
                    }
                } else {
                    lastScrollX = scrollX
                    if (handler != null) {
                        handler!!.postDelayed(autoScrollRunnable!!, duration)
                    }
                    // One pixel per tick: at the default 50 ms duration that is 20 px per second.
                    scrollTo(++currentIndex * 1, 0)
                }
            }
        }
        if (handler != null) {
            handler!!.postDelayed(autoScrollRunnable!!, duration)
        }
    }

    fun destroy() { // 注销当前handler，避免内存泄露
        if (handler != null) {
            if (autoScrollRunnable != null) {
                handler!!.removeCallbacks(autoScrollRunnable!!)
                autoScrollRunnable = null
            }
            handler!!.removeCallbacksAndMessages(null)
            // With the handler null, later calls to setScrolled or startAutoScroll post nothing.
            handler = null
        }
    }

    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean { // 是否开启双击滚动
                if (isOpenScroll) {
                    setScrolled(!isScrolled)
                }
                return true
            }
        })

    override fun fling(velocityX: Int) { // 设置滑动速度
        // Velocity is divided by 1000, so a 3000 px/s fling is passed on as 3.
        super.fling(velocityX / 1000)
    }

    fun isScrolled(): Boolean { // 暂停或继续滚动
        return isScrolled
    }

    fun setScrolled(scrolled: Boolean) {
        isScrolled = scrolled
        autoScroll()
    }

    fun getPeriod(): Long {
        return period
    }

    fun setPeriod(period: Long) { // 停顿时间设置
        this.period = period
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setOpenScroll(openScroll: Boolean) {
        isOpenScroll = openScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            gestureDetector.onTouchEvent(ev)
        }
        Log.d("test", "onInterceptTouchEvent")
        // Returning true takes every gesture from child views, so all touches reach onTouchEvent
        // and the double-tap detector.
        return true
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                x = ev.x.toDouble()
                y = ev.y.toDouble()
                if (type == 0) { // 触摸时停止滚动
                    setScrolled(false)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY = ev.y - y
                val moveX = ev.x - x
                Log.d("test", "moveY = $moveY moveX = $moveX")
                // Example: moveY 30 with moveX 10 keeps the parent from intercepting, while moveY
                // 30 with moveX 60 does not.
                if (moveY > 20 || moveY < -20) {
                    // 垂直方向上滑动距离较大时，不让父布局拦截事件
                    if (moveX < 50 && moveX > -50) {
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (type == 0) { // 抬起时继续滚动
                    currentIndex = scrollX
                    setScrolled(true)
                }
                // Resyncing currentIndex to scrollX makes later ticks continue from where the
                // finger left the view instead of jumping back.
                currentIndex = scrollX
            }
        }
        return super.onTouchEvent(ev)
    }

    private var selfWidth = 0
    private var childWidth = 0
    private var lastScrollWidth = 0

    /**
     * -1 marks both widths as unmeasured; scrollByRate reads them on first use and keeps them
     * until reset.
     */
    init {
        selfWidth = -1
        childWidth = selfWidth
    }

    /**
     * progress is a fraction of the overflow: a 1000 px child in a 400 px view with progress 0.5
     * gives scrollWidth 300.
     */
    fun scrollByRate(progress: Float) {
        if (selfWidth == -1) {
            selfWidth = measuredWidth
        }

        if (childWidth == -1) {
            childWidth = getChildAt(0).measuredWidth
        }
        val scrollWidth: Int = ((childWidth - selfWidth) * progress).toInt()

        if (scrollWidth <= 0) {
            return
        }
        // Only forward jumps of 30 px or more apply: after 300, a value of 320 or anything smaller
        // is ignored, and 330 is scrolled to.
        if (scrollWidth - lastScrollWidth < 30) {
            return
        }
        lastScrollWidth = scrollWidth

        scrollTo(scrollWidth, 0)
    }

    /**
     * Clearing the cached widths makes the next scrollByRate measure again.
     */
    fun reset() {
        selfWidth = -1
        childWidth = -1
        lastScrollWidth = 0
        scrollTo(0, 0)
    }

    /**
     * 停止滚动
     */
    fun stopAutoScroll() {
        // Only the pending tick is removed; isScrolled stays as it was.
        if (autoScrollRunnable != null) {
            handler?.removeCallbacks(autoScrollRunnable!!)
        }
    }

    /**
     * 开始滚动
     */
    fun startAutoScroll() {
        setScrolled(true)
        if (autoScrollRunnable != null && handler != null) {
            // setScrolled has already posted the tick: it is posted once, not twice
            handler!!.removeCallbacks(autoScrollRunnable!!)
            handler!!.postDelayed(autoScrollRunnable!!, duration)
        }
    }

}
