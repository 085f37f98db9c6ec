/*
 * Creates the card-details view model for a fragment by taking the card id stored under
 * BaseFragment.OBJECT_ID in its arguments and passing it to viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.wallet.presentation.card_details.TelmedexCardDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein
import java.io.Serializable

internal object TelmedexCardDetailsViewModelFactory : (BindingKodein, Fragment) -> TelmedexCardDetailsViewModel {
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexCardDetailsViewModel {
        // Falls back to id 0 when no card id was passed in the arguments
        val cardId: Serializable = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) ?: 0L
        // When the arguments are missing, cardId is the boxed Long 0L. Otherwise it keeps whatever
        // Serializable type was stored under that key.
        return fragment.viewModelOf(
            TelmedexCardDetailsViewModel::class.java,
            cardId
        )
    }
}
