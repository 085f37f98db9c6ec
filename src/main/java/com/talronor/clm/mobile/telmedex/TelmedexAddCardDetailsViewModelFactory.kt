/*
 * Builds the add-card-details view model for a fragment as a Kodein factory binding, reading a
 * serialized card from the fragment arguments under BaseFragment.OBJECT_ID and forwarding it to
 * viewModelOf with the view model class.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.presentation.add_card.TelmedexAddCardDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein
import java.io.Serializable

internal object TelmedexAddCardDetailsViewModelFactory : (BindingKodein, Fragment) -> TelmedexAddCardDetailsViewModel {
    /**
     * The safe call on arguments means both a fragment without an arguments bundle and a bundle
     * without that key lead to the empty card default.
     */
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexAddCardDetailsViewModel {
        // Falls back to empty card data when no card was passed in the arguments
        val card: Serializable = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID)
            ?: TelmedexWalletContract.TelmedexWalletCardData()
        return fragment.viewModelOf(
            TelmedexAddCardDetailsViewModel::class.java,
            card
        )
    }
}
