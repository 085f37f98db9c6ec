/*
 * Factory that builds TelmedexForgotPasswordViewModel for a fragment by handing that fragment and
 * the class to viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.presentation.forgotpassword.TelmedexForgotPasswordViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * The BindingKodein argument is ignored, so nothing is resolved from the container and the result
 * depends only on the fragment.
 */
internal val TelmedexForgotPasswordViewModelFactory: (BindingKodein, Fragment) -> TelmedexForgotPasswordViewModel = { _, f: Fragment ->
    viewModelOf(f, TelmedexForgotPasswordViewModel::class.java)
}
