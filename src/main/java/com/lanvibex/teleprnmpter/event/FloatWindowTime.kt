/*
 * Pairs a time string with timeEnd, which is -1 when omitted.
 */
package com.lanvibex.teleprnmpter.event

class FloatWindowTime(var time: String, var timeEnd: Int = -1)
