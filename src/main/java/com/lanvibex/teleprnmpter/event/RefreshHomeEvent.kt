/*
 * Carries one mutable Boolean, isRefresh, as its only state.
 */
package com.lanvibex.teleprnmpter.event

class RefreshHomeEvent(var isRefresh: Boolean)
