package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent

//会员中心
fun Activity.startMemberCenterActivity() {
	// Passes no extras.
	startActivity(Intent(this, MemberCenterActivity::class.java))
}
