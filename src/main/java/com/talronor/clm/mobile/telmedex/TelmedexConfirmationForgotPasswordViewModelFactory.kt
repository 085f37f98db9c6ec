/*
 * Creates the forgot-password confirmation view model for a fragment, keyed by an object id read
 * from the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.presentation.forgotpassword.confirmation.TelmedexConfirmationForgotPasswordViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexConfirmationForgotPasswordViewModelFactory :
    (BindingKodein, Fragment) -> TelmedexConfirmationForgotPasswordViewModel {

    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexConfirmationForgotPasswordViewModel {
        // A missing arguments bundle gives -1. A bundle without the key gives Bundle.getInt's
        // default of 0.
        val objectId = fragment.arguments?.getInt(BaseFragment.OBJECT_ID) ?: -1
        return viewModelOf(fragment, TelmedexConfirmationForgotPasswordViewModel::class.java, objectId)
    }
}
