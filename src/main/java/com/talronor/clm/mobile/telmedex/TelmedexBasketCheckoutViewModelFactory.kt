/*
 * Supplies the basket checkout view model to Kodein by obtaining it from the fragment through
 * viewModelOf, so its lifetime follows that fragment instead of the container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.redemption.basket.presentation.TelmedexBasketCheckoutViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexBasketCheckoutViewModelFactory : (BindingKodein, Fragment) -> TelmedexBasketCheckoutViewModel {
    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexBasketCheckoutViewModel {
        // Only the class is passed here, so no extra constructor arguments reach the view model.
        return fragment.viewModelOf(TelmedexBasketCheckoutViewModel::class.java)
    }
}
