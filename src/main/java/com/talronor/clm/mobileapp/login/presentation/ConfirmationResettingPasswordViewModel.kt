/*
 * Holds the view state for the password reset confirmation screen. goToLoginScreen only copies the
 * state with donePressed set to true, and whoever observes that state does the navigating.
 */
package com.talronor.clm.mobileapp.login.presentation

import android.app.Application
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.login.LoginContract

class ConfirmationResettingPasswordViewModel(app: Application) :
        BaseViewModel<ConfirmationResettingPasswordScreen.ConfirmationResettingPasswordViewState>(app),
        LoginContract.ConfirmationResettingPasswordViewModel {

    override fun goToLoginScreen() {
        state = state.copy(donePressed = true)
    }

    override fun getDefaultViewState() = ConfirmationResettingPasswordScreen.ConfirmationResettingPasswordViewState()
}
