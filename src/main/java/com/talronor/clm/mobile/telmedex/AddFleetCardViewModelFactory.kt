/*
 * Kodein provider that returns a TelmedexAddFleetCardViewModel for a fragment by calling the
 * viewModelOf helper.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.fleet.TelmedexAddFleetCardViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object AddFleetCardViewModelFactory : (BindingKodein, Fragment) -> TelmedexAddFleetCardViewModel {

    /**
     * Only the fragment argument shapes the result; the binding context is not consulted.
     */
    override fun invoke(
        bKodein: BindingKodein,
        fragment: Fragment
    ): TelmedexAddFleetCardViewModel = fragment.viewModelOf(TelmedexAddFleetCardViewModel::class.java)

}
