/*
 * Creates the delete-account view model by passing the fragment to viewModelOf, with no extra
 * arguments. The Kodein binding passed in is ignored.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.settings.presentation.deleteAccount.TelmedexDeleteAccountViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexDeleteAccountViewModelFactory : (BindingKodein, Fragment) -> TelmedexDeleteAccountViewModel {
    override fun invoke(binding: BindingKodein, fragment: Fragment): TelmedexDeleteAccountViewModel {
        return viewModelOf(fragment, TelmedexDeleteAccountViewModel::class.java)
    }
}
