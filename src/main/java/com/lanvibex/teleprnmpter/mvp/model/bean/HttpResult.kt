/*
 * Generic wrapper that maps the JSON key data onto a nullable payload of type T.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean

import com.squareup.moshi.Json

data class HttpResult<T>(@Json(name = "data") val data: T?) : BaseBean()
