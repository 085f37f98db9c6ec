/*
 * Obtains the TelmedexStatusEmailConfirmationViewModel attached to a fragment through viewModelOf.
 * It forwards the OBJECT_ID string from the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexStatusEmailConfirmationViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexStatusEmailConfirmationViewModelFactory :
    (BindingKodein, Fragment) -> TelmedexStatusEmailConfirmationViewModel {
    override fun invoke(
        bk: BindingKodein,
        f: Fragment
    ): TelmedexStatusEmailConfirmationViewModel {
        // A missing arguments bundle or a missing OBJECT_ID key both fall back to an empty string,
        // so the view model never receives null.
        return viewModelOf(
            f,
            TelmedexStatusEmailConfirmationViewModel::class.java,
            f.arguments?.getString(BaseFragment.OBJECT_ID) ?: ""
        )
    }
}
