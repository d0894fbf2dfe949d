/*
 * Returns MMKV's default instance whenever invoked, exposed as a plain function value.
 */
package com.lanvibex.teleprnmpter.widget

import com.tencent.mmkv.MMKV

internal object MmkvProvider : () -> MMKV {
    override fun invoke(): MMKV = MMKV.defaultMMKV()
}
