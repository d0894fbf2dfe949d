/*
 * Charge record whose fields are all nullable strings defaulting to null, so it can be built with
 * no arguments.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

data class ChargeInfo(
    var price: String? = null,
    var productId: String? = null,
    var productType: String? = null,
    var promotionPrice: String? = null,
    var quantity: String? = null,
    var title: String? = null
)
