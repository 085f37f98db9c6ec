/*
 * Builds the authorized transaction status view model for a fragment, seeding it with the
 * transaction stored in the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.authorized.TelmedexAuthorizedTransactionStatusViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein
import java.io.Serializable

/**
 * A stateless singleton function object, so one instance can serve as a Kodein factory taking the
 * injector and the fragment.
 */
internal object TelmedexAuthorizedTransactionStatusViewModelFactory : (BindingKodein, Fragment) -> TelmedexAuthorizedTransactionStatusViewModel {
    override fun invoke(injector: BindingKodein, fragment: Fragment): TelmedexAuthorizedTransactionStatusViewModel {
        // Falls back to a default transfer when the fragment has no arguments or nothing under
        // OBJECT_ID, so the view model always gets a non-null transaction.
        val transaction: Serializable = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) ?: TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer("", 0L, false, 0L, "")
        return viewModelOf(fragment, TelmedexAuthorizedTransactionStatusViewModel::class.java, transaction)
    }
}
