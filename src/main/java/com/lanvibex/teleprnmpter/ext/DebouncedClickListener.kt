/*
 * Click listener that drops any click arriving within one second of the last accepted click.
 */
package com.lanvibex.teleprnmpter.ext

import android.view.View

class DebouncedClickListener(private val onClick: (View) -> Unit) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // The window restarts only on accepted clicks.
        if (currentTime - lastClickTime > 1000) { // 防抖间隔
            lastClickTime = currentTime
            onClick.invoke(v)
        }
    }
}
