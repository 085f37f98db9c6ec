/*
 * Returns the card view model for the fragment given as the factory argument, using the
 * viewModelOf helper with no extra arguments, unlike the virtual pot factory, which also passes an
 * id.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.fulfillment.presentation.TelmedexCardViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexCardViewModelFactory : (BindingKodein, Fragment) -> TelmedexCardViewModel {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexCardViewModel {
        return fragment.viewModelOf(TelmedexCardViewModel::class.java)
    }
}
