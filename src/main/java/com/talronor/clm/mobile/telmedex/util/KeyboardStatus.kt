/*
 * Visibility values emitted by KeyboardManager.status(), once for each change.
 */
package com.talronor.clm.mobile.telmedex.util

enum class KeyboardStatus {
    OPEN,
    CLOSED
}
