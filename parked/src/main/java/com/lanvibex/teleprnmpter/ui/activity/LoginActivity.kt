package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent

/** 登录 */
fun Activity.startLoginActivity(wxOneKey: String = "") {
    val intent = Intent(this, LoginActivity::class.java)
    // Always sent, even as the empty default.
    intent.putExtra("WX_ONE_KEY", wxOneKey)
    startActivity(intent)
    // Passing 0 for both animations shows the screen without a transition.
    overridePendingTransition(0, 0)
}
