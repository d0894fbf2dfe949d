package com.lanvibex.teleprnmpter.mvp.model.bean

import com.squareup.moshi.Json

/**
 * 短信验证码
 */

data class MsgSms(
	@Json(name = "status") val status: String,
	@Json(name = "descinfo") val descinfo: String,
	@Json(name = "authcode") val authcode: String
)
