package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.transactions.presentation.filter.TelmedexTransactionsFilterViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

// The filter view model is scoped to the hosting activity so it is shared between filter screens.
internal object TelmedexTransactionsFilterViewModelFactory : (BindingKodein, Fragment) -> TelmedexTransactionsFilterViewModel {
    override fun invoke(
        kodein: BindingKodein,
        data: Fragment
    ): TelmedexTransactionsFilterViewModel {
        // requireActivity() throws IllegalStateException if the fragment is not attached, so call
        // this only after attachment.
        return data.requireActivity().viewModelOf(TelmedexTransactionsFilterViewModel::class.java)
    }
}
