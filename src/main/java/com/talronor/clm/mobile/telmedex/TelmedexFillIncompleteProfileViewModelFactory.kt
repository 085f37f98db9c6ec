/*
 * Obtains a TelmedexFillIncompleteProfileViewModel through viewModelOf, using the fragment itself
 * as the owner, whereas the contact view model is tied to the host activity.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.member.presentation.fillincompleteprofile.TelmedexFillIncompleteProfileViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexFillIncompleteProfileViewModelFactory : (BindingKodein, Fragment) -> TelmedexFillIncompleteProfileViewModel {
    /**
     * The Kodein argument is not used here, since the view model comes solely from viewModelOf and
     * the given fragment.
     */
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexFillIncompleteProfileViewModel = fragment.run {
            viewModelOf(fragment, TelmedexFillIncompleteProfileViewModel::class.java)
    }
}
