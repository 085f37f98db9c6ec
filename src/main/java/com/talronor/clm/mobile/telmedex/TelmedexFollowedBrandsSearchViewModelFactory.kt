/*
 * Supplies the followed-brands search view model by asking the fragment for it through
 * viewModelOf. The Kodein parameter only satisfies the function type and is never used here.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.presentation.search.followed.TelmedexFollowedBrandsSearchViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexFollowedBrandsSearchViewModelFactory : (BindingKodein, Fragment) -> TelmedexFollowedBrandsSearchViewModel {
    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexFollowedBrandsSearchViewModel {
        return fragment.viewModelOf(TelmedexFollowedBrandsSearchViewModel::class.java)
    }
}
