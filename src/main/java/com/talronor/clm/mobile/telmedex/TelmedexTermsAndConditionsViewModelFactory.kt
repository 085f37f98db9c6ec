/*
 * Kodein factory that returns the terms-and-conditions view model for a fragment. It passes the
 * fragment and the view model class to viewModelOf and makes no container lookups.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.termsandconditions.presentation.TelmedexTermsAndConditionsViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTermsAndConditionsViewModelFactory :
    (BindingKodein, Fragment) -> TelmedexTermsAndConditionsViewModel {

    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexTermsAndConditionsViewModel {
        return viewModelOf(fragment, TelmedexTermsAndConditionsViewModel::class.java)
    }
}
