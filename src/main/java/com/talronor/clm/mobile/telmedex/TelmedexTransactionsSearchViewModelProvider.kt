/*
 * Supplies the transactions search view model through a Kodein factory binding that takes a
 * Fragment and calls viewModelOf on it with the view model's class.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.transactions.presentation.search.TelmedexTransactionsSearchViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal val telmedexTransactionsSearchViewModelFactory:
    BindingKodein.(Fragment) -> TelmedexTransactionsSearchViewModel =
    { fragment ->
        fragment.viewModelOf(TelmedexTransactionsSearchViewModel::class.java)
    }
