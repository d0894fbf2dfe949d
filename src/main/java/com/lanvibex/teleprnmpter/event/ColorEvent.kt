/*
 * Bundles a refresh flag with a color that defaults to SettingUtil.getColor() at construction.
 */
package com.lanvibex.teleprnmpter.event

import com.lanvibex.teleprnmpter.utils.SettingUtil

class ColorEvent(var isRefresh: Boolean, var color: Int = SettingUtil.getColor())
