/*
 * Supplies a newly constructed MemberFeatureManager on every invocation, as a function value.
 */
package com.lanvibex.teleprnmpter.widget

import com.lanvibex.teleprnmpter.utils.MemberFeatureManager

internal object MemberFeatureManagerProvider : () -> MemberFeatureManager {
    override fun invoke(): MemberFeatureManager = MemberFeatureManager()
}
