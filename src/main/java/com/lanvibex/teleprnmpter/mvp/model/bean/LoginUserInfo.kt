/*
 * Holds a parsed login response: the request status and description plus the user's profile and
 * authorization fields, each mapped to its JSON key by Moshi. newSex is recomputed on each read,
 * so later changes to the mutable sex field show up in it.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

import com.lanvibex.teleprnmpter.utils.StringUtil
import com.squareup.moshi.Json

/**
 * 用户信息
 */

data class LoginUserInfo(

	//请求返回状态码
	@Json(name = "status") val status: String,
	//请求返回描述信息
	@Json(name = "descinfo") val descinfo: String?,
	//用户id
	@Json(name = "userid") val userid: String?,
	@Json(name = "sid") val sid: String?,
	//昵称
	@Json(name = "name") val name: String?,
	//性别
	@Json(name = "sex") var sex: String?,
	//qq
	@Json(name = "qq") val qq: String?,
	//微信
	@Json(name = "weixin") val weixin: String?,
	//手机号
	@Json(name = "telephone") var telephone: String?,
	//邮件
	@Json(name = "email") var email: String?,
	//设备id
	@Json(name = "deviceId") var deviceId: String?,
	@Json(name = "uuid") var uuid: String?,
	//用户头像
	@Json(name = "photo") val photo: String?,
	//授权类型
	@Json(name = "authType") var authType: String?,
	//授权的用户名
	@Json(name = "authName") var authName: String?,
	//授权的密码
	@Json(name = "authPassword") var authPassword: String?,
	//授权的微信id
	@Json(name = "authUnionid") var authUnionid: String?,
	//个性签名
	@Json(name = "usersign") var usersign: String?,
	//是否首次登录
	@Json(name = "isFirstLogin") val isFirstLogin: Boolean?
) {
	//数字原样返回，"m"/"man"为"0"，其余为"1"
	val newSex: String
		get() =
			if (sex.isNullOrEmpty()) "1" else {
				// A numeric sex such as "2" is returned unchanged; "f" or any other text gives
				// "1", and null or "" also gives "1".
				if (StringUtil.isNumeric(sex!!)) sex?:"-1"
				else if (sex == "m" || sex == "man") "0"
				else "1"
			}
	/**
	 * Sets every string to "" and isFirstLogin to false, so newSex on such an instance gives "1".
	 */
	constructor() : this("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", false)
}
