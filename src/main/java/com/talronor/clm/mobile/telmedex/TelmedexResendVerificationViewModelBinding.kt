/*
 * Supplies the resend-verification view model through viewModelOf for a given fragment.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.presentation.resend_verification.TelmedexResendVerificationViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * The fragment argument is passed to viewModelOf as the owner to resolve against.
 */
val TelmedexResendVerificationViewModelBinding: BindingKodein.(Fragment) -> TelmedexResendVerificationViewModel = { fragment ->
    viewModelOf(fragment, TelmedexResendVerificationViewModel::class.java)
}
