/*
 * Carries a single mutable Boolean, isClose, and nothing else.
 */
package com.lanvibex.teleprnmpter.event

class FloatWindow(var isClose: Boolean)
