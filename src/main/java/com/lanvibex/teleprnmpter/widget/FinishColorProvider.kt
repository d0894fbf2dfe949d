/*
 * Resolves the viewBackground color from the given view's context each time it is invoked.
 */
package com.lanvibex.teleprnmpter.widget

import androidx.core.content.ContextCompat
import com.lanvibex.teleprnmpter.R

internal class FinishColorProvider(
    private val view: FloatWindowView
) : () -> Int {
    override fun invoke(): Int = ContextCompat.getColor(view.context, R.color.viewBackground)
}
