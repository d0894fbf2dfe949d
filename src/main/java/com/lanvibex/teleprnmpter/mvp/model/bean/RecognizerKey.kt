package com.lanvibex.teleprnmpter.mvp.model.bean

/**
 * @description 语音识别秘钥
 *
 */

data class RecognizerKey(
    var status: String? = null,
    var descinfo: String? = null,
    var getRecordTransType: String? = null,
    var getRecognizerSecretKey: String? = null,
    var getRecognizerSecretId: String? = null,
    var getRecognizerAppId: String? = null,
    var customerService: String? = null,
    var equityPicUrl: String? = null
)
