/*
 * Supplies the news search view model for a given fragment by calling the fragment's viewModelOf
 * helper with the view model class and no further arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.offer.presentation.search.news.TelmedexNewsSearchViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexNewsSearchViewModelFactory : (BindingKodein, Fragment) -> TelmedexNewsSearchViewModel {

    override fun invoke(binding: BindingKodein, fragment: Fragment): TelmedexNewsSearchViewModel =
            fragment.viewModelOf(TelmedexNewsSearchViewModel::class.java)
}
