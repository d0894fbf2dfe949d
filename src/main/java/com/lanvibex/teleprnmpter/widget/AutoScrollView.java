package com.lanvibex.teleprnmpter.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * @desc: 自定义纵向可滚动的滚动器（AutoHScrollView 的纵向版本）
 * While scrolled, it moves down 1 px every speed ms. When scrollY stops changing, the end has been
 * reached: it waits period ms, jumps back to the top and goes on.
 * Java getters and setters let Kotlin callers write both isScrolled()/setScrolled(..) and the
 * property forms isScrolled and openScroll.
 */
public class AutoScrollView extends ScrollView {
    /**
     * 每次滚动的间隔（毫秒）
     */
    private long speed = 50;
    /**
     * 滚动到底后的停顿时间（毫秒）
     */
    private final long period = 50;
    private int lastScrollY = -1;
    private boolean isOpenScroll = false;
    private boolean isScrolled = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isScrolled || handler == null) {
                return;
            }
            if (lastScrollY == getScrollY()) {
                lastScrollY = -1;
                scrollTo(0, 0);
                handler.postDelayed(this, period);
            } else {
                lastScrollY = getScrollY();
                // Moving from the current position resumes wherever the user dragged to.
                scrollBy(0, 1);
                handler.postDelayed(this, speed);
            }
        }
    };

    private final GestureDetector gestureDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                // Double tap only toggles scrolling when setOpenScroll(true) has been called.
                @Override
                public boolean onDoubleTap(MotionEvent e) { // 是否开启双击滚动
                    if (isOpenScroll) {
                        setScrolled(!isScrolled);
                    }
                    return true;
                }
            });

    public AutoScrollView(Context context) {
        super(context);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public boolean isScrolled() { // 暂停或继续滚动
        return isScrolled;
    }

    /**
     * The pending tick is replaced, so toggling never runs two chains at once.
     */
    public void setScrolled(boolean scrolled) {
        isScrolled = scrolled;
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(autoScrollRunnable);
        if (scrolled) {
            handler.postDelayed(autoScrollRunnable, speed);
        }
    }

    public boolean getOpenScroll() {
        return isOpenScroll;
    }

    public void setOpenScroll(boolean openScroll) {
        isOpenScroll = openScroll;
    }

    /**
     * 开始滚动
     */
    public void startAutoScroll() {
        setScrolled(true);
    }

    /**
     * 停止滚动
     * This removes the pending tick but leaves isScrolled unchanged, as AutoHScrollView does.
     */
    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
    }

    public void reset() {
        lastScrollY = -1;
        scrollTo(0, 0);
    }

    /**
     * After this the handler is null, so setScrolled and startAutoScroll no longer post anything.
     */
    public void destroy() { // 注销当前handler，避免内存泄露
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
