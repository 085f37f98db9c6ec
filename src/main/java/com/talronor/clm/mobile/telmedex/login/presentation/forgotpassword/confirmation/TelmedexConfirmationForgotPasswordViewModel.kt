/*
 * Holds the confirmation screen's view state and seeds its type from the constructor argument; the
 * presenter reads state.type to decide whether done navigates.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.forgotpassword.confirmation

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract

class TelmedexConfirmationForgotPasswordViewModel(override val app: Application, override val type: Int)
    : TelmedexViewModel<TelmedexLoginContract.TelmedexConfirmationForgotPasswordViewState>(app),
        TelmedexLoginContract.TelmedexConfirmationForgotPasswordViewModel{

    init {
        // A negative type leaves the default state's type unchanged.
        if(type >= 0)
            setState(getState().copy(type = type))
    }

    override fun getDefaultViewState(): TelmedexLoginContract.TelmedexConfirmationForgotPasswordViewState = TelmedexLoginContract.TelmedexConfirmationForgotPasswordViewState()

}
