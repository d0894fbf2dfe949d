/*
 * Java callers see startMobileLoginActivity under the class name MobileLoginActivityKt.
 */
@file:JvmName("MobileLoginActivityKt")

package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent

fun Activity.startMobileLoginActivity(activity: String) {
    val intent = Intent(this, MobileLoginActivity::class.java).apply {
        putExtra("targetActivity", activity)
    }
    startActivity(intent)
    // Passing (0, 0) turns off the enter and exit animations.
    overridePendingTransition(0, 0)
}
