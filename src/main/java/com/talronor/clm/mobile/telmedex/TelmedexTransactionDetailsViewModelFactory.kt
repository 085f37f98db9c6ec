/*
 * Kodein factory that builds the transaction details view model for a fragment via viewModelOf,
 * handing it the fragment's object id as its parameter.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.transactions.presentation.details.TelmedexTransactionDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTransactionDetailsViewModelFactory : (BindingKodein, Fragment) -> (TelmedexTransactionDetailsViewModel) {

    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexTransactionDetailsViewModel =
        viewModelOf(
            fragment = fragment,
            viewModelClass = TelmedexTransactionDetailsViewModel::class.java,
            viewModelParameter = fragment.arguments?.getLong(BaseFragment.OBJECT_ID) ?: 0L
        )
}
