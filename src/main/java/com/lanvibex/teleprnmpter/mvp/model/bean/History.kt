/*
 * Trade history entry whose eight fields are all nullable strings defaulting to null.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

data class History(
    var userid: String? = null,
    var time: String? = null,
    var fee: String? = null,
    var tradeno: String? = null,
    var description: String? = null,
    var type: String? = null,
    var lvl: String? = null,
    var name: String? = null
)
