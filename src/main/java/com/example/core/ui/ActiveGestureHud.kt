/*
 * Enumerates five gesture HUD states: NONE plus four gesture constants.
 */
package com.example.core.ui

enum class ActiveGestureHud {
    NONE,
    SKIP_BACK_5,
    SKIP_FORWARD_5,
    HOLD_REWIND,
    HOLD_2X_SPEED
}
