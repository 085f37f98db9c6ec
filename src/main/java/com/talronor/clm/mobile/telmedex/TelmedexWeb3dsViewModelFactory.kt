/*
 * Obtains the TelmedexWeb3dsViewModel for a Fragment through viewModelOf. It seeds the view model
 * with the transfer object stored in the Fragment's arguments under BaseFragment.OBJECT_ID.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.details.secure.TelmedexWeb3dsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexWeb3dsViewModelFactory : Function2<BindingKodein, Fragment, TelmedexWeb3dsViewModel> {
    /**
     * Both a missing arguments Bundle and an absent key reach the fallback, because the safe call
     * and getSerializable each yield null.
     */
    override fun invoke(binding: BindingKodein, fragment: Fragment): TelmedexWeb3dsViewModel {
        // Without a passed transfer the view model starts from an empty one
        return fragment.viewModelOf(
            TelmedexWeb3dsViewModel::class.java,
            fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) ?: TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer()
        )
    }
}
