/*
 * Produces the lotteries view model for a given fragment by passing the fragment and the view
 * model class to the viewModelOf helper. The returned instance is whatever that helper supplies.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.TelmedexLotteriesViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLotteriesViewModelFactory: (BindingKodein, Fragment) -> TelmedexLotteriesViewModel {
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexLotteriesViewModel =
        fragment.viewModelOf(TelmedexLotteriesViewModel::class.java)
}
