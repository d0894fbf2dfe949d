/*
 * Creates a fresh TextConfigFloatWindowAdapter on every invocation, exposed as a function value.
 */
package com.lanvibex.teleprnmpter.widget

import com.lanvibex.teleprnmpter.adapter.TextConfigFloatWindowAdapter

internal object TextConfigAdapterProvider : () -> TextConfigFloatWindowAdapter {
    override fun invoke(): TextConfigFloatWindowAdapter = TextConfigFloatWindowAdapter()
}
