/*
 * Provides stateless helpers that convert dp and sp to pixels using the application context's
 * display metrics. Other helpers clear an input-method manager's hidden view references through
 * reflection, read a process name from /proc, look up the status-bar height and pick random
 * colors. Failures inside the reflection and file helpers are printed and swallowed.
 */
package com.lanvibex.teleprnmpter.utils

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.lanvibex.teleprnmpter.app.App
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.Field
import java.util.Random

object CommonUtil {

    /**
     * The value is truncated toward zero by toInt. For example, 10dp at density 2.75 gives 27.5,
     * which becomes 27.
     */
    fun dp2px(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            App.Companion.context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Walks three hidden field names in order and nulls each one that holds a View belonging to
     * this context. A field holding a View from another context stops the whole scan. A field that
     * is missing or not a View is skipped, and any exception is printed.
     */
    fun fixInputMethodManagerLeak(context: Context) {
        var declaredField: Field
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        for (fieldName in arrayOf(
            "mCurRootView",
            "mServedView",
            "mNextServedView"
        )) {
            try {
                declaredField = inputMethodManager.javaClass.getDeclaredField(fieldName)
                if (!declaredField.isAccessible) {
                    declaredField.setAccessible(true)
                }
                val obj = declaredField.get(inputMethodManager)
                if (obj != null && obj is View) {
                    if (obj.context == context) {
                        declaredField.set(inputMethodManager, null)
                    } else {
                        return
                    }
                } else {
                    continue
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Only the first line of the cmdline file is read. trim removes every character up to and
     * including a space, NUL padding included. The method returns "" for an empty line or any
     * failure, and the finally block closes the reader on both paths.
     */
    fun getProcessName(pid: Int): String {
        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var readLine = bufferedReader.readLine()
            readLine = if (!TextUtils.isEmpty(readLine)) {
                readLine.trim { it <= ' ' }
            } else {
                ""
            }
            return readLine
        } catch (th: Throwable) {
            th.printStackTrace()
            return ""
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Resolves the framework's dimension by name at runtime and returns it in pixels.
     */
    fun getStatusBarHeight(context: Context): Int {
        val identifier: Int =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(identifier)
    }


    /**
     * In day mode each channel falls in 0..189. In night mode each channel is 150..254, giving
     * lighter colors.
     */
    fun randomColor(): Int {
        val random = Random()
        var rInt = random.nextInt(190)
        var gInt = random.nextInt(190)
        var bInt = random.nextInt(190)
        if (SettingUtil.getIsNightMode()) {
            rInt = random.nextInt(105) + 150
            gInt = random.nextInt(105) + 150
            bInt = random.nextInt(105) + 150
        }
        return Color.rgb(rInt, gInt, bInt)
    }

    /**
     * Converts like dp2px but in sp units, so the result also scales with the user's font size.
     */
    fun sp2px(sp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            App.Companion.context.resources.displayMetrics
        ).toInt()
    }
}
