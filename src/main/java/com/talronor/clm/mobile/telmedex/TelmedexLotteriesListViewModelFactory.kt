/*
 * Kodein factory that turns a Fragment into its TelmedexLotteriesListViewModel through the
 * viewModelOf helper.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.list.TelmedexLotteriesListViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLotteriesListViewModelFactory : (BindingKodein, Fragment) -> TelmedexLotteriesListViewModel {
    /**
     * The BindingKodein goes unused, so the result depends only on the fragment passed as the
     * factory argument.
     */
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexLotteriesListViewModel {
        return fragment.viewModelOf(TelmedexLotteriesListViewModel::class.java)
    }
}
