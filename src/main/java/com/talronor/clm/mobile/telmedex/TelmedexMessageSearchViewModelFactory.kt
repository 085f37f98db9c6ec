/*
 * Creates the message search view model for a fragment through viewModelOf, passing only the
 * view-model class, unlike the result factory, which also passes a query.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.communication.presentation.search.TelmedexMessageSearchViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexMessageSearchViewModelFactory : (BindingKodein, Fragment) -> TelmedexMessageSearchViewModel {
    override fun invoke(di: BindingKodein, fragment: Fragment): TelmedexMessageSearchViewModel {
        return fragment.viewModelOf(TelmedexMessageSearchViewModel::class.java)
    }

}
