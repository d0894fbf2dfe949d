/*
 * Carries one mutable Boolean, isConnected, as its only state.
 */
package com.lanvibex.teleprnmpter.event

class NetworkChangeEvent(var isConnected: Boolean)
