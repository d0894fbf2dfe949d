/*
 * Extension that opens the camera prompter screen, optionally in a new task and with a numeric id
 * extra.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.content.Context
import android.content.Intent

/**
 * @param openNowPrompter 为 true 时以新任务栈方式启动
 * @param id 根据id打开 相机提词器
 */
fun Context.startCameraCommonActivity(openNowPrompter: Boolean = false, id: Long = -1L) {
    val intent = Intent(this, CameraCommonActivity::class.java)
    if (openNowPrompter) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // Negative ids, including the default -1, leave the extra out entirely.
    if (id >= 0) {
        intent.putExtra("id", id)
    }
    startActivity(intent)
}
