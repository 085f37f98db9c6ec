/*
 * Kodein factory that gets TelmedexLocationSearchViewModel by calling viewModelOf on the fragment
 * argument. It ignores the binding context, so the result depends only on the fragment passed in.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.presentation.search.TelmedexLocationSearchViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLocationSearchViewModelFactory : (BindingKodein, Fragment) -> TelmedexLocationSearchViewModel {
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexLocationSearchViewModel {
        return fragment.viewModelOf(TelmedexLocationSearchViewModel::class.java)
    }
}
