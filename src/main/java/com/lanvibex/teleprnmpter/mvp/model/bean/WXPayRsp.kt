/*
 * Holds the fields for starting a WeChat Pay payment, with each one a nullable string that
 * defaults to null, the timestamp included.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

data class WXPayRsp (
    var partnerid: String? = null, // 商家向财付通申请的商家ID
    var prepayid: String? = null, // 预支付订单
    var noncestr: String? = null, // 随机串，防重发
    var timestamp: String? = null, // 时间戳，防重发
    var packagevalue: String? = null, // 商家根据财付通文档填写的数据和签名
    var sign: String? = null          // 商家根据微信开放平台文档对数据做的签名
)
