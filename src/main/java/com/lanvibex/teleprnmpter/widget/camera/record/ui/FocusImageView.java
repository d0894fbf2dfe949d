package com.lanvibex.teleprnmpter.widget.camera.record.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 对焦框.
 * A ring shown around the tapped point: white while focusing, green when focus succeeds and red
 * when it fails, hidden shortly after the result (or after 3 s without one). The layout gives it
 * a fixed size and INVISIBLE, so that its size is known before the first tap.
 */
public class FocusImageView extends AppCompatImageView {
    private static final int FOCUSING = Color.WHITE;
    private static final int SUCCESS = Color.parseColor("#4CAF50");
    private static final int FAILED = Color.parseColor("#F44336");

    private final GradientDrawable ring = new GradientDrawable();
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.INVISIBLE);
        }
    };

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setShape(GradientDrawable.OVAL);
        setImageDrawable(ring);
    }

    /**
     * Centres the ring on a raw screen point and shows it.
     */
    public void startFocus(Point point) {
        int[] parentOnScreen = new int[2];
        View parent = (View) getParent();
        if (parent != null) {
            parent.getLocationOnScreen(parentOnScreen);
        }
        setX(point.x - parentOnScreen[0] - getWidth() / 2f);
        setY(point.y - parentOnScreen[1] - getHeight() / 2f);
        showRing(FOCUSING, 3000);
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }

    public void onFocusSuccess() {
        showRing(SUCCESS, 500);
    }

    public void onFocusFailed() {
        showRing(FAILED, 500);
    }

    private void showRing(int color, long hideAfterMs) {
        ring.setStroke(Math.max(1, Math.round(2 * getResources().getDisplayMetrics().density)), color);
        setVisibility(View.VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, hideAfterMs);
    }
}
