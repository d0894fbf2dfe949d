/*
 * Has the same shape as TextExtFrist, except that the payload is a TextData object.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

data class TextExt_Frist(
    var code: Int? = null,
    val msg: String? = null,
    val data: TextData? = null

)
