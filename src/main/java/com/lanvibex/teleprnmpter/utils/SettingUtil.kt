/*
 * Reads the theme colour and the night-mode flag from the same preferences file the Preference
 * delegates use, opened lazily on first access.
 */
package com.lanvibex.teleprnmpter.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.app.App

/**
 * 应用设置（主题色、夜间模式），存于 Preference 的同一文件。
 */
object SettingUtil {

    private const val KEY_COLOR = "color"
    private const val KEY_NIGHT_MODE = "switch_nightMode"

    private val setting: SharedPreferences by lazy {
        App.context.getSharedPreferences(Preference.FILE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 主题色；未设置时为 R.color.accent
     */
    fun getColor(): Int {
        // The default colour is resolved from resources on each call and is used only when no
        // colour has been stored.
        return setting.getInt(KEY_COLOR, ContextCompat.getColor(App.context, R.color.accent))
    }

    /**
     * 是否夜间模式，默认 false
     */
    fun getIsNightMode(): Boolean {
        return setting.getBoolean(KEY_NIGHT_MODE, false)
    }
}
