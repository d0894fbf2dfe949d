package com.lanvibex.teleprnmpter.mvp.model.bean

/**
 * Error fields shared by replies that wrap their payload; errorCode 0 is success.
 */
open class BaseBean {
    var errorCode: Int = 0
    var errorMsg: String = ""
}
