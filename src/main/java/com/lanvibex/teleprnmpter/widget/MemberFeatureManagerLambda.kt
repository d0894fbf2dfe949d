/*
 * A lambda that creates a new MemberFeatureManager each time it is called.
 */
package com.lanvibex.teleprnmpter.widget

import com.lanvibex.teleprnmpter.utils.MemberFeatureManager

private val memberFeatureManager: () -> MemberFeatureManager =
    { MemberFeatureManager() }
