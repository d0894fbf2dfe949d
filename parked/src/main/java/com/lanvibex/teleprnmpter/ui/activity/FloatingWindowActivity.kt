package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent

/** 悬浮窗Activity */
fun Activity.startFloatingWindowActivity(id: Long) {
    val intent = Intent(this, FloatingWindowActivity::class.java)
    // The started screen must read this extra under the same "id" key.
    intent.putExtra("id", id)
    startActivity(intent)
}
