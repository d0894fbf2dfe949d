/*
 * Same single isRefresh Boolean as RefreshHomeEvent, under a distinct type.
 */
package com.lanvibex.teleprnmpter.event

class RefreshShareEvent(var isRefresh: Boolean)
