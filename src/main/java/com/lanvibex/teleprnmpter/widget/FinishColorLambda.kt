/*
 * Provides a color for a CameraFloatWindowView from the viewBackground resource, resolved through
 * the view's context.
 */
package com.lanvibex.teleprnmpter.widget

import androidx.core.content.ContextCompat
import com.lanvibex.teleprnmpter.R

private val finishColor: (CameraFloatWindowView) -> Int =
    { view -> ContextCompat.getColor(view.context, R.color.viewBackground) }
