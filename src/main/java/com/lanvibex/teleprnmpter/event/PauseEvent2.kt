/*
 * Same shape as PauseEvent: one mutable isPause Boolean, distinct type.
 */
package com.lanvibex.teleprnmpter.event

class PauseEvent2(var isPause:Boolean)
