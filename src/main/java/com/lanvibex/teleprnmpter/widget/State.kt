/*
 * Three states, LEFTOPEN, RIGHTOPEN and CLOSE, with no behaviour attached.
 */
package com.lanvibex.teleprnmpter.widget

enum class State {
    LEFTOPEN, RIGHTOPEN, CLOSE
}
