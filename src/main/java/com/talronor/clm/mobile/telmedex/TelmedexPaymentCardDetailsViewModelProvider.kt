/*
 * Supplies the TelmedexPaymentCardDetailsViewModel for a fragment through viewModelOf, passing it
 * the id stored in the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.details.TelmedexPaymentCardDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexPaymentCardDetailsViewModelProvider : (BindingKodein, Fragment) -> TelmedexPaymentCardDetailsViewModel {
    /**
     * With no arguments bundle, the Elvis operator yields 0L. When a bundle exists but lacks
     * OBJECT_ID, Bundle.getLong already returns 0L. Both cases therefore reach the view model as
     * 0.
     */
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexPaymentCardDetailsViewModel =
        fragment.viewModelOf(
            TelmedexPaymentCardDetailsViewModel::class.java,
            fragment.arguments?.getLong(BaseFragment.OBJECT_ID) ?: 0L
        )
}
