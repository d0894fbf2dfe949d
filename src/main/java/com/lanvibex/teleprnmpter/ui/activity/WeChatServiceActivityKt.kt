/*
 * Opens the contact support screen from any Context, passing no extras.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.content.Context
import android.content.Intent

fun Context.startWeChatServiceActivity() {
    this.startActivity(
        Intent(
            this,
            WeChatServiceActivity::class.java
        )
    )
}
