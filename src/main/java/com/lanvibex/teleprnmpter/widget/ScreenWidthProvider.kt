/*
 * Reports the screen width from DisplayManager each time it is invoked.
 */
package com.lanvibex.teleprnmpter.widget

import com.lanvibex.teleprnmpter.utils.DisplayManager

internal object ScreenWidthProvider : () -> Int {
    override fun invoke(): Int = DisplayManager.getScreenWidth()
}
