/*
 * Extension that opens the video preview screen, passing the given path as a string extra under
 * VIDEO_PATH.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent

fun Activity.startCamearVideoPreviewActivity(path: String) {
    val intent = Intent(this, CamearVideoPreviewActivity::class.java)
    intent.putExtra(CamearVideoPreviewActivity.VIDEO_PATH, path)
    startActivity(intent)
}
