/*
 * Callback run when login succeeds: it clears the progress flag by replacing the view model's
 * state with a copy, then logs a login-success analytics event carrying the sign-up option.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation

import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase

internal class TelmedexEnrollViewModelOnLoginSuccess(private val model: TelmedexEnrollViewModel) : () -> Unit {
    override fun invoke() {
        model.setState(model.state.copy(renderProgress = false))
        model.firebase.log(
            CLMFirebase.StandardEvents.LOGIN_SUCCESS,
            CLMFirebase.Parameters.SIGNUP_OPTION,
            model.getSignUpOption().value
        )
    }
}
