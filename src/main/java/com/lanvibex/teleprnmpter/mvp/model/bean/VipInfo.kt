/*
 * Maps the membership status JSON with Moshi, where status must be present and non-null.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

import com.squareup.moshi.Json

data class VipInfo(
        @Json(name = "status") val status: String,
        @Json(name = "descinfo") val descinfo: String?,
        @Json(name = "vipStatus") val vipStatus: Int?,
        @Json(name = "vipendtime") val vipendtime: String?  // 后台返回的会员到期时间
)
