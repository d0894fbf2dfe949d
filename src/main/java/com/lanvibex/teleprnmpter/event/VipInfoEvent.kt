/*
 * Has no properties, so an instance conveys nothing beyond its type.
 */
package com.lanvibex.teleprnmpter.event

class VipInfoEvent()
