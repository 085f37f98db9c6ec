package com.talronor.clm.mobileapp.core.presentation.error

/**
 * A button shown with a snackbar or popup, and what pressing it does.
 */
class UiEventAction(val actionButtonText: String, val listener: Listener) {

    interface Listener {
        fun onActionButtonPressed()
    }
}
