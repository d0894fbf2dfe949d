/*
 * Reports the screen height from DisplayManager each time it is invoked.
 */
package com.lanvibex.teleprnmpter.widget

import com.lanvibex.teleprnmpter.utils.DisplayManager

internal object ScreenHeightProvider : () -> Int {
    override fun invoke(): Int = DisplayManager.getScreenHeight()
}
