/*
 * Kodein factory that takes a Fragment and returns the TelmedexIncompleteProfileViewModel for it,
 * obtained through the core viewModelOf helper.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.presentation.incompleteprofile.TelmedexIncompleteProfileViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexIncompleteProfileViewModelFactory : Function2<BindingKodein, Fragment, com.talronor.clm.mobile.telmedex.member.presentation.incompleteprofile.TelmedexIncompleteProfileViewModel> {
    override fun invoke(factory: BindingKodein, fragment: Fragment): com.talronor.clm.mobile.telmedex.member.presentation.incompleteprofile.TelmedexIncompleteProfileViewModel {
        // Whatever viewModelOf yields for this fragment and class is returned unchanged, and
        // nothing is taken from the container.
        return viewModelOf(fragment, TelmedexIncompleteProfileViewModel::class.java)
    }
}
