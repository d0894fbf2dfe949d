/*
 * Performs the deferred SDK setup with the application instance when called.
 */
package com.lanvibex.teleprnmpter.utils

import com.lanvibex.teleprnmpter.app.App

/**
 * 用户同意隐私政策后才初始化的 SDK（App.onCreate 只做了友盟预初始化）。
 */
object SdkInitializer {

    fun initializeSdk() {
        // 友盟统计与微信分享/登录的平台配置
        Utils.UMInit(App.instance)
    }
}
