/*
 * Carries one mutable Boolean, isPause, as its only state.
 */
package com.lanvibex.teleprnmpter.event

class PauseEvent(var isPause:Boolean)
