/*
 * A lambda that reads the screen width from DisplayManager on every call.
 */
package com.lanvibex.teleprnmpter.widget

import com.lanvibex.teleprnmpter.utils.DisplayManager

private val screenWidth: () -> Int = { DisplayManager.getScreenWidth() }
