package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent

fun Activity.startCamearVideoPreviewActivity(path: String) {
    val intent = Intent(this, CamearVideoPreviewActivity::class.java)
    // The key "VideoPath" must match the one the preview screen reads.
    intent.putExtra("VideoPath", path)
    startActivity(intent)
}
