/*
 * Extension letting any Activity open the purchase-records screen.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent

fun Activity.startBillsActivity(){
    startActivity(Intent(this,BillsActivity::class.java))
}
