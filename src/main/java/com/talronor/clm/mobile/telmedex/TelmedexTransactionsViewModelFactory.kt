/*
 * Gets the transactions view model through viewModelOf on the fragment itself, unlike the filter
 * view model factory, which goes through the hosting activity.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.transactions.presentation.TelmedexTransactionsViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTransactionsViewModelFactory : (BindingKodein, Fragment) -> TelmedexTransactionsViewModel {
    override fun invoke(
        kodein: BindingKodein,
        data: Fragment
    ): TelmedexTransactionsViewModel {
        return data.viewModelOf(TelmedexTransactionsViewModel::class.java)
    }
}
