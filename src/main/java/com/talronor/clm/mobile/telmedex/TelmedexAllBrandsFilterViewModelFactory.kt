/*
 * Kodein factory that turns a fragment into the all-brands filter view model by calling
 * viewModelOf on that fragment.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.presentation.filter.all.TelmedexAllBrandsFilterViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexAllBrandsFilterViewModelFactory :
        (BindingKodein, Fragment) -> TelmedexAllBrandsFilterViewModel {
    override fun invoke(bindingKodein: BindingKodein, f: Fragment): TelmedexAllBrandsFilterViewModel{
        // No extra values are passed, so, unlike the search-result factories, no object id from
        // the fragment arguments reaches this view model.
        return f.viewModelOf(TelmedexAllBrandsFilterViewModel::class.java)
    }
}
