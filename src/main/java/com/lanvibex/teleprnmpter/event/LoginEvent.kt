/*
 * Carries a single mutable Boolean, isLogin, as its only state.
 */
package com.lanvibex.teleprnmpter.event

class LoginEvent(var isLogin: Boolean)
