/*
 * Creates the failed-email-confirmation view model through viewModelOf, passing the fragment
 * argument stored under BaseFragment.OBJECT_ID; missing arguments or a missing key give an empty
 * string.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexFailedEmailConfirmationViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

val telmedexFailedEmailConfirmationViewModelFactory = { _: BindingKodein, f: Fragment ->
    val emailArg = f.arguments?.getString(BaseFragment.OBJECT_ID).orEmpty()
    f.viewModelOf(TelmedexFailedEmailConfirmationViewModel::class.java, emailArg)
}
