/*
 * Extension that opens the text-processing screen with no extras, so the tool name comes from
 * storage.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.content.Context
import android.content.Intent

fun Context.startCommonTextProcessingActivity() {
    startActivity(Intent(this, CommonTextProcessingActivity::class.java))
}
