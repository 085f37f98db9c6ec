/*
 * Creates the payment-details view model for a fragment through viewModelOf, passing the object id
 * read from the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.details.TelmedexPaymentDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexPaymentDetailsViewModelFactory : (BindingKodein, Fragment) -> TelmedexPaymentDetailsViewModel {

    override fun invoke(kodein: BindingKodein, params: Fragment): TelmedexPaymentDetailsViewModel {
        // If the fragment has no arguments, the id is 0L. If the arguments lack the OBJECT_ID key,
        // Bundle.getLong also returns 0L.
        return params.viewModelOf(
            TelmedexPaymentDetailsViewModel::class.java,
            params.arguments?.getLong(BaseFragment.OBJECT_ID) ?: 0L
        )
    }

}
