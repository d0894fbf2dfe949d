/*
 * Pairs a mutable isRefresh flag with an Int type code.
 */
package com.lanvibex.teleprnmpter.event

class RefreshTodoEvent(var isRefresh: Boolean, var type: Int)
