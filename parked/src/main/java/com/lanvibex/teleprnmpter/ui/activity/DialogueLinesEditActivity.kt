package com.lanvibex.teleprnmpter.ui.activity

import android.content.Context
import android.content.Intent

/** 台词台词编辑 */
fun Context.startDialogueLinesEditActivity(
    id: Long = -1,
    newTask: Boolean = false
) {
    val intent = Intent(this, DialogueLinesEditActivity::class.java)
    if (newTask) {
        // This replaces any existing flags. It is needed when the Context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // Defaults to -1 when no id is given.
    intent.putExtra("id", id)
    startActivity(intent)
}
