/*
 * Tracks a daily usage allowance in milliseconds, persisted in an MMKV store named by id under
 * last_visit_date and used_time_today. getInstance builds a new object on each call, but objects
 * with the same id read and write the same values. The counter resets only when isNewDay sees a
 * yyyy-MM-dd date that differs from the stored one, so without that call the total keeps growing
 * across days.
 */
package com.lanvibex.teleprnmpter.utils

import com.lanvibex.teleprnmpter.ext.loge
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MemberFeatureManager(id: String = "cameraNotVip") {
    companion object {
        fun getInstance() = MemberFeatureManager()
    }
    private val mmkv = MMKV.mmkvWithID(id)
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())


    /**
     * 将毫秒数转换为 mm:ss 格式的字符串
     * @param millis 时间毫秒数
     * @return 格式化后的字符串
     */
    private fun formatMillisToTime(
        millis: Long,
    ): String {
        val totalSeconds = millis / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60
        // Example: 89500 ms → 89 s → "01:29".
        return String.format("%02d:%02d", minutes, seconds)
    }

    // 获取上次访问日期
    private fun getLastVisitDate(): String? {
        return mmkv.decodeString("last_visit_date", null)
    }

    // 保存当前日期为上次访问日期
    private fun saveLastVisitDate(date: String) {
        mmkv.encode("last_visit_date", date)
    }

    // 保存已使用时间
    private fun saveUsedTime(timeMillis: Long) {
        loge("MemberFeatureManager 保存当天已使用时间:$timeMillis")
        mmkv.encode("used_time_today", timeMillis)
    }

    fun addUsedTime(timeMillis: Long) {
        loge("MemberFeatureManager 执行 了 addUsedTime")
        saveUsedTime(getUsedTime() + timeMillis)
    }

    // 获取未使用时间
    fun getUnUsedTime(): Long {
        // Becomes negative once more than 120000 ms have been recorded.
        return 120000L - mmkv.decodeLong("used_time_today", 0L)
    }

    // 获取格式化后的未使用时间
    fun getUnUsedTimeStr(): String {
        return formatMillisToTime(getUnUsedTime())
    }

    /**
     * 获取当前已使用时长
     */
    fun getUsedTime(): Long {
        val encode = mmkv.decodeLong("used_time_today", 0L)
        loge(" MemberFeatureManager 获取当天已使用时间--------$encode")
        return encode
    }

    /**
     * 判断是否为新的一天，如果是则重置已使用时间
     */
    fun isNewDay(): Boolean {
        val currentDate = dateFormat.format(Date())
        val lastVisitDate = getLastVisitDate()
        if (lastVisitDate == null || lastVisitDate != currentDate) {
            saveLastVisitDate(currentDate)
            saveUsedTime(0)
            return true
        }
        return false
    }

    /**
     * 判断当前已使用时间是否超过免费使用时长
     */
    fun isTimeExceeded(): Boolean {
        // Trips at 119000 ms used, when getUnUsedTime still reports 1000 ms, shown as "00:01".
        return getUsedTime() >= 119000L
    }
}
