package com.lanvibex.teleprnmpter.utils

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyBoardUtil {

    /**
     * 点击位置在当前获得焦点的 EditText 之外时隐藏软键盘，返回是否隐藏了。
     * v 是 Activity.currentFocus，不是 EditText 时什么也不做。
     */
    fun isHideKeyboard(v: View?, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val location = IntArray(2)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val right = left + v.width
            val bottom = top + v.height
            // Window coordinates are compared, so a tap on the EditText itself keeps the
            // keyboard open.
            val inside = ev.x > left && ev.x < right && ev.y > top && ev.y < bottom
            if (!inside) {
                hideKeyBoard(v.context, v)
                return true
            }
        }
        return false
    }

    /**
     * 隐藏软键盘
     */
    fun hideKeyBoard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
