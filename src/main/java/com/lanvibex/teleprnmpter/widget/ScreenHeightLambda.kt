/*
 * A lambda that reads the screen height from DisplayManager on every call.
 */
package com.lanvibex.teleprnmpter.widget

import com.lanvibex.teleprnmpter.utils.DisplayManager

private val screenHeight: () -> Int = { DisplayManager.getScreenHeight() }
