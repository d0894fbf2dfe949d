/*
 * Pairs a String type with a curIndex Int, both mutable.
 */
package com.lanvibex.teleprnmpter.event

class TodoEvent(var type: String, var curIndex: Int)
