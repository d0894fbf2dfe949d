/*
 * A lambda that returns MMKV's default instance each time it is called.
 */
package com.lanvibex.teleprnmpter.widget

import com.tencent.mmkv.MMKV

private val mmkv: () -> MMKV = { MMKV.defaultMMKV() }
