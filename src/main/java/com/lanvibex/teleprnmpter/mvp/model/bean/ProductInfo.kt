package com.lanvibex.teleprnmpter.mvp.model.bean

/**
 * 计费包信息
 */
data class ProductInfo (
	 var descinfo: String? = null,
	var status: String? = null,
	 var product: List<ChargeInfo>? = null

)
