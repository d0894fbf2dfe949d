package com.lanvibex.teleprnmpter.mvp.model.bean

/**
 * The Alipay order: status "0" carries the signed orderInfo string for the Alipay SDK.
 */
data class AliPayRsp(
    var status: String? = null,
    var descinfo: String? = null,
    var orderInfo: String? = null // 支付宝SDK的订单串
)
