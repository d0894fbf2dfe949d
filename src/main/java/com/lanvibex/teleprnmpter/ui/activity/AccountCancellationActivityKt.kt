/*
 * Extension letting any Context open the account-cancellation screen with a plain intent.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.content.Context
import android.content.Intent

fun Context.startAccountCancellationActivity(){
    this.startActivity(Intent(this,AccountCancellationActivity::class.java))
}
