/*
 * Backs a Kotlin property with a SharedPreferences entry under the given name, not the property's
 * name. Reads and writes pick the typed getter or putter from the value's runtime type, and all
 * delegates share one lazily opened file. Writes use apply, so the in-memory value changes at once
 * while the disk write is queued.
 */
package com.lanvibex.teleprnmpter.utils

import android.content.Context
import android.content.SharedPreferences
import com.lanvibex.teleprnmpter.app.App
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences 属性委托：`var hasNetwork by Preference("has_network", true)`。
 * The stored type follows the default value: Long, String, Int, Boolean or Float.
 */
class Preference<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        /**
         * 委托与 SettingUtil 共用的文件名，AppUtils 清除时也用它
         */
        const val FILE_NAME = "app_preference"

        /**
         * Opened on first use, after App.onCreate has set the context.
         */
        private val prefs: SharedPreferences by lazy {
            App.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getSharedPreferences(name, default)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putSharedPreferences(name, value)
    }

    private fun putSharedPreferences(name: String, value: T) = with(prefs.edit()) {
        // A null value, or any type outside the five, throws IllegalArgumentException before
        // apply.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }

    @Suppress("UNCHECKED_CAST")
    private fun getSharedPreferences(name: String, default: T): T = with(prefs) {
        // A key stored as another type, such as an Int read through a 0L default, makes
        // SharedPreferences throw ClassCastException.
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default) ?: default
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can't be read from Preferences")
        }
        res as T
    }
}
