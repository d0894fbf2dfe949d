/*
 * Reads a UTF-8 stream into one string, checks whether a string parses as a number, and applies
 * color or color-plus-size spans to one substring of a TextView's text, which then replaces the
 * view's text.
 */
package com.lanvibex.teleprnmpter.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object StringUtil {

    /**
     * 获取String
     */
    fun getString(stream: InputStream): String {
        val reader = BufferedReader(InputStreamReader(stream, "utf-8"))
        var line: String?
        val builder = StringBuilder()
        line = (reader.readLine())
        while (line != null) {
            // Every line gets a trailing newline, so input "a\nb" yields "a\nb\n".
            builder.append(line).append("\n")
            line = reader.readLine()
        }
        return builder.toString()
    }

    /**
     * "12" passes as an Int, "1.5" only as a Double, and "" or "abc" fail both.
     */
    fun isNumeric(input: String): Boolean =
        input.toIntOrNull() != null || input.toDoubleOrNull() != null


    /**
     * 局部改变字体颜色
     */
    fun TextView.spannable(source: String, toText: String, color: Int) =
        SpannableString(source).let {
            // Only the first occurrence of toText is styled, and toText must occur in source,
            // since indexOf returns -1 otherwise.
            it.setSpan(
                ForegroundColorSpan(color),
                source.indexOf(toText),
                source.indexOf(toText) + toText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = it
        }


    /**
     * 局部改变字体样式，颜色、大小
     */
    fun TextView.spannableStyle(source: String, toText: String, color: Int, size: Float) =
        SpannableString(source).let {
            it.setSpan(
                ForegroundColorSpan(color),
                source.indexOf(toText),
                source.indexOf(toText) + toText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The same range also gets a size span, after CommonUtil.dp2px converts size.
            it.setSpan(
                AbsoluteSizeSpan(CommonUtil.dp2px(size)),
                source.indexOf(toText),
                source.indexOf(toText) + toText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = it
        }

}
