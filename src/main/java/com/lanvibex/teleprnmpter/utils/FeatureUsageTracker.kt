/*
 * Counts down per-feature trial uses persisted in the default MMKV store, keyed by feature name.
 * useFeature spends one use and shows a toast, canUseFeature only checks, and resetFeatureUsage
 * restores the full allowance.
 */
package com.lanvibex.teleprnmpter.utils

import com.lanvibex.teleprnmpter.ext.showMsgToast
import com.tencent.mmkv.MMKV

object FeatureUsageTracker {

    private val mmkv: MMKV = MMKV.defaultMMKV()

    // 设置最大使用次数
    private const val maxUsageCount = 2

    // 获取某个功能的剩余使用次数
    private fun getRemainingUses(featureName: String): Int {
        // An absent key reads as the maximum, so a new feature starts with 2 uses.
        return mmkv.decodeInt(featureName, maxUsageCount)
    }

    // 保存某个功能的剩余使用次数
    private fun saveRemainingUses(featureName: String, uses: Int) {
        mmkv.encode(featureName, uses)
    }

    // 检查是否可以使用该功能
    fun canUseFeature(featureName: String): Boolean {
        val remainingUses = getRemainingUses(featureName)
        return remainingUses > 0
    }

    // 重置某个功能的使用次数
    fun resetFeatureUsage(featureName: String) {
        saveRemainingUses(featureName, maxUsageCount)
        showMsgToast("功能 $featureName 的使用次数已重置")
    }

    // 尝试使用某个功能，若成功则减少使用次数，否则提示用户
    fun useFeature(featureName: String): Boolean {
        val remainingUses = getRemainingUses(featureName)
        // With 1 stored, this saves 0, toasts 0 and returns true; the next call returns false.
        return if (remainingUses > 0) {
            // 使用功能
            saveRemainingUses(featureName, remainingUses - 1)
            showMsgToast("剩余试用次数：${remainingUses - 1}")
            true
        } else {
            // 使用次数达到上限
            showMsgToast("$featureName 已达试用次数上限")
            false
        }
    }
}
