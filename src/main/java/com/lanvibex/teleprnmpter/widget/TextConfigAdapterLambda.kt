/*
 * A lambda that constructs a fresh TextConfigFloatWindowAdapter each time it is called.
 */
package com.lanvibex.teleprnmpter.widget

import com.lanvibex.teleprnmpter.adapter.TextConfigFloatWindowAdapter

private val textConfigAdapter: () -> TextConfigFloatWindowAdapter =
    { TextConfigFloatWindowAdapter() }
